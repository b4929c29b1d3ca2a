/*
 * Handles the reply to a follow-up page of the order search in SearchOrderActivity. A 200 status
 * parses the data field as a JSON array of BeanOrder and appends it to the activity's existing
 * searchResultAdapter. Any other status, and both the server and network failure paths, reset the
 * activity's page counter to 1 and report the problem. On every path the footer view, its more
 * text and its progress bar end up hidden. The callback writes activity fields directly, so they
 * must be initialised before any reply arrives.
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

class SearchOrderCallback implements ResponseCallback {
	final SearchOrderActivity activity;
	SearchOrderCallback(SearchOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			// fastjson maps each element of the JSON array held in the data string to one
			// BeanOrder.
			List<BeanOrder> orders = JSON.parseArray(result.getData(), BeanOrder.class);
			// An empty page leaves the adapter untouched. A non-empty page is added after the rows
			// already shown.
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
			// Only rejected or failed requests put the page counter back to 1. A successful page
			// leaves it as the activity set it.
			activity.page = 1;
			activity.footerView.setVisibility(View.GONE);
			activity.footerMoreText.setVisibility(View.GONE);
			activity.footerProgressBar.setVisibility(View.GONE);
			// The server's own message is shown through showConfirm. Transport failures below use
			// fixed strings through showAlert.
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
