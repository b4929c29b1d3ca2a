package cn.nordatix.consultant.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context stored by init.
 */
public class ToastUtil {
    private static Context context;

    private ToastUtil() {
    }

    public static void init(Context context) {
        ToastUtil.context = context;
    }

    public static void show(int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null message shows an empty toast.
     */
    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
