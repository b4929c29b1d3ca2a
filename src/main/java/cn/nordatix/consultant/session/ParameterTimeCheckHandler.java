package cn.nordatix.consultant.session;

import cn.nordatix.consultant.event.ParametersLoadedEvent;
import cn.nordatix.consultant.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.g;

import de.greenrobot.event.c;

import org.apache.http.Header;

class ParameterTimeCheckHandler extends g {
    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        // Expects a JSON object whose "data" field holds the server update time as a number.
        JSONObject object = JSON.parseObject(new String(responseBody));

        long remoteUpdateTime = object.getLong("data");

        /*若当前参数版本号, 和服务器获取到的版本号不同, 则重新获取参数*/
        if (SessionStore.getInstance().getParametersUpdateTime() != remoteUpdateTime) {
            ParameterLoader.fetchParameters();
        } else {
            LogUtil.log("API Parameter", "数据加载成功");
            c.a().e(new ParametersLoadedEvent());
        }

    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
