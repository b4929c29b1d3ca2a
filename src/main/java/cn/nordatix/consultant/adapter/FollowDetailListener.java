/*
 * Click handler for a follow-up order row. It keeps the order it was built for and, on click,
 * opens OrderOperationActivity for that order's id using the adapter's context.
 */
package cn.nordatix.consultant.adapter;

import android.view.View;

import cn.nordatix.consultant.activity.OrderOperationActivity;
import cn.nordatix.consultant.bean.BeanOrder;

class FollowDetailListener implements View.OnClickListener {
    private final BeanOrder order;
    final FollowOrderAdapter adapter;

    FollowDetailListener(FollowOrderAdapter adapter, BeanOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        OrderOperationActivity.start(adapter.mContext, order.getId());
    }
}
