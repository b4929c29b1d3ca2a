/*
 * Runnable for a LoginActivity countdown: it posts the values 59 down to 0 to the activity's
 * handler as what 0, one every 1.2 seconds, about 72 seconds in all.
 */
package cn.nordatix.consultant.activity;

import android.os.Message;

import cn.nordatix.consultant.util.LogUtil;

class CountdownThread implements Runnable {

    final LoginActivity activity;

    CountdownThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.log(LoginActivity.TAG, "开始倒计时线程");
        // Checked before each tick, so clearing isCountingDown ends the loop after the current
        // sleep.
        for (int i = 59; i >= 0 && activity.isCountingDown; i--) {
            try {
                Message msg = activity.handler.obtainMessage();
                msg.arg1 = i;
                msg.what = 0;
                activity.handler.sendMessage(msg);
                Thread.sleep(1200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.log(LoginActivity.TAG, "倒计时线程退出");
    }
}
