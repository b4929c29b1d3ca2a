/*
 * Sends the app's server requests through one static AsyncHttpClient. Each business method builds
 * a RequestParams from its arguments and passes it to getWithToken or postWithToken, which add the
 * session token as user_token and run the URL through serverUrl before the client sends it
 * asynchronously. Most methods wrap their ResponseCallback in an AuthResponseHandler built from
 * the given context; uploadFile, sendRequest, logout and getParameterUpdateTime take a raw
 * AsyncHttpResponseHandler instead. The Accept header and the timeout are set once, when the class
 * is initialized, and apply to every later request.
 */
package cn.nordatix.consultant.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.nordatix.consultant.app.ApiUrls;
import cn.nordatix.consultant.app.StoragePaths;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LogUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 服务器Web API
 *
 */
public class ApiClient {

    /**
     * Shared by all methods, so header, timeout and logging settings made on it reach every
     * request; only the creation of each request's context is changed.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // Each request keeps its connection and target in a context of its own over the client's
        // shared one. In the shared one alone, requests that run at once (the splash sends two)
        // overwrite each other's, and one fails with "Connection has been shut down".
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // A BasicHttpContext built on a parent looks up attributes it lacks in that parent and
            // keeps its own writes, so shared settings are still seen while per-request state
            // stays separate.
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    static {
        // Asks the server for JSON on every request this client sends.
        client.addHeader("Accept", "application/json");
        // The value is in milliseconds: 20000 gives a request 20 seconds before it times out.
        client.setTimeout(20000);
    }

    /**
     * With the system property consultant.server set (such as http://127.0.0.1:8080), a request
     * goes to that server with its path kept; unset, the built-in address stays.
     */
    private static String serverUrl(String url) {
        // Read on each call, so setting the property at run time redirects later requests without
        // rebuilding the client.
        String server = System.getProperty("consultant.server");
        // An unset or empty property keeps the URL exactly as given.
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        // The pattern strips only a leading http or https scheme and host. For example, with the
        // property set to a local server and url being the base address plus /api/user/info, the
        // result is the local server followed by /api/user/info. A URL without that prefix is
        // appended whole to the property value.
        return server + url.replaceFirst("^https?://[^/]+", "");
    }

    /**
     * Adds the session token to the query of a GET; both branches put the same key, so a
     * user_token already in params is replaced.
     */
    private static void getWithToken(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // A caller's params object is changed in place; a null one is replaced by a fresh
        // RequestParams holding only the token.
        if (params != null) {
            params.put("user_token", SessionStore.getInstance().getToken());
        } else {
            params = new RequestParams();
            params.put("user_token", SessionStore.getInstance().getToken());
        }
        // Returns at once; the response arrives later on the handler.
        client.get(serverUrl(url), params, responseHandler);
    }

