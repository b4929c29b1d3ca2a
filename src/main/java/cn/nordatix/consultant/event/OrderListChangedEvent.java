package cn.nordatix.consultant.event;

/**
 * Posted once a client is added or an order or its follow status is saved; the client list
 * reloads.
 */
public class OrderListChangedEvent {
}
