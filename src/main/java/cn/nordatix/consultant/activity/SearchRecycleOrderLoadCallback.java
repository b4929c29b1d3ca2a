/*
 * Handles the reply to the first page of a recycle-order search. On 200 the loading dialog closes
 * with a success message and the orders are parsed. A new RecycleOrderAdapter built with
 * item_recycle_order rows and the flag true replaces the list's adapter, and
 * SearchRecycleOrderCallback later appends to that adapter. Non-200 statuses close the dialog and
 * show the server message. Server and network failures close the dialog and alert, leaving the
 * list and the page counter as they were.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.RecycleOrderAdapter;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanRecycleOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class SearchRecycleOrderLoadCallback implements ResponseCallback {
	final SearchRecycleOrderActivity activity;
	SearchRecycleOrderLoadCallback(SearchRecycleOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			LoadingDialog.dismissWithSuccess(R.string.loading_success);
			List<BeanRecycleOrder> orders = JSON.parseArray(result.getData(), BeanRecycleOrder.class);
			// Only an empty result shows the tip text.
			if (orders.isEmpty()) {
				activity.tipText.setVisibility(View.VISIBLE);
			} else {
				activity.tipText.setVisibility(View.GONE);
			}
			// Replacing the adapter discards the rows of any earlier search instead of adding to
			// them.
			activity.adapter = new RecycleOrderAdapter(true, activity, R.layout.item_recycle_order, orders);
			activity.resultListView.setAdapter(activity.adapter);
			break;
		default:
			// This path uses the plain dismiss, without the success text.
			LoadingDialog.dismiss();
			MsgUtil.showConfirm(activity, result.getMessage(), MsgUtil.MsgGravity.TOP);
			break;
		}
		// Runs after every first page or a non-200 status.
		activity.page = 1;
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
		LoadingDialog.dismiss();
		MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		return false;
	}

}
