package cn.nordatix.consultant.session;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the open screens and of where a signed-in session starts and ends. Every screen
 * registers itself in onCreate through init; finished screens are dropped on the next init.
 */
public class SessionManager {
    private static final List<Activity> activities = new ArrayList<Activity>();
    private static Activity sessionRoot;

    private SessionManager() {
    }

    /**
     * Registers a newly created screen.
     */
    public static void init(Activity activity) {
        dropFinished();
        activities.add(activity);
    }

    /**
     * Called right after a login, once the main screen has been started: closes the screens that
     * led to the login, so the main screen becomes the first one.
     */
    public static void start() {
        finishAllExcept(null);
    }

    /**
     * Called on the screen that follows a registration: that screen becomes the first one of the
     * session. {@link #syncSession()} then closes the screens opened before it.
     */
    public static void saveSession(Activity activity) {
        sessionRoot = activity;
    }

    public static void syncSession() {
        finishAllExcept(sessionRoot);
        sessionRoot = null;
    }

    /**
     * Ends the signed-in session: drops the token, so the next launch asks for a login, and closes
     * every open screen.
     */
    public static void clear() {
        SessionStore.getInstance().setToken(null);
        finishAllExcept(null);
    }

    /**
     * Closes every open screen.
     */
    public static void exit() {
        finishAllExcept(null);
    }

    private static void finishAllExcept(Activity keep) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    private static void dropFinished() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) {
                activities.remove(i);
            }
        }
    }
}
