/*
 * Click handler for an order row. It keeps the order and, on click, opens ProjectProgressActivity
 * for that order's id using the adapter's context.
 */
package cn.nordatix.consultant.adapter;

import android.view.View;

import cn.nordatix.consultant.activity.ProjectProgressActivity;
import cn.nordatix.consultant.bean.BeanOrder;

class ProjectDetailListener implements View.OnClickListener {
    private final BeanOrder order;
    final OrderAdapter adapter;

    ProjectDetailListener(OrderAdapter adapter, BeanOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        ProjectProgressActivity.start(adapter.mContext, order.getId());
    }
}
