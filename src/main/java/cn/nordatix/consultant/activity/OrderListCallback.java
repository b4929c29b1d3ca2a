/*
 * Handles the server reply for the first page of the order list and switches the screen between
 * the list and the empty view. A 200 reply with orders clears the adapter, fills it and attaches
 * an OrderListScrollListener, so further pages come through the activity's loadMore. An empty
 * reply detaches that listener instead. Every path ends by stopping the refresh spinner, and
 * server or network failures show an alert.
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

class OrderListCallback implements ResponseCallback {
    final OrderListListActivity activity;

    OrderListCallback(OrderListListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp srvResp) {
        List list = null;
        switch (srvResp.getStatus()) {
            case 200:
                list = JSON.parseArray(srvResp.getData(), BeanOrder.class);

                // An empty first page returns early, so pageIndex keeps its previous value and no
                // scroll listener remains to ask for more.
                if (list.isEmpty()) {
                    activity.clientsListView.setOnScrollListener(null);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.clientsListView.setVisibility(View.GONE);
                    activity.refreshLayout.setRefreshing(false);
                    return;
                } else {
                    // Cleared before adding, so a reload replaces the rows instead of appending to
                    // them; and before the fresh scroll listener is attached, which reports a
                    // scroll at once: at the old rows' end it would ask for a page of the old count.
                    activity.clientsAdapter.clearData();
                    activity.clientsListView.setOnScrollListener(new OrderListScrollListener(OrderListCallback.this));
                    activity.emptyView.setVisibility(View.GONE);
                    activity.clientsListView.setVisibility(View.VISIBLE);
                }

                activity.clientsAdapter.addData(list);
                break;
            // Any status other than 200 leaves the current rows and scroll listener in place and
            // only shows the server's message.
            default:
                activity.emptyView.setVisibility(View.GONE);
                MsgUtil.showConfirm(activity, srvResp.getMessage(), MsgUtil.MsgGravity.TOP);
                break;
        }
        // Reached after a non-empty page or a non-200 status, and both reset paging to the first
        // page.
        activity.pageIndex = 1;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.emptyView.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    /**
     * Always returns false after showing the network alert and stopping the spinner.
     */
    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.emptyView.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        return false;
    }
}
