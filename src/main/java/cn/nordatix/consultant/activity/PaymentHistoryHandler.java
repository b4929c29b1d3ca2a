/*
 * Shows a payment summary and its pay records on the PaymentHistory screen. A 200 reply is parsed
 * into BeanPaymentHistory, and the contract price, received deposit and received contract payments
 * are shown. The outstanding balance is computed from those values, and the pay info list replaces
 * the adapter's contents. Other statuses and all failures dismiss the dialog with the
 * loading-failure text and alert at the top.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanPaymentHistory;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class PaymentHistoryHandler implements ResponseCallback {
    final PaymentHistory activity;

    PaymentHistoryHandler(PaymentHistory paymentHistoryActivity) {
        this.activity = paymentHistoryActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                BeanPaymentHistory beanPaymentHistory = JSON.parseObject(beanSrvResp.getData(), BeanPaymentHistory.class);
                // A null parse result skips every view update, but the dialog is still dismissed
                // below.
                if (beanPaymentHistory != null) {
                    this.activity.contractPriceView.setText(beanPaymentHistory.getContract_price());
                    this.activity.depositReceivedView.setText(String.valueOf(beanPaymentHistory.getDown_payment()));
                    this.activity.contractPriceReceivedView.setText(String.valueOf(beanPaymentHistory.getPayment_contract()));
                    // The balance is the parsed contract price minus the down payment minus the
                    // contract payments. For "10000", 2000 and 3000 it is 5000.0, which
                    // String.valueOf shows as "5000.0".
                    double balance = 0.0d;
                    try {
                        balance = Double.parseDouble(beanPaymentHistory.getContract_price()) - beanPaymentHistory.getDown_payment() - beanPaymentHistory.getPayment_contract();
                    } catch (NumberFormatException e) {
                        // an unparsable contract price leaves the balance at 0
                    }
                    this.activity.contractPriceRemainderView.setText(String.valueOf(balance));
                    // Clearing before adding keeps a reload from showing earlier pay records
                    // twice.
                    this.activity.payInfoAdapter.clearData();
                    this.activity.payInfoAdapter.addData(beanPaymentHistory.getPay_info());
                }
                LoadingDialog.dismiss();
                break;
            default:
                LoadingDialog.dismissWithFailure(R.string.loading_failure);
                MsgUtil.showAlert(this.activity, beanSrvResp.getMessage(), MsgUtil.MsgGravity.TOP);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        LoadingDialog.dismissWithFailure(R.string.loading_failure);
        MsgUtil.showAlert(this.activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        LoadingDialog.dismissWithFailure(R.string.loading_failure);
        MsgUtil.showAlert(this.activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        // No retry is requested.
        return false;
    }
}
