package cn.nordatix.consultant.activity;

import android.os.Message;

import cn.nordatix.consultant.util.LogUtil;

/**
 * Sends one message per second step from 59 down to 0, 1.2 s apart. A full run is 60 × 1200 ms,
 * about 72 s.
 */
class SetAccountCountdownRunnable implements Runnable {
	final SetAccountActivity a;
	SetAccountCountdownRunnable(SetAccountActivity a) {
		this.a = a;
	}
	
	@Override
	public void run() {
		LogUtil.debug(SetAccountActivity.TAG, "开始倒计时线程");
		for (int i= 59; i>=0; i--) {
			// isCounting is checked on each step, so clearing it stops the loop within one sleep.
			if (!a.isCounting) {
				break;
			}
			try {
				Message m = a.countdownHandler.obtainMessage();
				m.arg1 = i;
				m.what = 0;
				a.countdownHandler.sendMessage(m);
				
				Thread.sleep(1200);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LogUtil.debug(SetAccountActivity.TAG, "倒计时线程退出");
	}
}
