/*
 * Turns a tap on a history row into a new recycle-order search. searchOrders takes no argument, so
 * the chosen keyword is first written to the activity's keyword field.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanSearchHistory;

import java.util.List;

class SearchRecycleOrderHistoryClickListener implements AdapterView.OnItemClickListener {
	final SearchRecycleOrderActivity activity;
	private final List<BeanSearchHistory> history;

	SearchRecycleOrderHistoryClickListener(SearchRecycleOrderActivity activity, List<BeanSearchHistory> history) {
		this.activity = activity;
		this.history = history;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index the list passed at construction; an out-of-range position throws
		// IndexOutOfBoundsException.
		activity.keyword = history.get(position).getKeyword();
		activity.searchOrders();
	}

}
