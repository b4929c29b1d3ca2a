/*
 * Single-button dialog listener that closes the StepAheadActivity it was given when the button is
 * pressed; the dialog argument is ignored.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.util.DialogUtil.SingleButtonListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class ActivityFinishCallback implements SingleButtonListener {
    final StepAheadActivity activity;

    ActivityFinishCallback(final StepAheadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final ActionDialog dialog) {
        activity.finish();
    }
}
