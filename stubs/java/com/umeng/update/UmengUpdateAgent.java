/*
 * Stand-in for the Umeng SDK (update), which is not served from a public repository. The update
 * check asks no server: it answers at once, status 1 (no newer version) unless a test has set one
 * with setNewVersion, then status 0 with that version.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static String newVersion;

    private UmengUpdateAgent() {
    }

    /**
     * For tests: the version the next checks report as newer; null means no newer version.
     */
    public static void setNewVersion(String version) {
        newVersion = version;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    /**
     * Background check.
     */
    public static void update(Context context) {
        check(context);
    }

    /**
     * Check asked for by the user.
     */
    public static void forceUpdate(Context context) {
        check(context);
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + updateInfo.version + " 可以更新了。")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void check(Context context) {
        UpdateResponse response = newVersion == null ? null : new UpdateResponse(newVersion);
        int status = response == null ? 1 : 0;
        if (listener != null) {
            listener.onUpdateReturned(status, response);
        }
        if (response != null && autoPopup) {
            showUpdateDialog(context, response);
        }
    }
}
