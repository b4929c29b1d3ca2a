/*
 * Click handler that keeps one order and, on click, asks PhoneCallUtil to dial that order's mobile
 * number with the adapter's context.
 */
package cn.nordatix.consultant.adapter;

import android.view.View;

import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.util.PhoneCallUtil;

class PhoneCallListener implements View.OnClickListener {
    private final BeanOrder order;
    final OrderAdapter adapter;

    PhoneCallListener(OrderAdapter adapter, BeanOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        PhoneCallUtil.call(adapter.mContext, order.getMobile());
    }
}
