package cn.nordatix.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanUser;
import com.loopj.android.http.AsyncHttpClient;
import com.alibaba.fastjson.JSON;
import cn.nordatix.consultant.session.SessionStore;
import de.greenrobot.event.EventBus;

/**
 * Starts the backend stand-in for each test and points the app at it; helpers to run the app's
 * screens as a user would and to wait for the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The verified director, the unverified consultant and the verified consultant of stubs/seed.json. */
    protected static final String DIRECTOR = "13800000001";
    protected static final String UNVERIFIED = "13800000002";
    protected static final String CONSULTANT = "13800000003";

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Statics that outlive one test's application: the cached preferences and the event bus.
        setStatic(SessionStore.class, "prefs", null);
        setStatic(SessionStore.class, "editor", null);
        setStatic(EventBus.class, "defaultInstance", null);
        server = new BackendServer(0);
        System.setProperty("consultant.server", server.url());
    }

    @After
    public void stopServer() throws Exception {
        // Lets the requests this test started end against its own stand-in, so none is left to
        // fail or linger in the shared HTTP client when the next test starts.
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
        long end = System.currentTimeMillis() + 5000;
        while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            settle();
        }
        System.clearProperty("consultant.server");
        server.stop();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as the stand-in's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish and their answers reach the screens. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list itself to its last row, again while a further page comes. */
    protected static void scrollToLastPage(ListView list) {
        int rows;
        do {
            settle();
            rows = list.getCount();
            list.setSelection(rows - 1);
            settle();
        } while (list.getCount() > rows);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Waits for the screen to start the given activity, and starts it with the same intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(intent[0].getComponent());
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return launch(type, intent[0]);
    }

    /** Logs the adviser in on the stand-in and stores the session the way LoginActivity does. */
    protected void loginAs(String mobile) {
        BeanUser user = JSON.parseObject(server.user(mobile).toJSONString(), BeanUser.class);
        user.setToken(server.tokenOf(mobile));
        SessionStore.getInstance().saveUser(user);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
