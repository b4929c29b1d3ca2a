/*
 * Handles a button tap in an order action dialog for StepAheadActivity, chosen by the tapped
 * view's id.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.util.PhoneCallUtil;
import cn.nordatix.consultant.widget.dialog.ActionClickListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class OrderActionClickListener implements ActionClickListener {
    private final BeanOrder order;
    final StepAheadActivity activity;

    OrderActionClickListener(final StepAheadActivity activity,
            final BeanOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(final ActionDialog dialog, final View v) {

        // The dialog argument is not used: a call or SMS goes to the order's mobile number, the
        // SMS with an empty body, and any other button id opens OrderOperationActivity for the
        // order's id.
        if (v.getId() == R.id.btn_action_callphone) {
            // 打电话
            PhoneCallUtil.call(activity, order.getMobile());

        } else if (v.getId() == R.id.btn_action_sendsms) {
            // 发短信
            PhoneCallUtil.sendSms(activity, order.getMobile(), "");

        } else {
            // 其他情况统一跳到订单操作页面
            OrderOperationActivity.start(activity, order.getId());
        }
    }
}
