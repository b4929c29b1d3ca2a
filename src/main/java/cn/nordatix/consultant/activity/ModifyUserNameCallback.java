/*
 * Response callback bound to a ModifyUserNameActivity. Every path first dismisses the loading
 * dialog, then either finishes the activity or shows a bottom alert with the server's message, a
 * fixed server-error string or a fixed network-error string.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import org.apache.http.Header;

class ModifyUserNameCallback implements ResponseCallback {

    final ModifyUserNameActivity activity;

    ModifyUserNameCallback(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp resp) {
        // Only status 200 closes the screen. Other statuses dismiss the loading dialog and show the
        // server's message.
        switch (resp.getStatus()) {
            case 200:
                LoadingDialog.dismiss();
                activity.finish();
                break;
            default:
                LoadingDialog.dismiss();
                MsgUtil.showAlert(activity, resp.getMessage(), MsgUtil.MsgGravity.BOTTOM);
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Shows a fixed server-error string; neither responseString nor throwable reaches the
        // user.
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
        // Always false, after the same dismissal and a network-error alert in place of onFailure's
        // server-error one.
        return false;
    }
}
