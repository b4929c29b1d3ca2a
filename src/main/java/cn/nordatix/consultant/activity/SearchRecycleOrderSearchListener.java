package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

class SearchRecycleOrderSearchListener extends EndlessScrollListener {
	final SearchRecycleOrderActivity a;

	SearchRecycleOrderSearchListener(SearchRecycleOrderActivity a) {
		this.a = a;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		// The page and count arguments are ignored because the activity tracks paging itself.
		a.loadMore();
	}
}
