package cn.nordatix.consultant.widget.dialog;

import android.view.View;

/**
 * Holds the caller-inflated view that an {@link ActionDialog} shows as its content.
 */
public class DialogContentView {
    private final View view;

    public DialogContentView(View view) {
        this.view = view;
    }

    View getView() {
        return view;
    }
}
