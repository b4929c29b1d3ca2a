/*
 * Shows one loading dialog at a time, with a spinning icon and a message. It closes either plainly
 * or after swapping in a success or failure text and icon. The dialog, icon, text view and
 * animation live in static fields set by show, so every dismiss method needs an earlier show call.
 * A second show overwrites those fields, after which the first dialog can no longer be dismissed
 * here.
 */
package cn.nordatix.consultant.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogContentView;

@SuppressLint("InflateParams")
public class LoadingDialog {
    private static Animation rotateAnimation;
    private static ActionDialog dialog;
    private static ImageView loadingIcon;
    private static TextView messageView;

    public static void show(Context context, int loadingMsgId) {
        final View customView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        messageView = (TextView) customView.findViewById(R.id.tv_loading);
        loadingIcon = (ImageView) customView.findViewById(R.id.iv_loading);
        loadingIcon.setVisibility(View.VISIBLE);
        rotateAnimation = createRotateAnimation();
        loadingIcon.setAnimation(rotateAnimation);
        messageView.setText(loadingMsgId);
        // The content box is 300 by 120 dp converted to pixels, on a transparent background, and
        // the dialog is created with setCancelable(false).
        dialog = ActionDialog.newDialog(context)
                .setContentWidth(DensityUtil.dpToPx(context, 300.0F))
                .setContentHeight(DensityUtil.dpToPx(context, 120.0F))
                .setGravity(Gravity.CENTER)
                .setBackgroundColorResId(android.R.color.transparent)
                .setContentView(new DialogContentView(customView))
                .setCancelable(false)
                .create();
        dialog.show();
        rotateAnimation.start();
    }

    public static void dismiss() {
        dialog.dismiss();
    }

    public static void dismissWithSuccess(int loadingOkMsgId) {
        messageView.setText(loadingOkMsgId);
        // Stops the rotation before swapping the icon, so the result icon is not left spinning.
        // The dialog is then dismissed in the same call.
        rotateAnimation.cancel();
        loadingIcon.clearAnimation();
        loadingIcon.setImageResource(R.drawable.icon_loading_ok);
        dialog.dismiss();
    }

    public static void dismissWithFailure(int loadingFailureMsgId) {
        messageView.setText(loadingFailureMsgId);
        rotateAnimation.cancel();
        loadingIcon.clearAnimation();
        loadingIcon.setImageResource(R.drawable.icon_loading_failure);
        dialog.dismiss();
    }

    private static Animation createRotateAnimation() {
        // Makes one full turn about the icon's centre (0.5 of its own width and height) every 1000
        // ms. It runs at constant speed and repeats until cancelled.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }
}
