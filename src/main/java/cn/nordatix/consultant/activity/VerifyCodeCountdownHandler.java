/*
 * Updates LoginActivity's get-code button from countdown messages carrying the remaining seconds
 * in arg1.
 */
package cn.nordatix.consultant.activity;

import android.os.Handler;
import android.os.Message;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.util.LogUtil;

class VerifyCodeCountdownHandler implements Handler.Callback {
    final LoginActivity activity;

    VerifyCodeCountdownHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Other what values are ignored; 0 restores the label and re-enables the button, otherwise
        // 45 fills remainSecondText with "45".
        if (msg.what == 0) {
            LogUtil.log(LoginActivity.TAG, "剩余时间为=" + msg.arg1);
            if (msg.arg1 == 0) {
                activity.getCodeButton.setText(R.string.get_verification_code);
                activity.getCodeButton.setEnabled(true);
            } else {
                activity.getCodeButton.setText(String.format(
                        activity.remainSecondText, msg.arg1 + ""));
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
