/*
 * Handles the reply to a load-more request for the client order list on
 * ClientsHasTransformedtActivity. A 200 status appends any returned orders to the adapter, and an
 * empty page appends nothing. On every path the footer, its more text and its progress bar are
 * hidden, and every outcome other than 200 also sets page back to 1 and shows a message.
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
class ClientsPageResponseHandler implements ResponseCallback {
    final ClientsHasTransformedtActivity activity;

    ClientsPageResponseHandler(final ClientsHasTransformedtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                final List order = JSON.parseArray(resp.getData(),
                        BeanOrder.class);
                // Both branches hide the same three footer views; the only difference is that
                // orders are appended when the page has any.
                if (order.isEmpty()) {
                    activity.footerView.setVisibility(View.GONE);
                    activity.footerMoreText.setVisibility(View.GONE);
                    activity.footerProgressBar.setVisibility(View.GONE);
                } else {
                    activity.footerView.setVisibility(View.GONE);
                    activity.footerMoreText.setVisibility(View.GONE);
                    activity.footerProgressBar.setVisibility(View.GONE);
                    // Orders go after the existing rows, not in place of them as in the full
                    // reload.
                    activity.clientsAdapter.addData(order);
                }
                break;
            default:
                // page is left alone on a 200 reply and set to 1 only here and in the two failure
                // callbacks below.
                activity.page = 1;
                activity.footerView.setVisibility(View.GONE);
                activity.footerMoreText.setVisibility(View.GONE);
                activity.footerProgressBar.setVisibility(View.GONE);
                // The server's own message is shown in a confirm box.
                MsgUtil.showConfirm(activity, resp.getMessage(),
                        MsgGravity.TOP);
                break;
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        activity.page = 1;
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
        activity.footerView.setVisibility(View.GONE);
        activity.footerMoreText.setVisibility(View.GONE);
        activity.footerProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        activity.page = 1;
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        activity.footerView.setVisibility(View.GONE);
        activity.footerMoreText.setVisibility(View.GONE);
        activity.footerProgressBar.setVisibility(View.GONE);
        // Answers false after reporting the network error.
        return false;
    }

}
