/*
 * Handles the reply to a full reload of the client order list on ClientsHasTransformedtActivity. A
 * 200 status with orders replaces the adapter's contents and attaches a fresh
 * LoadMoreScrollListener; an empty result detaches scrolling, shows the empty text and hides the
 * list. Errors keep whatever rows the list already showed, hide the empty text and report the
 * problem. Every path stops the swipe refresh indicator.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.http.Header;

@SuppressWarnings("rawtypes")
class ClientsListResponseHandler implements ResponseCallback {
    final ClientsHasTransformedtActivity activity;

    ClientsListResponseHandler(final ClientsHasTransformedtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                final List order = JSON.parseArray(resp.getData(),
                        BeanOrder.class);
                if (order.isEmpty()) {
                    // Removing the scroll listener stops load-more triggers when there is nothing
                    // to page through; the early return also skips the page reset below.
                    activity.clientsList.setOnScrollListener(null);
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.clientsList.setVisibility(View.GONE);
                    activity.refreshLayout.setRefreshing(false);
                    return;
                } else {
                    // Items are replaced, not appended, because this is a refresh. The old ones go
                    // before the new load-more listener is attached, which reports a scroll at
                    // once: at the old items' end it would ask for a page of the old count.
                    activity.clientsAdapter.clearData();
                    activity.clientsList
                            .setOnScrollListener(new LoadMoreScrollListener(
                                    this));

                    activity.emptyText.setVisibility(View.GONE);
                    activity.clientsList.setVisibility(View.VISIBLE);
                    activity.clientsAdapter.addData(order);
                }
                break;
            default:
                activity.emptyText.setVisibility(View.GONE);
                // A non-200 reply shows the server's message in a confirm box and leaves the
                // current rows in place.
                MsgUtil.showConfirm(activity, resp.getMessage(),
                        MsgGravity.TOP);
                break;
        }
        // Only non-empty 200 replies and non-200 replies reach this reset of page to 1.
        activity.page = 1;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        // The failure paths leave page and the list rows unchanged.
        activity.emptyText.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        activity.emptyText.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        return false;
    }

}
