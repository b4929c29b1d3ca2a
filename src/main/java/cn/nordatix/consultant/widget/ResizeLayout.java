/*
 * Passes each size change reported through onSizeChanged to a single listener, which
 * setOnResizeListener sets or replaces. With no listener, the layout only resizes.
 */
package cn.nordatix.consultant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports its size changes, for example when the soft keyboard opens.
 */
public class ResizeLayout extends LinearLayout {
    private OnResizeListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super runs first, so the layout's own handling is done before the listener sees the new
        // size.
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onResizeChanged(w, h, oldw, oldh);
        }
    }

    public interface OnResizeListener {
        void onResizeChanged(int w, int h, int oldw, int oldh);
    }
}
