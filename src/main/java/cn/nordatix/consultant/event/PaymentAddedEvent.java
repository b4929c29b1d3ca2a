package cn.nordatix.consultant.event;

/**
 * Posted once a payment is added by hand; the payment history reloads.
 */
public class PaymentAddedEvent {
}
