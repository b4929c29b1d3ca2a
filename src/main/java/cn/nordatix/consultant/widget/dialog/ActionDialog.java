/*
 * The Builder only collects settings. create hands them to the private constructor, which applies
 * them once. The constructor wraps the content in a FrameLayout that carries the background
 * colour, sizes and places the window, and wires the click and cancel listeners. show adds an
 * entry animation picked from the same gravity.
 */
package cn.nordatix.consultant.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.nordatix.consultant.R;

/**
 * Modal dialog around a caller-inflated view, placed by gravity. Built with
 * {@link #newDialog(Context)}: every builder setter returns the builder and
 * {@link Builder#create()} returns the dialog without showing it.
 */
public class ActionDialog extends Dialog {
    private final FrameLayout container;
    private final int gravity;

    private ActionDialog(Builder builder) {
        super(builder.context);
        this.gravity = builder.gravity;
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        container = new FrameLayout(builder.context);
        container.setBackgroundResource(builder.backgroundColorResId);
        // A content view must be set before create. The view must have no parent, so one content
        // view serves only one dialog.
        View content = builder.contentView.getView();
        container.addView(content);
        setContentView(container);

        Window window = getWindow();
        // A transparent window background drops the default dialog frame, so only the container's
        // colour shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        // Gravity is compared exactly, so BOTTOM|CENTER_HORIZONTAL is not treated as an edge.
        boolean edge = gravity == Gravity.BOTTOM || gravity == Gravity.TOP;
        // A width of 0 means unset: BOTTOM then gives MATCH_PARENT, while CENTER gives
        // WRAP_CONTENT.
        int width = builder.contentWidth != 0 ? builder.contentWidth
                : edge ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = builder.contentHeight != 0 ? builder.contentHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);

        setCancelable(builder.cancelable);
        // Left null, the touch-outside behaviour stays as setCancelable left it.
        if (builder.canceledOnTouchOutside != null) {
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
        if (builder.clickListener != null) {
            routeClicks(content, builder.clickListener);
        }
        if (builder.cancelListener != null) {
            // Only a cancel reaches this listener; dismiss() called from code does not.
            final DialogCancelListener cancelListener = builder.cancelListener;
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelListener.onCancel(ActionDialog.this);
                }
            });
        }
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    @Override
    public void show() {
        // Calling show on a dialog that is already showing does not replay the animation.
        boolean wasShowing = isShowing();
        super.show();
        if (!wasShowing) {
            // BOTTOM slides in from below, TOP from above, and any other gravity fades in.
            int anim = gravity == Gravity.BOTTOM ? R.anim.slide_in_bottom
                    : gravity == Gravity.TOP ? R.anim.slide_in_top : R.anim.fade_in_center;
            container.startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        }
    }

    /**
     * Sends clicks on every view with an id (lists excepted, they have item clicks) to the
     * listener.
     */
    private void routeClicks(View view, final ActionClickListener listener) {
        // Children are handled before the view itself, so a group that has an id also gets a
        // listener.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                routeClicks(group.getChildAt(i), listener);
            }
        }
        // AdapterView refuses setOnClickListener with an exception, so lists are skipped.
        if (view.getId() == View.NO_ID || view instanceof AdapterView) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ActionDialog.this, v);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private Boolean canceledOnTouchOutside;
        private ActionClickListener clickListener;
        private DialogCancelListener cancelListener;
        private DialogContentView contentView;
        /**
         * A width or height of 0 falls back to the defaults chosen in the constructor.
         */
        private int contentWidth;
        private int contentHeight;
        private int backgroundColorResId = android.R.color.white;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Whether Back or a touch outside closes the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnClickListener(ActionClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * Called when the dialog is cancelled (Back or a touch outside).
         */
        public Builder setOnDismissListener(DialogCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setContentView(DialogContentView contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Width in px.
         */
        public Builder setContentWidth(int px) {
            this.contentWidth = px;
            return this;
        }

        /**
         * Height in px.
         */
        public Builder setContentHeight(int px) {
            this.contentHeight = px;
            return this;
        }

        /**
         * Replaces the default white background of the content.
         */
        public Builder setBackgroundColorResId(int colorRes) {
            this.backgroundColorResId = colorRes;
            return this;
        }

        public ActionDialog create() {
            return new ActionDialog(this);
        }
    }
}
