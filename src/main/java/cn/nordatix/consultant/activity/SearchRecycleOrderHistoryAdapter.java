/*
 * Binds each search history entry into one row of the given layout, writing only its keyword into
 * tv_search_record. The CommonAdapter base receives the context, layout id and list unchanged and
 * handles the rest.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanSearchHistory;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

class SearchRecycleOrderHistoryAdapter extends
		CommonAdapter<BeanSearchHistory> {
	final SearchRecycleOrderActivity activity;

	SearchRecycleOrderHistoryAdapter(SearchRecycleOrderActivity activity,
			Context context, int layoutId,
			List<BeanSearchHistory> datas) {
		super(context, layoutId, datas);
		this.activity = activity;
	}

	@Override
	protected void convert(CommonViewHolder holder, BeanSearchHistory searchHistory) {
		holder.setText(R.id.tv_search_record, searchHistory.getKeyword());
	}

}
