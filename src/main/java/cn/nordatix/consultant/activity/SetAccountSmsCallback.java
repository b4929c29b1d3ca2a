/*
 * Handles the reply to a request for an SMS verification code. On 200 the user is told to wait for
 * the message, and the countdown keeps running. Any other status, and both failure paths, call the
 * activity's resetCountdown and show a top message.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;

import org.apache.http.Header;

class SetAccountSmsCallback implements ResponseCallback {
	final SetAccountActivity activity;
	SetAccountSmsCallback(SetAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			MsgUtil.showInfo(activity, R.string.pls_wait_for_sms, MsgUtil.MsgGravity.TOP);
			break;
		default:
			activity.resetCountdown();
			// The server's rejection text is shown through showConfirm. Transport failures use
			// fixed strings.
			MsgUtil.showConfirm(activity, result.getMessage(), MsgUtil.MsgGravity.TOP);
			break;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String result,
			Throwable error) {
		MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.resetCountdown();
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String result, Throwable error) {
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.resetCountdown();
		return false;
	}
}
