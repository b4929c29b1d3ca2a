/*
 * Forwards a click on the single dialog button to a DialogUtil.SingleButtonListener and then
 * closes the dialog.
 */
package cn.nordatix.consultant.util;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.widget.dialog.ActionClickListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class SingleButtonClickListener implements ActionClickListener {
    private final DialogUtil.SingleButtonListener listener;

    SingleButtonClickListener(DialogUtil.SingleButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(ActionDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_single:
                if (listener != null) {
                    listener.onClick(dialog);
                }
                // Dismissal sits inside the case, so clicks on other view ids leave the dialog
                // open.
                dialog.dismiss();
                break;
        }
    }
}
