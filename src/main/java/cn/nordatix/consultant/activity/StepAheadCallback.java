/*
 * Handles the reply to the step-ahead request. Status 200 parses the data into a BeanOrder and
 * hands it to showOrder. Status 402 shows the server message in a dialog. Other statuses show
 * nothing. Both failure paths disable stepAheadButton and alert.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class StepAheadCallback implements ResponseCallback {
	final StepAheadActivity activity;
    StepAheadCallback(StepAheadActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp result) {
    	switch (result.getStatus()) {
		case 200:
			activity.showOrder(JSON.parseObject(result.getData(), BeanOrder.class));
			break;
		case 402:
			activity.showMessageDialog(result.getMessage());
			break;
		default:
			break;
		}
    	// The flag is cleared after the switch, so every status, including the unhandled ones,
    	// releases it.
    	activity.isStepAheadRequested = false;
    }

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
			Throwable error) {
		activity.stepAheadButton.setEnabled(false);
		MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.isStepAheadRequested = false;
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String content, Throwable error) {
		activity.stepAheadButton.setEnabled(false);
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.isStepAheadRequested = false;
		return false;
	}

}
