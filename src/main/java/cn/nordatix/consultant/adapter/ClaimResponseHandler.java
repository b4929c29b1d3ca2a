/*
 * Handles the server's reply to a claim made through a RecycleOrderAdapter. A status-200 reply
 * shows a toast and posts a claimed event carrying claimId on the default EventBus. Any other
 * status, an HTTP failure, or a retry query shows an alert on the adapter's context. Each of the
 * three callbacks closes the LoadingDialog.
 */
package cn.nordatix.consultant.adapter;

import android.app.Activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.SearchedRecycleOrderClaimedEvent;
import cn.nordatix.consultant.event.RecycleOrderClaimedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class ClaimResponseHandler implements ResponseCallback{
    /**
     * Identifies the order in whichever claimed event is posted.
     */
    private final String claimId;
    final RecycleOrderAdapter adapter;

    /**
     * Holds the adapter so that onSearchScreen and mContext are read when the reply arrives, not
     * when the request is made.
     */
    ClaimResponseHandler(RecycleOrderAdapter adapter, String claimId) {
        this.adapter = adapter;
        this.claimId = claimId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp resp) {
        // Only status 200 counts as a claim. Any other status shows the server's message, and the
        // dialog below is closed either way.
        switch (resp.getStatus()) {
            case 200:
                ToastUtil.show("领取成功");
                // onSearchScreen picks the event type: SearchedRecycleOrderClaimedEvent when set, RecycleOrderClaimedEvent otherwise.
                if(adapter.onSearchScreen){
                    EventBus.getDefault().post(new SearchedRecycleOrderClaimedEvent(claimId));
                }else{
                    EventBus.getDefault().post(new RecycleOrderClaimedEvent(claimId));
                }
                break;
            default:
                MsgUtil.showAlert((Activity) adapter.mContext, resp.getMessage(), MsgUtil.MsgGravity.TOP);
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        LoadingDialog.dismiss();
        // adapter.mContext must be an Activity for this cast.
        MsgUtil.showAlert((Activity) adapter.mContext, R.string.server_has_something_wrong, MsgUtil.MsgGravity.TOP);
    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers,
                               String responseString, Throwable throwable) {
        // Always returns false, after closing the dialog and showing the network alert.
        LoadingDialog.dismiss();
        MsgUtil.showAlert((Activity) adapter.mContext, R.string.network_has_something_wrong, MsgUtil.MsgGravity.TOP);
        return false;
    }
}
