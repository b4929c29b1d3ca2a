/*
 * Turns countdown messages (what 0) into button text on the handler's thread. At arg1 0 the button
 * gets its label back and is enabled again. Returning false lets the Handler's own handleMessage
 * run too.
 */
package cn.nordatix.consultant.activity;

import android.os.Handler;
import android.os.Message;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.util.LogUtil;

class SetAccountCountdownHandler implements Handler.Callback {
	final SetAccountActivity activity;
	SetAccountCountdownHandler(SetAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			LogUtil.debug(SetAccountActivity.TAG, "剩余时间为="+msg.arg1);
			if (msg.arg1==0) {
				activity.getCodeButton.setText(R.string.get_verification_code);
				activity.getCodeButton.setEnabled(true);
			} else {
				// Appending "" turns arg1 into a String, so countdownFormat needs a %s slot. For
				// example, arg1 45 fills it with "45".
				activity.getCodeButton.setText(String.format(activity.countdownFormat, msg.arg1+""));
			}
		}
		return false;
	}
}
