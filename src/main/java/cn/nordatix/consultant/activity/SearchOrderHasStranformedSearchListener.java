package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

class SearchOrderHasStranformedSearchListener extends EndlessScrollListener {
	final SearchOrderHasStranformedActivity a;

	SearchOrderHasStranformedSearchListener(SearchOrderHasStranformedActivity a) {
		this.a = a;
	}
	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		// The page and item count passed in are ignored. The activity keeps its own paging and
		// the keyword of the last search.
		a.loadNextPage(a.keywordEditText.getText().toString());

	}

}
