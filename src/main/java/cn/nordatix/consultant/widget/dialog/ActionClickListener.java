package cn.nordatix.consultant.widget.dialog;

import android.view.View;

/**
 * Receives clicks on the views of an {@link ActionDialog}'s content. The dialog stays open; the
 * listener decides whether to dismiss it.
 */
public interface ActionClickListener {
    void onClick(ActionDialog dialog, View view);
}
