/*
 * Background loop that feeds the countdown handler. It sends one message for each value from 59
 * down to 0 and stops early once the activity's isCounting flag is false. The flag is checked only
 * at the start of each step.
 */
package cn.nordatix.consultant.activity;

import android.os.Message;

import cn.nordatix.consultant.util.LogUtil;

class SetAccountCountdownRunnable implements Runnable {
	final SetAccountActivity activity;
	SetAccountCountdownRunnable(SetAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		LogUtil.debug(SetAccountActivity.TAG, "开始倒计时线程");
		for (int i= 59; i>=0; i--) {
			if (!activity.isCounting) {
				break;
			}
			try {
				Message msg = activity.countdownHandler.obtainMessage();
				msg.arg1 = i;
				msg.what = 0;
				activity.countdownHandler.sendMessage(msg);
				
				// Sixty steps at 1200 ms apart take about 72 seconds in total. An interrupt only
				// cuts one sleep short, and the loop carries on.
				Thread.sleep(1200);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LogUtil.debug(SetAccountActivity.TAG, "倒计时线程退出");
	}
}
