/*
 * Handles the reply to a follow-up page of the transformed-order search in
 * SearchOrderHasStranformedActivity. A 200 status parses the data field as a BeanOrder array and
 * appends it to searchResultAdapter. That adapter is created by
 * SearchOrderHasStranformedLoadCallback when the first page loads, so that reply must have been
 * handled first. Other statuses, and both failure paths, reset page to 1 and show the problem at
 * the top. Every path hides the footer view, its more text and its progress bar.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class SearchOrderHasStranformedCallback implements ResponseCallback {
	final SearchOrderHasStranformedActivity activity;
	SearchOrderHasStranformedCallback(SearchOrderHasStranformedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			// The data field is a JSON array string; each element becomes one BeanOrder.
			List<BeanOrder> orders = JSON.parseArray(result.getData(), BeanOrder.class);
			// An empty page adds nothing. Otherwise the orders go after the rows already in the
			// list.
			if (orders.isEmpty()) {
				activity.footerView.setVisibility(View.GONE);
				activity.footerMoreText.setVisibility(View.GONE);
				activity.footerProgressBar.setVisibility(View.GONE);
			} else {
				activity.footerView.setVisibility(View.GONE);
				activity.footerMoreText.setVisibility(View.GONE);
				activity.footerProgressBar.setVisibility(View.GONE);
				activity.searchResultAdapter.addData(orders);
			}
			break;
		default:
			// Only non-200 replies and failures reset the page counter here.
			activity.page = 1;
			activity.footerView.setVisibility(View.GONE);
			activity.footerMoreText.setVisibility(View.GONE);
			activity.footerProgressBar.setVisibility(View.GONE);
			MsgUtil.showConfirm(activity, result.getMessage(), MsgUtil.MsgGravity.TOP);
			break;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String result,
			Throwable error) {
		activity.page = 1;
		// A server-side failure shows a fixed string rather than any reply text.
		MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.footerView.setVisibility(View.GONE);
		activity.footerMoreText.setVisibility(View.GONE);
		activity.footerProgressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String result, Throwable error) {
		activity.page = 1;
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		activity.footerView.setVisibility(View.GONE);
		activity.footerMoreText.setVisibility(View.GONE);
		activity.footerProgressBar.setVisibility(View.GONE);
		return false;
	}

}