    /**
     * Same token step as getWithToken, then sends the params as a POST body; params holding a File
     * go out as multipart.
     */
    private static void postWithToken(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params != null) {
            params.put("user_token", SessionStore.getInstance().getToken());
        } else {
            params = new RequestParams();
            params.put("user_token", SessionStore.getInstance().getToken());
        }
        client.post(serverUrl(url), params, responseHandler);
    }

    /**
     * PUT variant with the same token step.
     */
    private static void putWithToken(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params != null) {
            params.put("user_token", SessionStore.getInstance().getToken());
        } else {
            params = new RequestParams();
            params.put("user_token", SessionStore.getInstance().getToken());
        }
        client.put(serverUrl(url), params, responseHandler);
    }


    /**
     * Turns on the library's request logging on the shared client; the setting holds for every
     * request sent afterwards.
     */
    public static void setDebugMode() {
        client.setLoggingEnabled(true);
    }

    // ---------------------------------------------------------------------------------------------
    // Business Methods
    // ---------------------------------------------------------------------------------------------

    /**
     * 向服务器请求短信验证码，实现用户身份验证入口
     * @param context 上下文
     * @param mobile 用户手机号码
     * @param callback 回调
     */
    public static void requestSmsCode(Activity context, String mobile, final ResponseCallback callback) {
        // Sent through postWithToken like the others, so user_token goes along even before login,
        // with whatever the session holds at that moment.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        ApiClient.postWithToken(ApiUrls.SMS_CAPTCHA_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 用户登录接口
     * @param context 上下文
     * @param mobile 手机号码
     * @param smsCode 短信验证码
     * @param callback 回调
     */
    public static void login(Context context, String mobile, String smsCode, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("smsvcode", smsCode);
        // The code field is named smsvcode on the server, the same as in register.
        ApiClient.postWithToken(ApiUrls.LOGIN_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 顾问注册接口
     * @param context 上下文
     * @param mobile 手机号码
     * @param smsCode 短信验证码
     * @param type 入驻类型
     * @param callback 回调
     */
    public static void register(Context context, String mobile, String smsCode, String type, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("smsvcode", smsCode);
        params.put("type", type);
        // 日志中不输出短信验证码
        LogUtil.log(ApiUrls.REGISTER_URL, "mobile=" + mobile + "&type=" + type);
        ApiClient.postWithToken(ApiUrls.REGISTER_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 请求获取用户信息
     * @param context 上下文
     * @param adviserId 顾问ID
     * @param callback 回调
     */
    public static void getUserInfo(Context context, long adviserId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        // adviser_id goes out as a query parameter of the GET.
        params.put("adviser_id", adviserId);
        ApiClient.getWithToken(ApiUrls.USER_INFO_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 修改用户昵称
     * @param context 上下文
     * @param nickname 用户昵称
     * @param callback 回调
     */
    public static void editNickname(Context context, String nickname, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("nickname", nickname);
        // Posts only nickname and the token.
        ApiClient.postWithToken(ApiUrls.USER_EDIT_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 上传文件
     * @param imgFile 要上传的文件
     * @param responseHandler 回调
     * @throws FileNotFoundException
     */
    public static void uploadFile(File imgFile, AsyncHttpResponseHandler responseHandler) throws FileNotFoundException {
        // put throws FileNotFoundException for a missing file, so nothing is sent then and the
        // exception reaches the caller.
        RequestParams requestParams = new RequestParams();
        requestParams.put("file", imgFile);
        // The handler is passed through as is, without an AuthResponseHandler.
        postWithToken(ApiUrls.FILE_UPLOAD_URL, requestParams, responseHandler);
    }

    /**
     * 发送通用请求
     * @param context 上下文
     * @param url 访问接口
     * @param params 请求参数
     * @param httpType 0 为 get，其余为 post
     * @param responseHandler 回调
     */
    public static void sendRequest(Context context, String url, RequestParams params, int httpType, AsyncHttpResponseHandler responseHandler) {
        // Only 0 selects GET; every other value, negative ones included, posts. The url is still
        // run through serverUrl either way.
        if (httpType == 0) {
            ApiClient.getWithToken(url, params, responseHandler);
        } else {
            ApiClient.postWithToken(url, params, responseHandler);
        }
    }

    /**
     * 订单列表项加载
     * @param context 上下文
     * @param page
     * @param keyword
     * @param followStatus
     * @param reserveType
     * @param cityId
     * @param callback 回调
     */
    public static void listOrders(Context context, long page, String keyword, String followStatus, String reserveType, String cityId, ResponseCallback callback) {
        // page and limit are always sent; limit is 15 rows from StoragePaths.PAGE_LIMIT.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", StoragePaths.PAGE_LIMIT);
        // Each filter is added only when non-null and non-empty; for example page 2 with keyword
        // set and the other three filters empty sends page=2, limit=15, keyword and user_token.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(followStatus)) {
            params.put("follow_status", followStatus);
        }
        if (!TextUtils.isEmpty(reserveType)) {
            params.put("reserve_type", reserveType);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("city_id", cityId);
        }

        // The endpoint depends on the stored user level: a case-sensitive match with DIRECTOR_ROLE
        // picks the director list, any other value the consultant's own list. getUserLevel() must
        // not return null, since equals is called on it.
        if (SessionStore.getInstance().getUserLevel().equals(ApiUrls.DIRECTOR_ROLE)) {
            getWithToken(ApiUrls.DIRECTOR_ORDER_LIST_URL, params, new AuthResponseHandler(context, callback));
        } else {
            getWithToken(ApiUrls.MY_ORDER_LIST_URL, params, new AuthResponseHandler(context, callback));
        }
    }

    public static void listCompletedOrders(Context context, long page, String keyword, String templateId, String segmentId, String cityId,
                                           ResponseCallback callback) {
        // Same paging and empty-filter rule as listOrders, here with template, segment and city
        // filters.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", StoragePaths.PAGE_LIMIT);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(templateId)) {
            params.put("template_id", templateId);
        }
        if (!TextUtils.isEmpty(segmentId)) {
            params.put("segment_id", segmentId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("city_id", cityId);
        }

        // Role switch as in listOrders, between the two completed lists.
        if (SessionStore.getInstance().getUserLevel().equals(ApiUrls.DIRECTOR_ROLE)) {
            getWithToken(ApiUrls.COMPLETED_DIRECTOR_LIST_URL, params, new AuthResponseHandler(context, callback));
        } else {
            getWithToken(ApiUrls.COMPLETED_ORDER_LIST_URL, params, new AuthResponseHandler(context, callback));
        }
    }

    /**
     * 回收订单列表
     * @param context
     * @param page 页数
     * @param keyword
     * @param followStatus
     * @param reserveType
     * @param cityId
     * @param callback 回调
     */
    public static void listRecoveryOrders(Context context, long page, String keyword, String followStatus, String reserveType, String cityId, ResponseCallback callback) {
        // Same parameters and filter rule as listOrders.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", StoragePaths.PAGE_LIMIT);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(followStatus)) {
            params.put("follow_status", followStatus);
        }
        if (!TextUtils.isEmpty(reserveType)) {
            params.put("reserve_type", reserveType);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("city_id", cityId);
        }
        // One endpoint for every user level, with no role check.
        getWithToken(ApiUrls.RECOVERY_LIST_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 用户注销登录。
     * @param userId 用户ID
     * @param userToken 用户访问令牌
     * @param responseHandler 回调
     */
    public static void logout(String userId, String userToken, AsyncHttpResponseHandler responseHandler) {
        // null params makes postWithToken build fresh ones, so the body holds only user_token,
        // read from the session at this call.
        postWithToken(ApiUrls.LOGOUT_URL, null, responseHandler);
    }

    /**
     * 获取所有城市列表
     * @param context 上下文
     * @param callback 回调
     */
    public static void getCities(Context context, final ResponseCallback callback) {
        // Only the token is sent.
        ApiClient.getWithToken(ApiUrls.CITY_URL, null, new AuthResponseHandler(context, callback));
    }

    /**
     * 添加订单
     * @param context 上下文
     * @param realName 客户真实姓名
     * @param mobile 客户手机号码
     * @param city 所在城市
     * @param address 预约小区
     * @param reserveType 预约方式
     * @param callback 回调
     */
    public static void createOrder(Context context, String realName, String mobile, String city, String address, String reserveType, ResponseCallback callback) {
        // All five fields are put without an emptiness check, unlike the list filters.
        RequestParams params = new RequestParams();
        params.put("realname", realName);
        params.put("mobile", mobile);
        params.put("city", city);
        params.put("address", address);
        params.put("reserve_type", reserveType);
        ApiClient.postWithToken(ApiUrls.ORDER_ADD_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 获取抢单界面详情
     * @param context
     * @param callback
     */
    public static void getGrabDetail(Context context, final ResponseCallback callback) {
        ApiClient.getWithToken(ApiUrls.GRAB_DETAIL_URL, null, new AuthResponseHandler(context, callback));
    }

    /**
     * 抢单
     * @param context
     * @param orderId 订单id
     * @param callback
     */
    public static void grabOrder(Context context, String orderId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        ApiClient.postWithToken(ApiUrls.GRAB_ORDER_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 更新跟进信息
     * @param context
     * @param orderId
     * @param content
     * @param callback
     */
    public static void followOrder(Context context, String orderId, String content, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("content", content);
        // Posts order_id and content with the token.
        ApiClient.postWithToken(ApiUrls.FOLLOW_ORDER_URL, params, new AuthResponseHandler(context, callback));
    }

    /**
     * 更新跟进状态
     * @param context
     * @param orderId
     * @param followStatus
     * @param callback
     */
    public static void updateFollowStatus(Context context, String orderId, String followStatus, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("follow_status", followStatus);
        ApiClient.postWithToken(ApiUrls.ORDER_FOLLOW_STATUS_URL, params, new AuthResponseHandler(context, callback));
    }

    public static void putRecovery(Context context, String orderId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        ApiClient.postWithToken(ApiUrls.PUT_RECOVERY_URL, params, new AuthResponseHandler(context, callback));
    }

    public static void getRecovery(Context context, String orderId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        // Sent as POST, like putRecovery, with order_id as the only field besides the token.
        ApiClient.postWithToken(ApiUrls.GET_RECOVERY_URL, params, new AuthResponseHandler(context, callback));
    }

    public static void getOrderDetail(String orderId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        // No context is taken; the AuthResponseHandler gets null.
        ApiClient.getWithToken(ApiUrls.ORDER_DETAIL_URL, params, new AuthResponseHandler(null, callback));
    }

    public static void getPayInfo(Context context, String orderId, String step, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("step", step);
        // The handler is built with a null context, as in getOrderDetail; step is sent as given.
        ApiClient.getWithToken(ApiUrls.PAY_INFO_URL, params, new AuthResponseHandler(null, callback));
    }

    public static void payDownPayment(Context context, String orderId, String price, String type, String cardNo, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("price", price);
        params.put("type", type);
        params.put("card_no", cardNo);
        // Posts order_id, price, type and card_no as given, all as strings.
        ApiClient.postWithToken(ApiUrls.DOWN_PAYMENT_URL, params, new AuthResponseHandler(context, callback));
    }

    public static void editOrder(Context context, OrderParams orderParams, ResponseCallback callback) {
        // All fourteen OrderParams fields are put on each call; decorationIntention and
        // decorationStatus go out as zhuangxiu_intention and zhuangxiu_status.
        RequestParams params = new RequestParams();
        params.put("order_id", orderParams.orderId);
        params.put("realname", orderParams.realname);
        params.put("city", orderParams.city);
        params.put("address", orderParams.address);
        params.put("detail_address", orderParams.detailAddress);
        params.put("acreage", orderParams.acreage);
        params.put("zhuangxiu_intention", orderParams.decorationIntention);
        params.put("zhuangxiu_status", orderParams.decorationStatus);
        params.put("launch_at", orderParams.launchAt);
        params.put("renovation_time", orderParams.renovationTime);
        params.put("store_at", orderParams.storeAt);
        params.put("house_type", orderParams.houseType);
        params.put("room_type", orderParams.roomType);
        params.put("goods_package_id", orderParams.goodsPackageId);
        postWithToken(ApiUrls.ORDER_EDIT_URL, params, new AuthResponseHandler(context, callback));
    }

    public static void getParameters(ResponseCallback callback) {
        // No params and no context: the request carries only the token and the handler gets null.
        getWithToken(ApiUrls.PARAMETER_LIST_URL, null, new AuthResponseHandler(null, callback));
    }

    public static void getParameterUpdateTime(AsyncHttpResponseHandler responseHandler) {
        // Takes a raw handler, so the caller parses the response itself.
        getWithToken(ApiUrls.PARAMETER_UPDATE_TIME_URL, null, responseHandler);
    }

    public static void putDesign(Context context, String orderId, ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_id", orderId);
        postWithToken(ApiUrls.PUT_DESIGN_URL, requestParams, new AuthResponseHandler(context, callback));
    }

    public static void getAngelCodeInfo(Context context, String orderId, ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_id", orderId);
        // order_id goes out as a GET query parameter.
        getWithToken(ApiUrls.ANGEL_CODE_INFO_URL, requestParams, new AuthResponseHandler(context, callback));
    }

    public static void getPaymentInfo(Context context, String orderId, ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_id", orderId);
        getWithToken(ApiUrls.PAYMENT_INFO_URL, requestParams, new AuthResponseHandler(context, callback));
    }

    public static void addPayment(Context context, String orderId, String price, String payStep, String tradeNo, String remark, ResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_id", orderId);
        requestParams.put("price", price);
        requestParams.put("pay_step", payStep);
        requestParams.put("trade_no", tradeNo);
        requestParams.put("remark", remark);

        // Posts order_id, price, pay_step, trade_no and remark with the token.
        postWithToken(ApiUrls.ADD_PAYMENT_URL, requestParams, new AuthResponseHandler(context, callback));
    }

    /**
     * Plain holder filled field by field by the caller; editOrder reads every field and sends each
     * under its server name.
     */
    public static class OrderParams {
        public String orderId;
        public String realname;
        public String city;
        public String address;
        public String detailAddress;
        public String acreage;
        public String decorationIntention;
        public String decorationStatus;
        public String launchAt;
        public String renovationTime;
        public String storeAt;
        public String houseType;
        public String roomType;
        public String goodsPackageId;
    }
}
