/*
 * When run, calls requestLayout on the login activity's resizeLayout, queuing a fresh measure and
 * layout pass for it.
 */
package cn.nordatix.consultant.activity;

/**
 * 强制重排版 Runnable
 */
class RelayoutRunnable implements Runnable {

    final LoginActivity activity;

    RelayoutRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resizeLayout.requestLayout();
    }
}
