/*
 * Forwards each endless-scroll trigger to the activity's loadMore. The page and item count
 * supplied by EndlessScrollListener are ignored, so paging state lives in the activity.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

class SearchRecycleOrderScrollListener extends EndlessScrollListener {
	final SearchRecycleOrderActivity activity;

	SearchRecycleOrderScrollListener(SearchRecycleOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		activity.loadMore();
	}
}
