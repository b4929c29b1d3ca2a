/*
 * Click handler that keeps one order and, on click, opens an SMS to its mobile number through
 * PhoneCallUtil, passing an empty text argument.
 */
package cn.nordatix.consultant.adapter;

import android.view.View;

import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.util.PhoneCallUtil;

class SmsListener implements View.OnClickListener {
    private final BeanOrder order;
    final OrderAdapter adapter;

    SmsListener(OrderAdapter adapter, BeanOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        PhoneCallUtil.sendSms(adapter.mContext, order.getMobile(), "");
    }
}
