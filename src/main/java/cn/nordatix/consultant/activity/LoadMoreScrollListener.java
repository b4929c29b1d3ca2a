/*
 * Endless-scroll listener that forwards every load-more trigger to the activity's loadMore(),
 * reaching it through the list response handler; page and totalItemsCount are ignored.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

class LoadMoreScrollListener extends EndlessScrollListener {
    final ClientsListResponseHandler parent;

    LoadMoreScrollListener(final ClientsListResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadMore(final int page, final int totalItemsCount) {
        parent.activity.loadMore();
    }
}
