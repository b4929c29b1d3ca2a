/*
 * Binds each completed segment to a row by putting its getName() into the tv_follow_status text
 * view; the layout id and list come from the caller through CommonAdapter.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanSegmentCompleted;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class SegmentCompletedAdapter extends CommonAdapter<BeanSegmentCompleted> {
    public SegmentCompletedAdapter(Context context, int layoutId, List<BeanSegmentCompleted> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holders, BeanSegmentCompleted segmentCompleted) {
        holders.setText(R.id.tv_follow_status, segmentCompleted.getName());
    }
}
