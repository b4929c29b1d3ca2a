/*
 * Replaces the recycle-pool order list in OrdersRecyclePoolActivity from a response. On status
 * 200, a non-empty list gets a new RecycleOrderAdapter on ordersList plus a
 * RecyclePoolScrollListener that asks the activity to load more, while an empty list shows
 * emptyView instead. Every path stops the refresh spinner. A non-200 status, a failure or a retry
 * prompt shows a message, and a retry is always refused.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.RecycleOrderAdapter;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanRecycleOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

class RecyclePoolOrdersResponseHandler implements ResponseCallback {
    final OrdersRecyclePoolActivity activity;

    RecyclePoolOrdersResponseHandler(OrdersRecyclePoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp response) {
        switch (response.getStatus()) {
            case 200:
                /* 解析订单数据 */
                List<BeanRecycleOrder> orderEntities = JSON.parseArray(response.getData(), BeanRecycleOrder.class);
                // An empty result shows emptyView and returns early, skipping the page reset
                // below.
                if (orderEntities.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.ordersList.setVisibility(View.GONE);
                    activity.refreshLayout.setRefreshing(false);
                    return;
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.ordersList.setVisibility(View.VISIBLE);
                // A new adapter replaces any earlier one, so each 200 response rebuilds the list
                // rather than appending to it.
                activity.orderAdapter = new RecycleOrderAdapter(false, activity,
                        R.layout.item_recycle_order, orderEntities);
                activity.ordersList.setAdapter(activity.orderAdapter);
                // The scroll listener is given this handler and reaches the activity through its
                // activity field to call loadMore.
                activity.ordersList.setOnScrollListener(new RecyclePoolScrollListener(this));
                break;
            default:
                // A non-200 status keeps the current adapter and visibility; only the message is
                // shown.
                MsgUtil.showConfirm(activity, response.getMessage(), MsgUtil.MsgGravity.TOP);
                break;
        }
        // Reached for a non-empty 200 and for any other status; page goes back to 1.
        activity.page = 1;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Failure only stops the refresh spinner; page keeps its value.
        activity.refreshLayout.setRefreshing(false);
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.refreshLayout.setRefreshing(false);
        // The network message string is used here, and page is left unchanged here too.
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        return false;
    }
}
