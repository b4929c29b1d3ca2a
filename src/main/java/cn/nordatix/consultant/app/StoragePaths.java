/*
 * Constants for on-device storage folders, list paging, payment steps and payment types.
 * STORAGE_ROOT_DIR is fixed from the external storage directory when the class initializes and
 * ends with a slash, so IMAGE_DIR is that root plus images/.
 */
package cn.nordatix.consultant.app;

import android.os.Environment;

/**
 * 系统存储路径定义
 *
 */
public class StoragePaths {

	/**
	 * 存储的根目录（内存卡）
	 */
	public static final String STORAGE_ROOT_DIR =
			Environment.getExternalStorageDirectory() + "/nordatixAdvisor/";
	
	/**
	 * 存储图片的目录地址
	 */
	public static final String IMAGE_DIR = StoragePaths.STORAGE_ROOT_DIR + "images/";

	public static final long STEP_ONE = 1;

	/**
	 * 每页返回15条数据
	 */
	public static final long PAGE_LIMIT = 15;

	public static final long STEP_TWO = 2;


	public static final String PAY_TYPE_POS = "Pos";

	public static final String PAY_TYPE_BANK_CARD = "BankCard";

	public static final String PAY_TYPE_OTHER = "Other";

	public static final String NEW_DOWN_PAYMENT_STEP = "NewDownPayment";
	public static final String NEW_PAYMENT_FIRST_STEP = "NewPaymentFirst";

	public static final String NEW_PAYMENT_END_STEP = "NewPaymentEnd";
	/**
	 * Holds the same string as NEW_DOWN_PAYMENT_STEP, as the other two key constants do for their
	 * steps.
	 */
	public static final String NEW_DOWN_PAYMENT_KEY = "NewDownPayment";
	public static final String NEW_PAYMENT_FIRST_KEY = "NewPaymentFirst";
	public static final String NEW_PAYMENT_END_KEY = "NewPaymentEnd";
}
