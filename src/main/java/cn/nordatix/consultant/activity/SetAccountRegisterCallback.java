/*
 * Handles the reply to the account registration request. On 200 the data field is parsed into a
 * BeanUser, stored through SessionStore, and RegisterSuccessActivity is started. Status 402 shows
 * the register_exiest alert, while the server's message goes only to the debug log. Any other
 * status shows the server's own message. Server and network failures show fixed alerts.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.bean.BeanUser;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

/**
 * Handles the register request. Every status closes the dialog and calls resetCountdown.
 */
class SetAccountRegisterCallback implements ResponseCallback {
	final SetAccountActivity activity;
	SetAccountRegisterCallback(SetAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			LoadingDialog.dismissWithSuccess(R.string.register_success);
			// The user is saved before the start call, so the session already holds it when the
			// next screen launches.
			BeanUser user = JSON.parseObject(result.getData(), BeanUser.class);
			SessionStore.getInstance().saveUser(user);
			RegisterSuccessActivity.start(activity);
			activity.resetCountdown();
			break;
		case 402:
			LoadingDialog.dismissWithFailure(R.string.register_failure);
			// The server's reason is logged here but not shown to the user.
			LogUtil.debug(SetAccountActivity.TAG, "注册失败，原因是："+result.getMessage());
			MsgUtil.showAlert(activity, R.string.register_exiest, MsgUtil.MsgGravity.TOP);
			activity.resetCountdown();
			break;
		default:
			LoadingDialog.dismissWithFailure(R.string.register_failure);
			MsgUtil.showAlert(activity, result.getMessage(), MsgUtil.MsgGravity.TOP);
			activity.resetCountdown();
			break;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String result,
			Throwable error) {
		LoadingDialog.dismissWithFailure(R.string.register_failure);
		activity.resetCountdown();
		MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String result, Throwable error) {
		LoadingDialog.dismissWithFailure(R.string.register_failure);
		activity.resetCountdown();
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		// Returns false to its caller after the dialog and countdown are reset.
		return false;
	}
}
