/*
 * Loads the order currently offered for step-ahead and fills the activity's order panel. On 200
 * the loading dialog closes, stepAheadButton is enabled, and the parsed order decides which layout
 * shows. An empty id shows emptyOrderLayout. Otherwise hasOrderLayout is filled with the name,
 * masked mobile, address and source name, and the id is stored in orderId. Other statuses only
 * close the dialog. Both failure paths also disable the button and alert.
 */
package cn.nordatix.consultant.activity;

import android.text.TextUtils;
import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class StepAheadOrderLoadCallback implements ResponseCallback {
	final StepAheadActivity activity;
    StepAheadOrderLoadCallback(StepAheadActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp result) {
    	switch (result.getStatus()) {
		case 200:
			LoadingDialog.dismiss();
			activity.stepAheadButton.setEnabled(true);
			BeanOrder order = JSON.parseObject(result.getData(), BeanOrder.class);
			// TextUtils.isEmpty treats both a null and an empty id as no order.
			if (TextUtils.isEmpty(order.getId())) {
				activity.hasOrderLayout.setVisibility(View.GONE);
				activity.emptyOrderLayout.setVisibility(View.VISIBLE);
			} else {
				activity.hasOrderLayout.setVisibility(View.VISIBLE);
				activity.emptyOrderLayout.setVisibility(View.GONE);
				// Only a non-empty id is stored, so an empty result leaves any earlier orderId in
				// place.
				activity.orderId = order.getId();
				activity.clientNameText.setText(order.getNickname());
				// Mask the middle four digits of the mobile number
				String mobile = null;
				// For example, 13812345678 becomes 138****5678. Characters after the eleventh are
				// dropped. A null or shorter number leaves mobile null, and setText(null) shows
				// empty text.
				if (order.getMobile() != null && order.getMobile().length() >= 11) {
					mobile = order.getMobile().substring(0, 3) + "****" + order.getMobile().substring(7, 11);
				}
				activity.clientPhoneText.setText(mobile);
				activity.clientAddressText.setText(order.getAddress());
				activity.clientSourceText.setText(order.getReserve_source().getName());
			}
			
			break;
		default:
			LoadingDialog.dismiss();
			break;
		}
		
    }

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
			Throwable error) {
		LoadingDialog.dismiss();
		activity.stepAheadButton.setEnabled(false);
		MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String content, Throwable error) {
		LoadingDialog.dismiss();
		activity.stepAheadButton.setEnabled(false);
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		return false;
	}

}
