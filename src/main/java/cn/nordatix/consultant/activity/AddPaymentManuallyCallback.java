/*
 * Reacts to the server reply for a manually added payment, for the activity given at construction.
 * A 200 status closes the loading dialog, posts a PaymentAddedEvent on the default EventBus and
 * finishes the activity. Every other status, and both failure paths, close the dialog and show a
 * top alert while the activity stays open.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.PaymentAddedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class AddPaymentManuallyCallback implements ResponseCallback {
	final AddPaymentManuallyActivity activity;
	AddPaymentManuallyCallback(AddPaymentManuallyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			LoadingDialog.dismiss();
			// The event is posted before finish(). It carries no fields, so subscribers learn only
			// that a payment was added, not which one.
			EventBus.getDefault().post(new PaymentAddedEvent());
			activity.finish();
			break;
		default:
			LoadingDialog.dismiss();
			MsgUtil.showAlert(activity, result.getMessage(), MsgUtil.MsgGravity.TOP);
			break;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String result,
			Throwable error) {
		LoadingDialog.dismiss();
		MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String result, Throwable error) {
		// Same as onFailure except that the alert names the network rather than the server. The
		// method returns false to its caller.
		LoadingDialog.dismiss();
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		return false;
	}
}
