package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.session.SessionManager;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.widget.dialog.ActionClickListener;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class LogoutDialogListener implements ActionClickListener {

    final MainActivity activity;

    LogoutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ActionDialog hostDialog, View v) {
        if (v.getId() == R.id.btn_yes) {
            // The token is read while this request is built, before SessionManager.clear() drops
            // it. Its result does not affect the steps below.
            ApiClient.logout(null, null, new LogoutResponseHandler(this));
            SessionStore.getInstance().clearSearchHistory();
            SessionManager.clear();
            StartupActivity.start(activity);
        } else if (v.getId() == R.id.btn_no) {
            // Any other view id does nothing.
            hostDialog.dismiss();
        }
    }
}
