/*
 * Checks the profile screen: reaching it from the drawer, showing the mobile and nickname loaded
 * from the server, editing the nickname on its own screen, and the refusal a verified adviser
 * gets. waitLoaded waits for the loading dialog to close, then compares the fields with the
 * server's user record. The edit test builds the profile activity through its own controller so it
 * can pause the profile while the edit screen is in front and resume it afterwards. After that
 * resume, the new nickname must show.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;

/** Profile: viewing it, changing the nickname, and the verified adviser's refusal. */
public class UserInfoActivityTest extends AppTestBase {

    private void waitLoaded(UserInfoActivity info, String mobile) {
        // The loading dialog is taken as the latest dialog right away, before any later dialog can
        // replace it.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(mobile, text(info, R.id.tv_mobile_content));
        assertEquals(server.user(mobile).getString("nickname"), text(info, R.id.tv_username_content));
    }

    @Test
    public void drawerOpensProfileAndNicknameChangeReachesServer() {
        loginAs(UNVERIFIED);
        MainActivity main = launch(MainActivity.class);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer_listView);
        // Drawer item 0 opens the profile; the click goes to the item's layout view.
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from the recorded intent gives a controller for the pause and
        // resume below.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        UserInfoActivity info = controller.get();
        waitLoaded(info, UNVERIFIED);
        String oldName = text(info, R.id.tv_username_content);

        click(info, R.id.rl_username_edit);
        ModifyUserNameActivity modify = next(info, ModifyUserNameActivity.class);
        controller.pause();
        assertEquals(oldName, text(modify, R.id.edt_username));
        // Clearing the field and saving is refused on the screen with a prompt in the status line,
        // and the screen stays open.
        click(modify, R.id.iv_clear_input);
        click(modify, R.id.btn_save);
        assertEquals(modify.getString(R.string.pls_input_your_username), text(modify, R.id.status_msg));
        assertFalse(modify.isFinishing());

        ((EditText) modify.findViewById(R.id.edt_username)).setText("  ");
        click(modify, R.id.btn_save);
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> "姓名不能为空".equals(text(modify, R.id.status_msg)));
        assertFalse(saving.isShowing());
        assertFalse(modify.isFinishing());

        ((EditText) modify.findViewById(R.id.edt_username)).setText("Nina New");
        click(modify, R.id.btn_save);
        // A valid name closes the edit screen, and the server then holds the new nickname.
        waitFor(modify::isFinishing);
        assertEquals("Nina New", server.user(UNVERIFIED).getString("nickname"));
        // After resume, the profile's nickname field must show the new name.
        controller.resume();
        waitFor(() -> "Nina New".equals(text(info, R.id.tv_username_content)));
    }

    @Test
    public void verifiedAdviserGetsCannotEditDialog() {
        // CONSULTANT is the verified adviser, so tapping the name row shows a one-button dialog
        // instead of starting the edit screen.
        loginAs(CONSULTANT);
        UserInfoActivity info = launch(UserInfoActivity.class);
        waitLoaded(info, CONSULTANT);
        click(info, R.id.rl_username_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(info.getString(R.string.you_has_auth_cannot_edit_your_profile),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_single).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
