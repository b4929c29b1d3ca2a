package cn.nordatix.consultant.widget.dialog;

/**
 * Called when an {@link ActionDialog} is cancelled by Back or by a touch outside it.
 */
public interface DialogCancelListener {
    void onCancel(ActionDialog dialog);
}
