/*
 * Reports whether the device has a connected mobile or Wi-Fi network, using the
 * ConnectivityManager of a context stored by init. init must run first. Until then the static
 * context is null, and every check throws NullPointerException.
 */
package cn.nordatix.consultant.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static Context context;
    private static final String TAG = NetworkUtil.class.getSimpleName();

    private NetworkUtil() {
    }

    public static void init(Context context) {
        NetworkUtil.context = context;

    }

    /**
     * True when either type is connected. Only mobile and Wi-Fi are checked, and the no-network
     * case is logged as a warning.
     */
    public static boolean isNetworkAvailable() {
        boolean hasMobileNetwork = isMobileConnected();
        boolean hasWifiNetwork = isWifiConnected();
        if (!hasMobileNetwork && !hasWifiNetwork) {
            LogUtil.warn(TAG, "无网络连接");
            return false;
        } else {
            return true;
        }
    }

    public static boolean isMobileConnected() {
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = conManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null when the device has no network of that type, which counts as
        // not connected.
        if (mobNetInfo != null) {
            return mobNetInfo.isConnected();
        } else {
            return false;
        }
    }

    public static boolean isWifiConnected() {
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = conManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null) {
            return wifiNetInfo.isConnected();
        } else {
            return false;
        }
    }
}
