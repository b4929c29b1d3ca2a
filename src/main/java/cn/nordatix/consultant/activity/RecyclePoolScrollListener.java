package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

/**
 * Forwards each onLoadMore call to loadMore(); page and totalCount are ignored.
 */
class RecyclePoolScrollListener extends EndlessScrollListener {
    final RecyclePoolOrdersResponseHandler handler;

    RecyclePoolScrollListener(RecyclePoolOrdersResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadMore(int page, int totalCount) {
        handler.activity.loadMore();
    }
}
