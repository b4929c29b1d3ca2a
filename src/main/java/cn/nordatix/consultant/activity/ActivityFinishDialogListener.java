/*
 * Dialog cancel listener that finishes the StepAheadActivity it holds, so cancelling the dialog
 * also closes that screen; the dialog itself is not touched.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogCancelListener;

class ActivityFinishDialogListener implements DialogCancelListener {
    final StepAheadActivity activity;

    ActivityFinishDialogListener(final StepAheadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final ActionDialog dialog) {
        activity.finish();
    }
}
