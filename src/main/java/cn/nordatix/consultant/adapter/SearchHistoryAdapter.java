/*
 * Adapter over BeanSearchHistory items, built on CommonAdapter with the layout id and list
 * supplied by the caller.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.bean.BeanSearchHistory;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends CommonAdapter<BeanSearchHistory> {
    public SearchHistoryAdapter(Context context, int layoutId, List<BeanSearchHistory> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holders, BeanSearchHistory searchHistory) {

    }


}
