/*
 * Handles the reply to saving a follow status in OrderOperationActivity. On status 200 it
 * dismisses the loading dialog with a success message, shows the saved detail's name in
 * followStatusView and posts an OrderListChangedEvent. Other statuses show the server message in a
 * confirm dialog. Failures and retry prompts dismiss the dialog and show an alert, and a retry is
 * always refused.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanFollowStatusDetail;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.OrderListChangedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class SaveFollowStatusResponseHandler implements ResponseCallback {
    final OrderOperationActivity activity;
    /**
     * The detail is captured when the handler is made, so the label shows that detail's name, not
     * anything taken from the response body.
     */
    private final BeanFollowStatusDetail detail;

    SaveFollowStatusResponseHandler(OrderOperationActivity activity, BeanFollowStatusDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp serverResponse) {
        switch (serverResponse.getStatus()) {
            case 200:
                LoadingDialog.dismissWithSuccess(R.string.save_success);
                activity.followStatusView.setText(detail.getName());
                // Unlike SaveOrderResponseHandler, this handler does not finish the activity after
                // a successful save.
                EventBus.getDefault().post(new OrderListChangedEvent());
                break;
            default:
                LoadingDialog.dismiss();
                MsgUtil.showConfirm(activity, serverResponse.getMessage(), MsgUtil.MsgGravity.TOP);
                break;
        }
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
        return false;
    }
}
