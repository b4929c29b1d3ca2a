/*
 * Re-runs a search when a row of the search history is clicked, using the keyword of the
 * BeanSearchHistory at the clicked position.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanSearchHistory;

import java.util.List;

class SearchOrderHistoryClickListener implements AdapterView.OnItemClickListener {
    final SearchOrderActivity activity;
    private final List<BeanSearchHistory> items;

    /**
     * The list must be in the same order as the adapter's rows, because the click position indexes
     * it directly.
     */
    SearchOrderHistoryClickListener(SearchOrderActivity searchOrderActivity, List<BeanSearchHistory> list) {
        this.activity = searchOrderActivity;
        this.items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The search is re-run with the stored keyword. The position must be within items.
        this.activity.search(this.items.get(position).getKeyword());
    }
}
