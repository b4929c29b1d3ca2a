package cn.nordatix.consultant.event;

/**
 * Posted once an order is claimed from the recycle pool's search results; holds its id.
 */
public class SearchedRecycleOrderClaimedEvent {
    private String orderId;

    public SearchedRecycleOrderClaimedEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
