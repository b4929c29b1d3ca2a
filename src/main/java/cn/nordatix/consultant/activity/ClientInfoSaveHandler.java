/*
 * Handles the reply to saving the client info edited in PerfertClientInfoActivity. Status 200
 * closes the dialog, announces the change on EventBus and finishes the screen. Any other status
 * closes the dialog and shows the server's message at the bottom, keeping the screen open. Request
 * and network failures each dismiss the dialog and show a fixed alert.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.OrderChangedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class ClientInfoSaveHandler implements ResponseCallback {
    final PerfertClientInfoActivity activity;

    ClientInfoSaveHandler(PerfertClientInfoActivity perfertClientInfoActivity) {
        this.activity = perfertClientInfoActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp beanSrvResp) {
        switch (beanSrvResp.getStatus()) {
            case 200:
                // The dialog is closed first on both branches, before any event is posted or alert
                // shown.
                LoadingDialog.dismiss();
                // An OrderChangedEvent with clientInfoSaved = true is handed to EventBus before finish(), so
                // listeners get it while this screen closes.
                OrderChangedEvent event = new OrderChangedEvent();
                event.clientInfoSaved = true;
                EventBus.getDefault().post(event);
                this.activity.finish();
                return;
            default:
                LoadingDialog.dismiss();
                MsgUtil.showAlert(this.activity, beanSrvResp.getMessage(), MsgUtil.MsgGravity.BOTTOM);
                return;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        // Returns false, so no retry is requested after the network alert.
        LoadingDialog.dismiss();
        MsgUtil.showAlert(this.activity, R.string.network_has_something_wrong, MsgUtil.MsgGravity.BOTTOM);
        return false;
    }
}
