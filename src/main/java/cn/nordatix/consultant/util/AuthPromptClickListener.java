/*
 * Handles clicks in the authorization prompt dialog that DialogUtil.showAuthDialog builds.
 */
package cn.nordatix.consultant.util;

import android.content.Context;
import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.activity.GoToAuthActivity;
import cn.nordatix.consultant.widget.dialog.ActionClickListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class AuthPromptClickListener implements ActionClickListener {
    private final Context context;

    AuthPromptClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(ActionDialog dialog, View view) {
        // Only the how-to-auth view reacts: it starts GoToAuthActivity and then dismisses the
        // dialog. Clicks on any other view id leave the dialog open.
        switch (view.getId()) {
            case R.id.tv_how_to_auth:
                GoToAuthActivity.start(context);
                dialog.dismiss();
                break;
        }
    }
}
