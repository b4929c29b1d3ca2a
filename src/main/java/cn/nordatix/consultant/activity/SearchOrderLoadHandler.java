/*
 * Shows the results of a keyword search in SearchOrderActivity. A 200 reply closes the dialog with
 * the success text, parses the data into BeanOrder items and installs a fresh FollowOrderAdapter
 * over them. Other statuses close the dialog and show the server message at the top. The failure
 * paths close the dialog with an alert and leave page unchanged.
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

class SearchOrderLoadHandler implements ResponseCallback {
    final SearchOrderActivity activity;

    SearchOrderLoadHandler(SearchOrderActivity searchOrderActivity) {
        this.activity = searchOrderActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                LoadingDialog.dismissWithSuccess(R.string.loading_success);
                List<BeanOrder> beanOrderList = JSON.parseArray(beanSrvResp.getData(), BeanOrder.class);
                // Only an empty result shows tipView.
                if (beanOrderList.isEmpty()) {
                    this.activity.tipView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.tipView.setVisibility(View.GONE);
                }
                // A new adapter replaces the previous one each time, so earlier results are
                // dropped rather than appended.
                this.activity.searchResultAdapter = new FollowOrderAdapter(this.activity, R.layout.item_clients_list, beanOrderList);
                this.activity.searchResultListView.setAdapter(this.activity.searchResultAdapter);
                break;
            default:
                // A non-200 reply leaves the existing adapter and tipView as they were.
                LoadingDialog.dismiss();
                MsgUtil.showInfo(this.activity, beanSrvResp.getMessage(), MsgUtil.MsgGravity.TOP);
                break;
        }
        // Reached after every result or a non-200 status, and resets page to 1 in both cases.
        this.activity.page = 1;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        // False means no retry is requested.
        return false;
    }
}
