/*
 * Handles the reply to the first page of a transformed-order search. On 200 the loading dialog
 * closes with a success message and the orders are parsed. A new FollowOrderAdapter with
 * item_clients_list rows is then installed, and it is the adapter that
 * SearchOrderHasStranformedCallback later appends to. Non-200 statuses close the dialog and show
 * the server message. Server and network failures close the dialog and alert without touching the
 * list or the page counter.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.FollowOrderAdapter;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class SearchOrderHasStranformedLoadCallback implements ResponseCallback {
	final SearchOrderHasStranformedActivity activity;
	SearchOrderHasStranformedLoadCallback(SearchOrderHasStranformedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			LoadingDialog.dismissWithSuccess(R.string.loading_success);
			List<BeanOrder> orders = JSON.parseArray(result.getData(), BeanOrder.class);
			// Only an empty result shows the tip view.
			if (orders.isEmpty()) {
				activity.tipView.setVisibility(View.VISIBLE);
			} else {
				activity.tipView.setVisibility(View.GONE);
			}
			// A fresh adapter replaces the previous one, so rows from an earlier search are
			// discarded rather than merged.
			activity.searchResultAdapter = new FollowOrderAdapter(activity, R.layout.item_clients_list, orders);
			activity.searchResultListView.setAdapter(activity.searchResultAdapter);
			break;
		default:
			// The plain dismiss is used here, without the success text shown for a 200 reply.
			LoadingDialog.dismiss();
			MsgUtil.showConfirm(activity, result.getMessage(), MsgUtil.MsgGravity.TOP);
			break;
		}
		// Reached for every first page or a non-200 status. Paging then starts again from 1.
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
