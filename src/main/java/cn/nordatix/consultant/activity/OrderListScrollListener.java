/*
 * Forwards each load-more request from the endless scroll to the owning activity's loadMore,
 * ignoring the page and item count it is given.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

class OrderListScrollListener extends EndlessScrollListener {
    final OrderListCallback parent;

    OrderListScrollListener(OrderListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        parent.activity.loadMore();
    }
}
