/*
 * Handles the reply to saving a return visit from AddReturnVisitActivity. A body status of 200
 * closes the loading dialog with the save-success text, posts an OrderChangedEvent flagged as a
 * return-visit addition and finishes the screen. Other statuses show the save-failure alert, while
 * server and network failures show their own alerts; in those cases the activity stays open with
 * its input.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.OrderChangedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class AddReturnVisitResponseHandler implements ResponseCallback {
    final AddReturnVisitActivity activity;

    AddReturnVisitResponseHandler(final AddReturnVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:

                LoadingDialog.dismissWithSuccess(R.string.save_success);
                // An OrderChangedEvent with returnVisitAdded set is posted before finishing, so subscribers are
                // notified of the save.
                final OrderChangedEvent event = new OrderChangedEvent();
                // returnVisitAdded is the only field set here, and the event is built fresh for
                // each successful save.
                event.returnVisitAdded = true;
                EventBus.getDefault().post(event);
                activity.finish();
                break;
            default:
                LoadingDialog.dismiss();
                MsgUtil.showAlert(activity, R.string.save_failure,
                        MsgGravity.TOP);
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
        // Unlike onFailure, the loading dialog is closed with the save-failure text before the
        // network alert is shown, and false is returned.
        LoadingDialog.dismissWithFailure(R.string.save_failure);
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        return false;
    }

}
