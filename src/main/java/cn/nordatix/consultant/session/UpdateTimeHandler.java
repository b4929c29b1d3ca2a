/*
 * Stores the server's parameter update time, taken from the "data" field of a JSON body, for the
 * next startup's version check.
 */
package cn.nordatix.consultant.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 接收server返回的后台参数更新时间, 并进行本地存储, 作为以后进行版本号核对的判断标准
 */
class UpdateTimeHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject object = JSON.parseObject(new String(responseBody));
        SessionStore.getInstance().setParametersUpdateTime(object.getLong("data"));
    }

    /**
     * A failure stores nothing, so a never-set time stays -1 and the next online start fetches all
     * parameters again.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
