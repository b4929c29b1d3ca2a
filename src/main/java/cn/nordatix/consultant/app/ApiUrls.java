/*
 * Holds the server endpoint URLs, each BASE_URL plus a path, along with the director role name and
 * a contact number. BASE_URL is declared below most of the fields that use it; because it and each
 * concatenation are compile-time constant strings, every URL is computed when compiling with the
 * full base and never starts with null. ApiClient still passes each URL through serverUrl, which
 * can replace the scheme and host at run time.
 */
package cn.nordatix.consultant.app;

/**
 * Api 接口地址定义
 *
 */
public class ApiUrls {


    /**
     * 获取房屋类型
     */
    public static final String HOUSE_TYPE_URL = ApiUrls.BASE_URL + "/api/parameter/house_type";
    /**
     * 获取装修状态
     */
    public static final String DECORATION_STATUS_URL = ApiUrls.BASE_URL + "/api/parameter/zhuangxiu_status";
    /**
     * 获取收款信息
     */
    public static final String PAY_INFO_URL = ApiUrls.BASE_URL + "/api/pay/info";

    /**
     * 缴纳定金
     */
    public static final String DOWN_PAYMENT_URL = ApiUrls.BASE_URL + "/api/pay/down-payment";

    /**
     * ApiClient.getRecovery sends order_id here by POST.
     */
    public static final String GET_RECOVERY_URL = ApiUrls.BASE_URL + "/api/order/get_recovery";

    //获取订单详情
    public static final String ORDER_DETAIL_URL = ApiUrls.BASE_URL + "/api/order/detail";

    /**
     * listRecoveryOrders uses this one list for every user level.
     */
    public static final String RECOVERY_LIST_URL = ApiUrls.BASE_URL + "/api/order/recovery_list";

    /**
     * putRecovery posts order_id here.
     */
    public static final String PUT_RECOVERY_URL = ApiUrls.BASE_URL + "/api/order/put_recovery";

    /**
     * 更新客户跟进状态
     */
    public static final String ORDER_FOLLOW_STATUS_URL = ApiUrls.BASE_URL + "/api/order/follow_status";

    /**
     * 添加跟进信息
     */
    public static final String FOLLOW_ORDER_URL = ApiUrls.BASE_URL + "/api/order/follow";

    //抢单接口
    public static final String GRAB_ORDER_URL = ApiUrls.BASE_URL + "/api/order/grab";

    //获取抢单信息
    public static final String GRAB_DETAIL_URL = ApiUrls.BASE_URL + "/api/order/grab_detail";

    //添加订单
    public static final String ORDER_ADD_URL = ApiUrls.BASE_URL + "/api/order/add";

    //获取城市接口
    public static final String CITY_URL = ApiUrls.BASE_URL + "/api/user/city";

    //获取预约方式接口
    public static final String RESERVE_TYPE_URL = ApiUrls.BASE_URL + "/api/parameter/reserve_type";

    //获取订单
    public static final String MY_ORDER_LIST_URL = ApiUrls.BASE_URL + "/api/order/my_list";

    /**
     * 登出请求地址
     */
    public static final String LOGOUT_URL = ApiUrls.BASE_URL + "/api/user/logout";

    /**
     * 跟进状态参数
     */
    public static final String FOLLOW_STATUS_PARAMETER_URL = ApiUrls.BASE_URL + "/api/parameter/follow_status";

    /**
     * 文件上传地址
     */
    public static final String FILE_UPLOAD_URL = ApiUrls.BASE_URL + "/file";

    /**
     * 用户信息修改地址
     */
    public static final String USER_EDIT_URL = ApiUrls.BASE_URL + "/api/user/edit";

    /**
     * 用户信息请求地址
     */
    public static final String USER_INFO_URL = ApiUrls.BASE_URL + "/api/user/info";

    /**
     * 联系电话
     */
    public static final String CUSTOMER_SERVICE_PHONE = "13900001234";

    /**
     * 用户注册地址
     */
    public static final String REGISTER_URL = ApiUrls.BASE_URL + "/api/user/register";

    /**
     * 用户登录地址
     */
    public static final String LOGIN_URL = ApiUrls.BASE_URL + "/api/user/login";

    /**
     * 请求服务器的基地址
     */
     public static final String BASE_URL = "https://api.advisor.example";
    /**
     * 用户短信验证码
     */
    public static final String SMS_CAPTCHA_URL = ApiUrls.BASE_URL + "/captcha/sms";

    /**
     * 获取户型信息
     */
    public static final String ROOM_TYPE_URL = ApiUrls.BASE_URL + "/api/parameter/room_type";

    /**
     * 获取产品包规格
     */
    public static final String GOODS_PACKAGE_URL = ApiUrls.BASE_URL + "/api/parameter/goods_package";

    /**
     * editOrder posts every OrderParams field here.
     */
    public static final String ORDER_EDIT_URL = ApiUrls.BASE_URL + "/api/order/edit";

    public static final String DECORATION_INTENTION_URL = ApiUrls.BASE_URL + "/api/parameter/zhuangxiu_intention";

    /**
     * getParameters requests this with the token alone.
     */
    public static final String PARAMETER_LIST_URL = ApiUrls.BASE_URL + "/api/parameter/list";

    /**
     * getParameterUpdateTime calls this with a raw handler instead of a ResponseCallback.
     */
    public static final String PARAMETER_UPDATE_TIME_URL = ApiUrls.BASE_URL + "/api/parameter/update_time";

    /**
     * Chosen over MY_ORDER_LIST_URL when the stored user level equals DIRECTOR_ROLE.
     */
    public static final String DIRECTOR_ORDER_LIST_URL = ApiUrls.BASE_URL + "/api/order/director_list";

    /**
     * 总监用户
     */
    public static final String DIRECTOR_ROLE = "director";

    /**
     * listCompletedOrders picks this for users whose level is not DIRECTOR_ROLE, and the next one
     * for directors.
     */
    public static final String COMPLETED_ORDER_LIST_URL = ApiUrls.BASE_URL + "/api/order/completed_list";
    public static final String COMPLETED_DIRECTOR_LIST_URL = ApiUrls.BASE_URL + "/api/order/completed_director_list";

    /**
     * putDesign posts order_id here.
     */
    public static final String PUT_DESIGN_URL = ApiUrls.BASE_URL + "/api/order/put_design";

    /**
     * getAngelCodeInfo reads this by GET with order_id.
     */
    public static final String ANGEL_CODE_INFO_URL = ApiUrls.BASE_URL + "/api/pay/angel-code-info";

    /**
     * 交款详情
     */
    public static final String PAYMENT_INFO_URL = ApiUrls.BASE_URL + "/api/payment/info";

    /**
     * 上传交款信息
     */
    public static final String ADD_PAYMENT_URL = ApiUrls.BASE_URL + "/api/payment/add-pay";

}
