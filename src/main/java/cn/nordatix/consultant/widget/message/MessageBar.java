package cn.nordatix.consultant.widget.message;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.nordatix.consultant.R;

/**
 * A notice bar laid over the activity's content (layout app_msg). It shows at the top unless
 * {@link #setGravity(int)} says otherwise, and removes itself after the style's duration. A new
 * bar replaces the one still showing in the same activity.
 */
public class MessageBar {
    private final Activity activity;
    private final CharSequence text;
    private final Style style;
    private int gravity = Gravity.TOP;

    private MessageBar(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    public static MessageBar make(Activity activity, int msgResId, Style style) {
        return new MessageBar(activity, activity.getText(msgResId), style);
    }

    public static MessageBar make(Activity activity, String msg, Style style) {
        return new MessageBar(activity, msg, style);
    }

    /**
     * Vertical place of the bar, Gravity.TOP (the default) or Gravity.BOTTOM.
     */
    public MessageBar setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView bar = (TextView) LayoutInflater.from(activity).inflate(R.layout.app_msg, content, false);
        bar.setText(text);
        bar.setBackgroundResource(style.bgColorRes);

        TextView previous = (TextView) content.findViewById(R.id.status_msg);
        if (previous != null) {
            content.removeView(previous);
        }
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) bar.getParent();
                if (parent != null) {
                    parent.removeView(bar);
                }
            }
        }, style.durationMs);
    }

    /**
     * How long a bar stays (ms) and its background colour resource.
     */
    public static class Style {
        final int durationMs;
        final int bgColorRes;

        public Style(int durationMs, int bgColorRes) {
            this.durationMs = durationMs;
            this.bgColorRes = bgColorRes;
        }
    }
}
