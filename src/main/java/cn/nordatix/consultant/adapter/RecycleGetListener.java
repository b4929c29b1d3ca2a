/*
 * Click handler for a row's get button. It passes the order id to the adapter's
 * requestRecycleOrder, which shows a loading dialog and sends the request.
 */
package cn.nordatix.consultant.adapter;

import android.view.View;

import cn.nordatix.consultant.bean.BeanRecycleOrder;

class RecycleGetListener implements View.OnClickListener {
    private final BeanRecycleOrder order;
    final RecycleOrderAdapter adapter;

    RecycleGetListener(RecycleOrderAdapter adapter, BeanRecycleOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        adapter.requestRecycleOrder(order.getId());
    }
}
