package cn.nordatix.consultant.api;

import cn.nordatix.consultant.bean.BeanSrvResp;

import org.apache.http.Header;

/**
 * 网络请求响应回调。
 *
 */
public interface ResponseCallback {

    /**
     * 该次请求有响应。该回调表示服务器处理了本次请求。
     * 具体是否成功需要根据 resp 中的状态码鉴别。
     *
     * @param statusCode  Http状态码
     * @param headers     the response headers, if any
     * @param resp 			服务器响应
     */
    public void onSuccess(int statusCode, Header[] headers, BeanSrvResp resp);

    /**
     * Returns when request failed
     *
     * @param statusCode    http response status line
     * @param headers       response headers if any
     * @param responseBody  the response body, if any
     * @param error         the underlying cause of the failure
     */
    void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error);

    /**
     * The implementations shown always return false. ModifyUserNameCallback also uses this hook to
     * report a network error to the user.
     */
    public boolean shouldRetry(int statusCode, Header[] headers, String responseBody, Throwable error);

}
