/*
 * Handles the server reply to creating a client from AddNewClientActivity. A body status of 200
 * takes the success path below. Any other status, a failed request or a retry query dismisses the
 * loading dialog and shows an alert at the bottom, and the screen stays open.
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

class AddNewClientHandler implements ResponseCallback {
    final AddNewClientActivity activity;

    AddNewClientHandler(AddNewClientActivity addNewClientActivity) {
        this.activity = addNewClientActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                // On success the dialog shows save_success, an OrderListChangedEvent is handed to EventBus,
                // and the screen finishes.
                LoadingDialog.dismissWithSuccess(R.string.save_success);
                EventBus.getDefault().post(new OrderListChangedEvent());
                this.activity.finish();
                return;
            default:
                // Any non-200 status first shows the failure text in the dialog, then the server's
                // own message as an alert. The activity is not finished.
                LoadingDialog.dismissWithFailure(R.string.save_failure);
                MsgUtil.showAlert(this.activity, beanSrvResp.getMessage(), MsgUtil.MsgGravity.BOTTOM);
                return;

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Network trouble is reported here and false is returned, so this callback never asks for
        // the request to be repeated.
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
        return false;
    }
}
