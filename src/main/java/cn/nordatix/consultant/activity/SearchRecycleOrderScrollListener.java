package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

class SearchRecycleOrderScrollListener extends EndlessScrollListener {
	final SearchRecycleOrderActivity a;

	SearchRecycleOrderScrollListener(SearchRecycleOrderActivity a) {
		this.a = a;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		// The page and count arguments are ignored because the activity tracks paging itself.
		a.loadMore();
	}
}
