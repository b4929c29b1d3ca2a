/*
 * Handles the reply that loads the current user's profile for UserInfoActivity. A 200 status fills
 * in nickname and mobile, loads the avatar and the card image into their views through
 * ImageLoader, then closes the loading dialog. Every other outcome closes the loading dialog,
 * shows an alert and disables uploading.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.bean.BeanUser;
import cn.nordatix.consultant.session.ImageLoader;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.MsgUtil.MsgGravity;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class UserInfoResponseHandler implements ResponseCallback {
    final UserInfoActivity activity;

    UserInfoResponseHandler(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                final BeanUser user = JSON.parseObject(resp.getData(),
                        BeanUser.class);
                activity.usernameText.setText(user.getNickname());
                activity.mobileText.setText(user.getMobile());
                // displayImage is given each image's URL and its target view; the loading dialog
                // is closed only after both loads are started.
                ImageLoader.getInstance().displayImage(user.getAvatar().getUrl(),
                        activity.headImage);
                ImageLoader.getInstance().displayImage(user.getCard().getUrl(),
                        activity.idCardImage);

                LoadingDialog.dismiss();
                break;
            default:
                LoadingDialog.dismiss();
                // A non-200 reply shows the generic server error, not resp.getMessage().
                MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                        MsgGravity.TOP);
                // Upload is disabled whenever the profile could not be loaded, on this path and in
                // both failure callbacks.
                activity.setUploadEnabled(false);
                break;
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.server_has_something_wrong,
                MsgGravity.TOP);
        activity.setUploadEnabled(false);
    }

    @Override
    public boolean shouldRetry(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        LoadingDialog.dismiss();
        MsgUtil.showAlert(activity, R.string.network_has_something_wrong,
                MsgGravity.TOP);
        activity.setUploadEnabled(false);
        return false;
    }

}
