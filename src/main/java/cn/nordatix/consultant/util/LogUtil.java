package cn.nordatix.consultant.util;

import android.util.Log;

import cn.nordatix.consultant.DebugFlags;

/**
 * Logging that only happens while {@link DebugFlags#DEBUG} is true. A null message is logged as
 * "null".
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Same as {@link #log(String, String)}.
     */
    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    /**
     * Same as {@link #log(String, String)}.
     */
    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (DebugFlags.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (DebugFlags.DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
