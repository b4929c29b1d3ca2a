/*
 * Turns a tap on a history row into a new search by passing that entry's keyword to the activity's
 * search method. Row positions index the list given at construction, so that list must be in the
 * same order as the displayed rows.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.bean.BeanSearchHistory;

import java.util.List;

class SearchOrderHasStranformedHistoryClickListener implements AdapterView.OnItemClickListener {
	final SearchOrderHasStranformedActivity activity;
	private final List<BeanSearchHistory> history;

	SearchOrderHasStranformedHistoryClickListener(SearchOrderHasStranformedActivity activity, List<BeanSearchHistory> history) {
		this.activity = activity;
		this.history = history;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A position outside the list makes List.get throw IndexOutOfBoundsException.
		String keyword = history.get(position).getKeyword();
		activity.search(keyword);
	}

}
