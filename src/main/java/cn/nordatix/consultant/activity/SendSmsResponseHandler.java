/*
 * Handles the reply to a verification SMS request from LoginActivity. A 200 status only tells the
 * user to wait for the message and leaves the countdown running. Any other status, a server
 * failure or a network failure resets the countdown and shows a message or alert.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import org.apache.http.Header;

class SendSmsResponseHandler implements ResponseCallback {
    final LoginActivity activity;

    SendSmsResponseHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                MsgUtil.showInfo(activity, R.string.pls_wait_for_sms,
                        MsgGravity.TOP);
                break;
            default:
                // The countdown is reset before the server's message is shown in a confirm box;
                // the failure callbacks below show their alert first.
                activity.resetCountdown();
                MsgUtil.showConfirm(activity, resp.getMessage(), MsgGravity.TOP);
                break;
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
        activity.resetCountdown();
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        activity.resetCountdown();
        // Answers false after the reset.
        return false;
    }
}
