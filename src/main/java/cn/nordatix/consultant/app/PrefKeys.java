/*
 * Names for SharedPreferences storage: one file name and the keys for the signed-in user's fields,
 * the search history, and the cached API parameters with their last update time.
 */
package cn.nordatix.consultant.app;

/**
 * SharedPreference存取的Key值定义
 *
 */
public class PrefKeys {

	public static final String SHARED_PREFS_NAME = "nordatix_consultant_sharedpref";
	/**
	 * The keys share a cn.nordatix.adviser prefix rather than the package name; changing any key
	 * string leaves data saved under the old string unread through the new one.
	 */
	public static final String USER_ID = "cn.nordatix.adviser.user.id";
	public static final String USER_NICKNAME = "cn.nordatix.adviser.user.nickname";
	public static final String USER_TYPE = "cn.nordatix.adviser.user.type";
	public static final String USER_HEADIMAGE = "cn.nordatix.adviser.user.headimage";
	/**
	 * 用户身份证号
	 */
	public static final String USER_ID_CARD = "cn.nordatix.adviser.user.idcard";
	public static final String USER_MOBILE = "cn.nordatix.adviser.user.mobile";
	public static final String USER_TOKEN = "cn.nordatix.adviser.user.token";
	/**
	 * 用户审核状态
	 */
	public static final String USER_AUTH_STATUS = "cn.nordatix.adviser.user.authstatus";
	/**
	 * 用户入驻类型
	 */
	public static final String USER_ADVISER_TYPE = "cn.nordatix.adviser.user.adviser.type";
	/**
	 * 用户级别（如 director）
	 */
	public static final String USER_LEVEL = "cn.nordatix.adviser.user.level";
	public static final String SEARCH_HISTORY = "cn.nordatix.adviser.client.search_history";

	/**
	 * 持久化的 Api 参数
	 */
	public static final String API_PARAMETERS = "cn.nordatix.adviser.api.parameters";

	/**
	 * Api 参数的最后更新时间
	 */
	public static final String API_PARAMETERS_UPDATE_TIME = "cn.nordatix.adviser.api.parameters_update_time";
}
