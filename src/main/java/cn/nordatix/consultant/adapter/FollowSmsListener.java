/*
 * Click handler that keeps one order and, on click, opens an SMS to its mobile number through
 * PhoneCallUtil, passing an empty string as the text argument.
 */
package cn.nordatix.consultant.adapter;

import android.view.View;

import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.util.PhoneCallUtil;

class FollowSmsListener implements View.OnClickListener {
    private final BeanOrder order;
    final FollowOrderAdapter adapter;

    FollowSmsListener(FollowOrderAdapter adapter, BeanOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        PhoneCallUtil.sendSms(adapter.mContext, order.getMobile(), "");
    }
}
