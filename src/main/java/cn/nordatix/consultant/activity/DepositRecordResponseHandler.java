/*
 * Handles the reply that loads payment details for DepositRecordActivity. On a 200 status it
 * parses a BeanPaymentInfo and shows either the online or the offline payment views, closes the
 * loading dialog and, for the NewDownPayment step only, calls loadQCode. Other statuses and both
 * failure callbacks close the loading dialog and show an alert.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanPaymentInfo;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class DepositRecordResponseHandler implements ResponseCallback {
    final DepositRecordActivity activity;

    DepositRecordResponseHandler(final DepositRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                final BeanPaymentInfo info = JSON.parseObject(resp.getData(),
                        BeanPaymentInfo.class);
                // 显示支付相关组件
                if (info.getStatus() != null
                        && info.getStatus().equals("Yes")) {
                    activity.showOnlinePayment(info);
                } else {
                    activity.showOfflinePayment(info);
                }
                LoadingDialog.dismiss();
                // loadQCode runs after the loading dialog is closed; any other paymentStep value
                // skips it.
                if (activity.paymentStep.equals("NewDownPayment")) {
                    activity.loadQCode();
                }
                break;
            default:
                // Here the alert is shown before the loading dialog closes, the reverse of the
                // failure callbacks.
                MsgUtil.showAlert(activity, resp.getMessage(), MsgGravity.TOP);
                LoadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        return false;
    }

}
