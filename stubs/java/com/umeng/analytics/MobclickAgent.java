/*
 * Stand-in for the Umeng SDK (analytics), which is not served from a public repository. Only the
 * members the app calls exist here, and they do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
