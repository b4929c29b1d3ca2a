package cn.nordatix.consultant.event;

/**
 * Posted once an offline deposit is saved; the deposit records reload.
 */
public class DepositRecordChangedEvent {
}
