/*
 * Handles a tap in the follow-status ActionDialog of OrderOperationActivity by closing the dialog
 * and passing the tapped entry of the activity's followStatuses list to saveFollowStatus.
 */
package cn.nordatix.consultant.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.nordatix.consultant.widget.dialog.ActionDialog;

class FollowStatusDialogItemClickListener implements AdapterView.OnItemClickListener {
    final OrderOperationActivity activity;
    private final ActionDialog dialog;

    FollowStatusDialogItemClickListener(OrderOperationActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before saving; position must index activity.followStatuses in the
        // dialog's row order.
        dialog.dismiss();
        activity.saveFollowStatus(activity.followStatuses.get(position));
    }
}
