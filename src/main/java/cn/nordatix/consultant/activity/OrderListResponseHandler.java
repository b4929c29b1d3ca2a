/*
 * Appends a page of orders to the clientsAdapter of OrderListListActivity. On status 200 the
 * parsed BeanOrder list is added when it is not empty, and on every path the load-more footer, its
 * text and its progress view are hidden. A non-200 status, a failure or a retry prompt also sets
 * pageIndex back to 1 and shows a message: a confirm dialog for a server status, an alert
 * otherwise. A retry is always refused.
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

class OrderListResponseHandler implements ResponseCallback {
    final OrderListListActivity activity;

    OrderListResponseHandler(OrderListListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp response) {
        switch (response.getStatus()) {
            case 200:
                /* 解析客户列表数据 */
                List<BeanOrder> orders = JSON.parseArray(response.getData(), BeanOrder.class);
                // Both branches hide the same three footer views and differ only in the call to
                // addData, so an empty page leaves the adapter unchanged.
                if (orders.isEmpty()) {
                    activity.footerView.setVisibility(View.GONE);
                    activity.loadMoreText.setVisibility(View.GONE);
                    activity.loadMoreProgress.setVisibility(View.GONE);
                } else {
                    activity.footerView.setVisibility(View.GONE);
                    activity.loadMoreText.setVisibility(View.GONE);
                    activity.loadMoreProgress.setVisibility(View.GONE);
                    activity.clientsAdapter.addData(orders);
                }
                break;
            default:
                // pageIndex goes back to 1 here, while the 200 path leaves it as it is.
                activity.pageIndex = 1;
                activity.footerView.setVisibility(View.GONE);
                activity.loadMoreText.setVisibility(View.GONE);
                activity.loadMoreProgress.setVisibility(View.GONE);
                MsgUtil.showConfirm(activity, response.getMessage(), MsgUtil.MsgGravity.TOP);
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.pageIndex = 1;
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
        activity.footerView.setVisibility(View.GONE);
        activity.loadMoreText.setVisibility(View.GONE);
        activity.loadMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.pageIndex = 1;
        // The network message string is used here; otherwise this matches onFailure.
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        activity.footerView.setVisibility(View.GONE);
        activity.loadMoreText.setVisibility(View.GONE);
        activity.loadMoreProgress.setVisibility(View.GONE);
        return false;
    }
}
