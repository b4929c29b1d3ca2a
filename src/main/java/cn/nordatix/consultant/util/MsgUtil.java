/*
 * Shows a colored MessageBar notice on an activity, with one method per color. Each color has an
 * overload for a string resource id and one for a literal string. The MsgGravity argument picks
 * the placement through a switch. TOP passes no gravity, so MessageBar's own default applies.
 */
package cn.nordatix.consultant.util;

import android.app.Activity;
import android.view.Gravity;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.widget.message.MessageBar;

/**
 * Shows short MessageBar notices in three colors. Every notice lasts 3000 ms, and BOTTOM differs
 * from TOP only by the added setGravity(Gravity.BOTTOM) call.
 */
public class MsgUtil {
    public static enum MsgStyle {ALERT, CONFIRM, INFO}

    /**
     * Only these two placements are handled. Any further MsgGravity value would match no case in
     * any switch and show nothing.
     */
    public static enum MsgGravity {TOP, BOTTOM}

    private MsgUtil() {

    }

    /**
     * A null appearFrom throws NullPointerException at the switch, as any Java switch on a null
     * enum does.
     */
    public static void showAlert(Activity activity, int msgId, MsgGravity appearFrom) {
        switch (appearFrom) {
            case TOP:
                // Each call builds a new Style with duration 3000 and a color resource. Changing
                // the duration means editing all twelve such calls.
                MessageBar.make(activity, msgId, new MessageBar.Style(3000, R.color.alert)).show();
                break;
            case BOTTOM:
                MessageBar.make(activity, msgId, new MessageBar.Style(3000, R.color.alert)).setGravity(Gravity.BOTTOM).show();
                break;
        }
    }

    /**
     * String version of showAlert, which shows the text as passed instead of looking it up as a
     * resource.
     */
    public static void showAlert(Activity activity, String msg, MsgGravity appearFrom) {
        switch (appearFrom) {
            case TOP:
                MessageBar.make(activity, msg, new MessageBar.Style(3000, R.color.alert)).show();
                break;
            case BOTTOM:
                MessageBar.make(activity, msg, new MessageBar.Style(3000, R.color.alert)).setGravity(Gravity.BOTTOM).show();
                break;
        }
    }

    /**
     * Same placement logic as showAlert, colored with R.color.info.
     */
    public static void showInfo(Activity activity, int msgId, MsgGravity appearFrom) {
        switch (appearFrom) {
            case TOP:
                MessageBar.make(activity, msgId, new MessageBar.Style(3000, R.color.info)).show();
                break;
            case BOTTOM:
                MessageBar.make(activity, msgId, new MessageBar.Style(3000, R.color.info)).setGravity(Gravity.BOTTOM).show();
                break;
        }
    }

    public static void showInfo(Activity activity, String msg, MsgGravity appearFrom) {
        switch (appearFrom) {
            case TOP:
                MessageBar.make(activity, msg, new MessageBar.Style(3000, R.color.info)).show();
                break;
            case BOTTOM:
                MessageBar.make(activity, msg, new MessageBar.Style(3000, R.color.info)).setGravity(Gravity.BOTTOM).show();
                break;
        }
    }

    /**
     * Same placement logic, colored with R.color.confirm.
     */
    public static void showConfirm(Activity activity, int msgId, MsgGravity appearFrom) {
        switch (appearFrom) {
            case TOP:
                MessageBar.make(activity, msgId, new MessageBar.Style(3000, R.color.confirm)).show();
                break;
            case BOTTOM:
                MessageBar.make(activity, msgId, new MessageBar.Style(3000, R.color.confirm)).setGravity(Gravity.BOTTOM).show();
                break;
        }
    }

    public static void showConfirm(Activity activity, String msg, MsgGravity appearFrom) {
        switch (appearFrom) {
            case TOP:
                MessageBar.make(activity, msg, new MessageBar.Style(3000, R.color.confirm)).show();
                break;
            case BOTTOM:
                MessageBar.make(activity, msg, new MessageBar.Style(3000, R.color.confirm)).setGravity(Gravity.BOTTOM).show();
                break;
        }
    }

}
