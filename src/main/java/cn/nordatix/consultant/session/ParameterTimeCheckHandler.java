/*
 * Compares the server's parameter update time with the stored one. On a match, it posts
 * ParametersLoadedEvent at once; otherwise, it starts a full fetch whose handler posts the event
 * after saving.
 */
package cn.nordatix.consultant.session;

import cn.nordatix.consultant.event.ParametersLoadedEvent;
import cn.nordatix.consultant.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class ParameterTimeCheckHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset and must be JSON carrying a
        // numeric "data" field.
        JSONObject object = JSON.parseObject(new String(responseBody));

        long remoteUpdateTime = object.getLong("data");

        /*若当前参数版本号, 和服务器获取到的版本号不同, 则重新获取参数*/
        if (SessionStore.getInstance().getParametersUpdateTime() != remoteUpdateTime) {
            ParameterLoader.fetchParameters();
        } else {
            LogUtil.log("API Parameter", "数据加载成功");
            EventBus.getDefault().post(new ParametersLoadedEvent());
        }

    }

    /**
     * Any failure of the check falls back to posting the event, so startup continues with what is
     * already stored.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The check failed, so the stored parameters are kept and used.
        EventBus.getDefault().post(new ParametersLoadedEvent());
    }
}
