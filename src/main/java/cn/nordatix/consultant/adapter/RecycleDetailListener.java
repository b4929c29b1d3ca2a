/*
 * Click handler for a recycle order row. It keeps the order and, on click, opens
 * OrderOperationActivity for its id through the overload that takes a leading true flag.
 */
package cn.nordatix.consultant.adapter;

import android.view.View;

import cn.nordatix.consultant.activity.OrderOperationActivity;
import cn.nordatix.consultant.bean.BeanRecycleOrder;

class RecycleDetailListener implements View.OnClickListener {
    private final BeanRecycleOrder order;
    final RecycleOrderAdapter adapter;

    RecycleDetailListener(RecycleOrderAdapter adapter, BeanRecycleOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        OrderOperationActivity.start(adapter.mContext, true, order.getId());
    }
}
