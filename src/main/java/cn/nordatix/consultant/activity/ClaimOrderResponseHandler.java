/*
 * Handles the reply to claiming an order from OrderOperationActivity. On status 200 it shows a
 * toast, posts a RecycleOrderClaimedEvent with the order id on the default EventBus and finishes
 * the activity, while any other status shows the server message as an alert. The loading dialog is
 * dismissed on every path, and a retry is always refused.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.RecycleOrderClaimedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class ClaimOrderResponseHandler implements ResponseCallback {
    final OrderOperationActivity activity;
    private final String orderId;

    ClaimOrderResponseHandler(OrderOperationActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp serverResponse) {
        switch (serverResponse.getStatus()) {
            case 200:
                ToastUtil.show("领取成功");
                // orderId is wrapped in a RecycleOrderClaimedEvent before the activity finishes.
                EventBus.getDefault().post(new RecycleOrderClaimedEvent(orderId));
                activity.finish();
                break;
            default:
                MsgUtil.showAlert(activity, serverResponse.getMessage(), MsgUtil.MsgGravity.TOP);
                break;
        }
        // This runs after both branches, so the dialog also closes after finish() has been called.
        LoadingDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable error) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        // Returns false so no retry is made; the message here is the network one, not the server
        // one used in onFailure.
        return false;
    }
}
