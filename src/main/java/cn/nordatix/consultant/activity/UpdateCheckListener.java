/*
 * Reacts to the result of an app update check made through the Umeng update library: a found
 * update goes to the library's own dialog, and other results become a short toast on the main
 * activity.
 */
package cn.nordatix.consultant.activity;

import android.widget.Toast;

import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements com.umeng.update.UmengUpdateListener {

    /**
     * The main activity is the Context for both the update dialog and each toast.
     */
    final MainActivity activity;

    UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Status 0 hands the response to the update library. Statuses 1, 2 and 3 only show a
        // toast, and any other status is ignored.
        switch (updateStatus) {
            case 0:
                // updateInfo is read only here. The toast cases never use it.
                com.umeng.update.UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
            case 1:
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "没有wifi连接， 只在wifi下更新",
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity, "网络超时", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
