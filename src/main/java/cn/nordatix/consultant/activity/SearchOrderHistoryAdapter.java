/*
 * Binds saved search entries to list rows for SearchOrderActivity, writing only each entry's
 * keyword into the tv_search_record text view of the given layout.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanSearchHistory;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

class SearchOrderHistoryAdapter extends CommonAdapter<BeanSearchHistory> {
    final SearchOrderActivity activity;

    /**
     * The list goes to CommonAdapter as a raw List and must hold BeanSearchHistory items, since
     * convert receives them as that type.
     */
    SearchOrderHistoryAdapter(SearchOrderActivity searchOrderActivity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = searchOrderActivity;
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, BeanSearchHistory beanSearchHistory) {
        commonViewHolder.setText(R.id.tv_search_record, beanSearchHistory.getKeyword());
    }
}
