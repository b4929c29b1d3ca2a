/*
 * Binds each return-visit record to a row, filling the name, time and content views through
 * CommonViewHolder's chained setText calls.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanReturnVisit;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class ReturnVisitAdapter extends CommonAdapter<BeanReturnVisit> {
    public ReturnVisitAdapter(Context context, int layoutId, List<BeanReturnVisit> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holders, BeanReturnVisit returnVisit) {
        // A record with no adviser shows an empty name instead of calling getNickname on null.
        holders.setText(R.id.name, returnVisit.getAdviser() == null ? "" : returnVisit.getAdviser().getNickname())
                .setText(R.id.time, returnVisit.getCreated_at())
                .setText(R.id.content, returnVisit.getContent());
    }
}
