/*
 * Maps clicks in the two-button dialog to the positive or negative callback of a
 * DialogUtil.DoubleButtonListener.
 */
package cn.nordatix.consultant.util;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.widget.dialog.ActionClickListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class DoubleButtonClickListener implements ActionClickListener {
    private final DialogUtil.DoubleButtonListener listener;

    DoubleButtonClickListener(DialogUtil.DoubleButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(ActionDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_positive:
                if (listener != null) {
                    listener.onPositiveClick(dialog);
                }
                break;
            // A null listener is allowed, and the click then only closes the dialog.
            case R.id.btn_dialog_negtive:
                if (listener != null) {
                    listener.onNegativeClick(dialog);
                }
                break;
        }
        // Runs after the switch, so any click this listener receives closes the dialog. That
        // includes ids other than the two buttons and clicks made with a null listener.
        dialog.dismiss();
    }
}
