/*
 * Response callback holding a MainActivity. On server status 200 it parses the response data into
 * a BeanUser, saves it in SessionStore and then refreshes the activity's user views. Any other
 * status and any failure leave stored data and views as they were, and shouldRetry answers false.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.bean.BeanUser;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LogUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;

class UserInfoCallback implements ResponseCallback {

    final MainActivity activity;

    UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp resp) {
        switch (resp.getStatus()) {
            case 200:
                LogUtil.log(MainActivity.TAG, "主界面在 onResume 生命周期方法又访问了一次用户信息接口，并更新界面");
                BeanUser user = JSON.parseObject(resp.getData(), BeanUser.class);
                // Saved before refreshUserViews is called, so the stored user is already updated
                // when the views are redrawn.
                SessionStore.getInstance().saveUser(user);
                activity.refreshUserViews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        return false;
    }
}
