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

/**
 * Handles each further page of results for this search. Every outcome hides the footer loading
 * row.
 */
class SearchOrderHasStranformedCallback implements ResponseCallback {
	final SearchOrderHasStranformedActivity a;
	SearchOrderHasStranformedCallback(SearchOrderHasStranformedActivity a) {
		this.a = a;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			BeanSrvResp result) {
		switch (result.getStatus()) {
		case 200:
			List<BeanOrder> orders = JSON.parseArray(result.getData(), BeanOrder.class);
			// An empty page leaves the list and page unchanged. Only the footer is hidden.
			if (orders.isEmpty()) {
				a.footerView.setVisibility(View.GONE);
				a.footerMoreText.setVisibility(View.GONE);
				a.footerProgressBar.setVisibility(View.GONE);
			} else {
				a.footerView.setVisibility(View.GONE);
				a.footerMoreText.setVisibility(View.GONE);
				a.footerProgressBar.setVisibility(View.GONE);
				a.searchResultAdapter.addData(orders);
			}
			break;
		default:
			// A non-200 status resets page to 1 before the server message is shown.
			a.page = 1;
			a.footerView.setVisibility(View.GONE);
			a.footerMoreText.setVisibility(View.GONE);
			a.footerProgressBar.setVisibility(View.GONE);
			MsgUtil.showConfirm(a, result.getMessage(), MsgUtil.MsgGravity.TOP);
			break;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String result,
			Throwable error) {
		// A server failure resets page to 1 and shows a fixed alert.
		a.page = 1;
		MsgUtil.showAlert(a, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
		a.footerView.setVisibility(View.GONE);
		a.footerMoreText.setVisibility(View.GONE);
		a.footerProgressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldRetry(int statusCode, Header[] headers,
			String result, Throwable error) {
		// Network trouble is handled like onFailure, except for the alert text. Always returns
		// false.
		a.page = 1;
		MsgUtil.showAlert(a, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
		a.footerView.setVisibility(View.GONE);
		a.footerMoreText.setVisibility(View.GONE);
		a.footerProgressBar.setVisibility(View.GONE);
		return false;
	}

}
