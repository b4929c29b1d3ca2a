/*
 * Single-button dialog listener that only dismisses the dialog it is handed; the UserInfoActivity
 * it holds is kept as a field and left alone.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.util.DialogUtil.SingleButtonListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class DismissDialogCallback implements SingleButtonListener {
    final UserInfoActivity activity;

    DismissDialogCallback(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final ActionDialog dialog) {
        dialog.dismiss();
    }
}
