/*
 * Answers a two-button confirmation dialog for OrderOperationActivity: the positive button calls
 * putToRecyclePool, and the negative button does nothing.
 */
package cn.nordatix.consultant.activity;

import cn.nordatix.consultant.util.DialogUtil;
import cn.nordatix.consultant.widget.dialog.ActionDialog;

class OrderOperationDialogListener implements DialogUtil.DoubleButtonListener {
    final OrderOperationActivity activity;

    OrderOperationDialogListener(OrderOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(ActionDialog dialog) {
        activity.putToRecyclePool();
    }

    @Override
    public void onNegativeClick(ActionDialog dialog) {
    }
}
