package cn.nordatix.consultant.event;

/**
 * Posted once an order is claimed from the recycle pool; holds its id, which may be null.
 */
public class RecycleOrderClaimedEvent {
    private String orderId;

    public RecycleOrderClaimedEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
