package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.EndlessScrollListener;

class SearchOrderHasStranformedScrollListener extends EndlessScrollListener {
	final SearchOrderHasStranformedActivity activity;

	SearchOrderHasStranformedScrollListener(SearchOrderHasStranformedActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		// The page and item count passed in are ignored. The activity keeps its own paging and
		// the keyword of the last search.
		activity.loadNextPage(activity.keywordEditText.getText().toString());

	}

}
