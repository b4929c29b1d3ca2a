package cn.nordatix.consultant.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
