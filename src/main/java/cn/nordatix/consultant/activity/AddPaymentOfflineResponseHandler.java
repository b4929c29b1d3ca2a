/*
 * Handles the server reply to an offline payment submission from AddPaymentOfflineActivity. A 200
 * status closes the loading dialog, announces the changed deposit records on the event bus and
 * finishes the screen. Any other status, a server failure or a network failure closes the loading
 * dialog and shows an alert at the top, leaving the screen open so the user can try again.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.DepositRecordChangedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class AddPaymentOfflineResponseHandler implements ResponseCallback {
    final AddPaymentOfflineActivity activity;

    AddPaymentOfflineResponseHandler(final AddPaymentOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        // The outcome is taken from the status inside the response body, not from the HTTP
        // statusCode argument.
        switch (resp.getStatus()) {
            case 200:
                LoadingDialog.dismiss();
                // DepositRecordChangedEvent is posted on the default bus before the activity finishes, so
                // subscribers are notified before this screen closes.
                EventBus.getDefault().post(new DepositRecordChangedEvent());
                activity.finish();
                break;
            default:
                LoadingDialog.dismiss();
                MsgUtil.showAlert(activity, resp.getMessage(), MsgGravity.TOP);
                break;
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        // Answers false once the network error has been shown.
        return false;
    }

}
