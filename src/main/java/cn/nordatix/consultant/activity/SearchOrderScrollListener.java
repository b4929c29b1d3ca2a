package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

/**
 * The two int arguments are ignored. Each call loads the next page for the last searched keyword.
 */
class SearchOrderScrollListener extends EndlessScrollListener {
    final SearchOrderActivity activity;

    SearchOrderScrollListener(SearchOrderActivity searchOrderActivity) {
        this.activity = searchOrderActivity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        this.activity.loadNextPage(this.activity.keyword);
    }
}
