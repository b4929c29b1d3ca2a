/*
 * Handles the reply to saving an order from OrderOperationActivity. Status 200 dismisses the
 * loading dialog with success, shows an info message, posts an OrderListChangedEvent and finishes
 * the activity. Any other status shows the server message in a confirm dialog and keeps the screen
 * open. Failures and retry prompts dismiss the dialog and show an alert, and a retry is always
 * refused.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.OrderListChangedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class SaveOrderResponseHandler implements ResponseCallback {
    final OrderOperationActivity activity;

    SaveOrderResponseHandler(OrderOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp serverResponse) {
        switch (serverResponse.getStatus()) {
            case 200:
                /* 提交成功 */
                LoadingDialog.dismissWithSuccess(R.string.save_success);
                MsgUtil.showInfo(activity, R.string.save_success, MsgUtil.MsgGravity.TOP);
                // The event is posted before finish(), so OrderListChangedEvent subscribers are
                // told of the change as this screen closes.
                EventBus.getDefault().post(new OrderListChangedEvent());
                activity.finish();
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
