/*
 * Handles the reply that fetches a BeanQCode for DepositRecordActivity. A 200 status parses it and
 * passes it to showQCodePayment, while other statuses show the server's message and server or
 * network failures show a fixed alert. Every path closes the loading dialog.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanQCode;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class QCodeResponseHandler implements ResponseCallback {
    final DepositRecordActivity activity;

    QCodeResponseHandler(final DepositRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                final BeanQCode code = JSON.parseObject(resp.getData(),
                        BeanQCode.class);
                // The code is shown first and the loading dialog closed afterwards.
                activity.showQCodePayment(code);
                LoadingDialog.dismiss();
                break;
            default:
                MsgUtil.showAlert(activity, resp.getMessage(), MsgGravity.TOP);
                LoadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        // The raw response text goes to standard output before the alert is shown.
        System.out.println(responseString);
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        // Answers false once the network alert is up.
        return false;
    }

}
