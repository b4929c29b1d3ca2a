/*
 * Turns raw HTTP results into calls on a ResponseCallback, handling expired authorization in one
 * place. On success the body is parsed with fastjson into a BeanSrvResp. A status of 401 inside
 * that body clears SessionManager, shows a re-login toast and opens StartupActivity instead of
 * reaching the callback. Failures hand the body to the callback as a String, or an empty one when
 * there is none.
 */
package cn.nordatix.consultant.api;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.activity.StartupActivity;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.session.SessionManager;
import cn.nordatix.consultant.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class AuthResponseHandler extends AsyncHttpResponseHandler {

    private Context context;
    private ResponseCallback callback;

    public AuthResponseHandler(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BeanSrvResp response = JSON.parseObject(responseBody, BeanSrvResp.class);
        // The 401 is read from the parsed body's status, not from the HTTP statusCode, so an HTTP
        // 2xx reply can still end the session.
        if (401 == response.getStatus()) {
            // Authorization expired: drop the session and return to the startup screen
            SessionManager.clear();
            ToastUtil.show(R.string.auth_failure_pls_re_login);
            StartupActivity.start(context);
        } else {
            callback.onSuccess(statusCode, headers, response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Status 0 means no HTTP response was received
        if (statusCode == 0) {
            // With status 0 the result of shouldRetry decides whether onFailure is forwarded; new
            // String decodes the bytes with the platform default charset.
            if (callback.shouldRetry(statusCode, headers, responseBody == null ? "" : new String(responseBody), throwable)) {
                callback.onFailure(statusCode, headers, responseBody == null ? "" : new String(responseBody), throwable);
            }
        } else {
            callback.onFailure(statusCode, headers, responseBody == null ? "" : new String(responseBody), throwable);
        }
    }
}
