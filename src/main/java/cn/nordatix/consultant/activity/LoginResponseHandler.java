/*
 * Handles the login reply on LoginActivity. A 200 status stores the returned BeanUser, opens the
 * main screen, resets the verification code countdown and starts the session manager. Status 402
 * and every other status keep the user on the login screen with an alert, and server and network
 * failures close the loading dialog with the login-fail text as well.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.bean.BeanUser;
import cn.nordatix.consultant.session.SessionManager;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class LoginResponseHandler implements ResponseCallback {
    final LoginActivity activity;

    LoginResponseHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                LoadingDialog.dismissWithSuccess(R.string.login_success);
                final BeanUser user = JSON.parseObject(resp.getData(),
                        BeanUser.class);
                // The user is saved before MainActivity starts and before SessionManager.start(),
                // so both come after the session data is stored.
                SessionStore.getInstance().saveUser(user);
                MainActivity.start(activity);
                // The countdown is reset only after the main screen has been started.
                activity.resetCountdown();
                SessionManager.start();
                break;
            case 402:
                LoadingDialog.dismissWithFailure(R.string.login_fail);
                // A 402 logs the server's message but shows the fixed login_failure text in its
                // place.
                LogUtil.log(LoginActivity.TAG, "登录失败，原因是：" + resp.getMessage());
                MsgUtil.showAlert(activity, R.string.login_failure,
                        MsgGravity.TOP);
                break;
            // Any other status shows the server's message.
            default:
                LoadingDialog.dismissWithFailure(R.string.login_fail);
                MsgUtil.showAlert(activity, resp.getMessage(), MsgGravity.TOP);
                break;
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        // Server failures reuse the same login-fail dismissal as the other failure branches.
        LoadingDialog.dismissWithFailure(R.string.login_fail);
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismissWithFailure(R.string.login_fail);
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        // Answers false after the network alert.
        return false;
    }
}
