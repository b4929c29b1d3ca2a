/*
 * Handles the reply to a transfer request from OrderOperationActivity. Status 200 dismisses the
 * loading dialog and shows a toast. Any other status dismisses it with the save_failure message
 * and toasts the server message. Failures and retry prompts both dismiss the dialog and show the
 * server-error alert; the retry is refused and the activity stays open.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.ToastUtil;

import org.apache.http.Header;

class TransferToDesignResponseHandler implements ResponseCallback {
    final OrderOperationActivity activity;
    TransferToDesignResponseHandler(OrderOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp serverResponse) {
        // On success, no event is posted and the activity is not finished.
        switch (serverResponse.getStatus()) {
            case 200:
                LoadingDialog.dismiss();
                ToastUtil.show("已移交到设计部");
                break;
            default:
                LoadingDialog.dismissWithFailure(R.string.save_failure);
                ToastUtil.show(serverResponse.getMessage());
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
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
        return false;
    }
}
