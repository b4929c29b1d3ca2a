/*
 * Drives the main screen with a user logged in against the test backend, and checks what each tap
 * starts or shows. Each test calls loginAs before launch, so the session holds a token before
 * MainActivity reads it. The module list has a header at position 0, so module rows are offset by
 * one. The drawer list ends in a footer row that holds the exit button, and that row is reached by
 * a negative position.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.session.SessionStore;

/** Main screen: header, module rows, auth prompt, drawer rows, logout, 401 and back. */
public class MainActivityTest extends AppTestBase {

    /**
     * Builds a new row view from the adapter, with no recycled view. A negative position counts
     * from the end: -1 with five items becomes 5 + (-1) = 4, the last row.
     */
    private static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position < 0 ? adapter.getCount() + position : position, null, list);
    }

    /**
     * Calls the drawer list's item listener directly with no row view, passing the adapter's id
     * for that position as a real tap would.
     */
    private static void clickDrawerRow(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.left_drawer_listView);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /**
     * The explicit logout and the rejected-token launch both use these checks: the startup screen
     * is started, the main screen finishes and the stored token is cleared.
     */
    private void assertLoggedOut(MainActivity main) {
        next(main, StartupActivity.class);
        assertTrue(main.isFinishing());
        assertNull(SessionStore.getInstance().getToken());
    }

    @Test
    public void verifiedAdviserSeesHeaderAndOpensEachModule() {
        loginAs(CONSULTANT);
        MainActivity main = launch(MainActivity.class);
        View header = row(main, R.id.listview_function_module, 0);
        assertEquals("Vera Verified", ((TextView) header.findViewById(R.id.tv_user_name)).getText().toString());
        // The work-type label is compared with the backend's user record, so the expected value
        // follows the server data.
        assertEquals(server.user(CONSULTANT).getJSONObject("adviser_type").getString("name"),
                ((TextView) header.findViewById(R.id.tv_user_work_type_name)).getText().toString());
        // These are the targets of module rows 1 to 4, in list order. The loop adds one to each
        // index to skip the header.
        Class<?>[] screens = {StepAheadActivity.class, OrderListListActivity.class,
                ClientsHasTransformedtActivity.class, OrdersRecyclePoolActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(main, R.id.listview_function_module, i + 1).findViewById(R.id.item_function_module_container).performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass reads only the
            // screen that its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unverifiedAdviserGetsAuthPrompt() {
        loginAs(UNVERIFIED);
        MainActivity main = launch(MainActivity.class);
        // Tapping the header's auth flag opens the user info screen.
        row(main, R.id.listview_function_module, 0).findViewById(R.id.tv_auth_flag).performClick();
        next(main, UserInfoActivity.class);
        // For an unverified adviser, the second module row shows a prompt dialog instead of
        // starting a screen.
        row(main, R.id.listview_function_module, 2).findViewById(R.id.item_function_module_container).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_how_to_auth).performClick();
        next(main, GoToAuthActivity.class);
        // The how-to link must both start the auth screen and dismiss the prompt.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void drawerClearsCacheAndChecksVersion() {
        loginAs(CONSULTANT);
        // With a null new version, the check reports that the app is current. The finally block
        // resets it, so a failed assertion cannot carry 9.9 into later tests.
        UmengUpdateAgent.setNewVersion(null);
        MainActivity main = launch(MainActivity.class);
        // Drawer row 1 clears the disk cache and row 2 runs the version check.
        clickDrawerRow(main, 1);
        assertEquals(main.getString(R.string.clear_disk_cache), lastToast());
        clickDrawerRow(main, 2);
        assertEquals("已是最新版本", lastToast());
        UmengUpdateAgent.setNewVersion("9.9");
        try {
            clickDrawerRow(main, 2);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(update.isShowing());
            assertTrue(shadowOf(update).getMessage().toString().contains("9.9"));
        } finally {
            UmengUpdateAgent.setNewVersion(null);
        }
    }

    @Test
    public void logoutReturnsToStartupAndForgetsToken() {
        loginAs(CONSULTANT);
        MainActivity main = launch(MainActivity.class);
        // Position -1 resolves to the drawer's footer row, which holds the exit button.
        row(main, R.id.left_drawer_listView, -1).findViewById(R.id.btn_footer_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertLoggedOut(main);
        // The token is removed on the backend after the screen has already left, so the test waits
        // for it.
        waitFor(() -> server.tokenOf(CONSULTANT) == null);
    }

    @Test
    public void unknownTokenReturnsToStartup() {
        loginAs(CONSULTANT);
        // The token is overwritten after login, so the backend refuses the main screen's first
        // request, and the screen sends the user back to startup with the re-login toast.
        SessionStore.getInstance().setToken("not-a-token");
        MainActivity main = launch(MainActivity.class);
        assertLoggedOut(main);
        assertEquals(main.getString(R.string.auth_failure_pls_re_login), lastToast());
    }

    @Test
    public void backTwiceExits() {
        loginAs(CONSULTANT);
        MainActivity main = launch(MainActivity.class);
        main.onBackPressed();
        assertEquals(main.getString(R.string.click_again_to_exit_app), lastToast());
        // The first back press only shows the toast, and the second press finishes the screen.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
