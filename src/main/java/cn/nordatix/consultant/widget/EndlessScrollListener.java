package cn.nordatix.consultant.widget;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Scroll listener for paged lists. When the last rows come into view it calls
 * {@link #onLoadMore(int, int)} once, and not again until the list has grown by the next page.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    /**
     * How many rows before the end the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    /**
     * @param page            the page to load next, starting at 2 for the first call
     * @param totalItemsCount the list's row count when the call is made
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < previousTotalItemCount) {
            // The list was emptied or replaced by a shorter one: paging starts afresh, so its end
            // asks for the next page again.
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        // Rows that are only headers or footers (a list still waiting for its first page) ask for nothing.
        boolean hasRows = !(view instanceof ListView) || totalItemCount
                > ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
        if (!loading && hasRows && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
