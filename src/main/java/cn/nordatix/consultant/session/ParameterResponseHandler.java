/*
 * Handles the full parameter download: when the body status is 200, it parses the data into
 * BeanParameters, saves it in SessionStore and posts ParametersLoadedEvent.
 */
package cn.nordatix.consultant.session;

import cn.nordatix.consultant.api.ResponseCallback;
import cn.nordatix.consultant.bean.BeanParameters;
import cn.nordatix.consultant.bean.BeanSrvResp;
import cn.nordatix.consultant.event.ParametersLoadedEvent;
import cn.nordatix.consultant.util.LogUtil;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 接收参数获取响应请求后处理
 */
class ParameterResponseHandler implements ResponseCallback {
    @Override
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp response) {
        /*当参数acquire请求返回数据时, 进行数据的本地化存储操作*/
        switch (response.getStatus()) {
            case 200:
                BeanParameters parameters = JSON.parseObject(response.getData(), BeanParameters.class);
                SessionStore.getInstance().saveParameters(parameters);
                LogUtil.log("API Parameter", "数据加载成功");
                EventBus.getDefault().post(new ParametersLoadedEvent());
                break;
            default:
                break;
        }
    }

    /**
     * A failed download is ignored here, so no loaded event follows it from this handler.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }

    @Override
    public boolean shouldRetry(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        return false;
    }
}
