/*
 * Handles the reply to a follow-up page of the recycle-order search in SearchRecycleOrderActivity.
 * A 200 status parses the data field as a BeanRecycleOrder array and appends it to the activity's
 * adapter. That adapter is installed by SearchRecycleOrderLoadCallback, so that callback must have
 * run first. Other statuses, and both failure paths, reset page to 1 and show the problem at the
 * top. Every path hides the footer view, moreText and progressBar.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanRecycleOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class SearchRecycleOrderCallback implements ResponseCallback {
	final SearchRecycleOrderActivity activity;
	SearchRecycleOrderCallback(SearchRecycleOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			// Each element of the JSON array held in the data string becomes one BeanRecycleOrder.
			List<BeanRecycleOrder> orders = JSON.parseArray(result.getData(), BeanRecycleOrder.class);
			// An empty page adds no rows. A non-empty one goes after the existing rows.
			if (orders.isEmpty()) {
				activity.footerView.setVisibility(View.GONE);
				activity.moreText.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
			} else {
				activity.footerView.setVisibility(View.GONE);
				activity.moreText.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.adapter.addData(orders);
			}
			break;
		default:
			// Only non-200 replies and failures reset the page counter to 1.
			activity.page = 1;
			activity.footerView.setVisibility(View.GONE);
			activity.moreText.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			// The server's message goes through showConfirm. Transport failures use fixed strings
			// through showAlert.
			MsgUtil.showConfirm(activity, result.getMessage(), MsgUtil.MsgGravity.TOP);
			break;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String result,
			Throwable error) {
		activity.page = 1;
		MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.footerView.setVisibility(View.GONE);
		activity.moreText.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String result, Throwable error) {
		activity.page = 1;
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.footerView.setVisibility(View.GONE);
		activity.moreText.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		return false;
	}

}
