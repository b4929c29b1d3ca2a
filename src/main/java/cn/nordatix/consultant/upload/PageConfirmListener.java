/*
 * Handles clicks inside an ActionDialog for UploadPageActivity: the confirm button dismisses the
 * dialog, and clicks on any other view are ignored.
 */
package cn.nordatix.consultant.upload;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.widget.dialog.ActionClickListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class PageConfirmListener implements ActionClickListener {
    final UploadPageActivity activity;

    PageConfirmListener(UploadPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ActionDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                dialog.dismiss();
                break;
        }
    }
}
