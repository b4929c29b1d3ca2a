/*
 * Covers adviser sign-up. The startup screen leads to the job choice, then to the account screen,
 * where a mobile number gets an SMS code and registering opens the success screen. The tests type
 * the code the server last issued for the number and check the created user, plus the token and
 * mobile stored in the session. To make a code request fail and then retry it, they point the
 * consultant.server system property at a /down path and back. A job must be picked first; without
 * one, registration stops and no user is created.
 */
package cn.nordatix.consultant.activity;

import static cn.nordatix.consultant.activity.LoginActivityTest.type;
import static cn.nordatix.consultant.activity.LoginActivityTest.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.session.SessionStore;

/** Registering a new adviser: job, mobile and SMS code, then the success screen. */
public class SetAccountActivityTest extends AppTestBase {

    /**
     * A number with no user on the server at the start; both the first and the third test rely on
     * that.
     */
    private static final String NEW_MOBILE = "13912345678";

    @Test
    public void registerFromStartupReachesSuccessScreen() {
        StartupActivity startup = launch(StartupActivity.class);
        click(startup, R.id.btn_startup_register);
        ChooseJobActivity choose = next(startup, ChooseJobActivity.class);
        // Pressing next with no job selected shows a prompt and starts no screen.
        click(choose, R.id.btn_next_step);
        waitForMessage(choose, R.string.please_choose_your_job);
        assertNull(shadowOf(choose).getNextStartedActivity());
        click(choose, R.id.rl_job_item_designer);
        // Two job items are tapped in turn; the user created later has type sales.
        click(choose, R.id.rl_job_item_home_advisor);
        click(choose, R.id.btn_next_step);
        SetAccountActivity account = next(choose, SetAccountActivity.class);
        type(account, R.id.edt_input_telephone, NEW_MOBILE);
        click(account, R.id.btn_get_verification_code);
        waitForMessage(account, R.string.pls_wait_for_sms);
        // The typed code is the one the server last sent to this number.
        type(account, R.id.edt_input_verification_code, server.lastSmsCode(NEW_MOBILE));
        click(account, R.id.btn_register);
        RegisterSuccessActivity success = next(account, RegisterSuccessActivity.class);
        assertEquals("sales", server.user(NEW_MOBILE).getString("type"));
        assertEquals(server.tokenOf(NEW_MOBILE), SessionStore.getInstance().getToken());
        assertEquals(NEW_MOBILE, SessionStore.getInstance().getMobile());
        // A successful registration closes every screen of the sign-up path and leaves only the
        // success screen open.
        assertTrue(startup.isFinishing() && choose.isFinishing() && account.isFinishing());
        assertFalse(success.isFinishing());

        click(success, R.id.call_confirm_phone_num);
        Intent dial = shadowOf(success).getNextStartedActivity();
        // Either the dial or the call action is accepted; only the target number is fixed.
        assertTrue(Intent.ACTION_DIAL.equals(dial.getAction()) || Intent.ACTION_CALL.equals(dial.getAction()));
        assertEquals("tel:13000000000", dial.getDataString());
        click(success, R.id.btn_perfect_basic_auto_info);
        next(success, UserInfoActivity.class);
    }

    @Test
    public void registeredMobileIsRefusedAfterARetriedCodeRequest() {
        // Launched directly with workerTypeId 1 in the intent, so the job screen is not needed.
        SetAccountActivity account = launch(SetAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetAccountActivity.class)
                        .putExtra("workerTypeId", 1L));
        type(account, R.id.edt_input_telephone, UNVERIFIED);
        // With the server property on the /down path, the code request fails and the server-error
        // message shows.
        System.setProperty("consultant.server", server.url() + "/down");
        click(account, R.id.btn_get_verification_code);
        waitForMessage(account, R.string.server_has_something_wrong);
        // The address is restored before the retry, and the button must be enabled again after the
        // failure.
        System.setProperty("consultant.server", server.url());
        assertTrue(account.getCodeButton.isEnabled());
        click(account, R.id.btn_get_verification_code);
        waitForMessage(account, R.string.pls_wait_for_sms);
        String idle = account.getString(R.string.get_verification_code);
        // The button's text leaves its idle label once the countdown starts, and the button stays
        // disabled meanwhile.
        waitFor(() -> !idle.equals(account.getCodeButton.getText().toString()));
        assertFalse(account.getCodeButton.isEnabled());

        type(account, R.id.edt_input_verification_code, server.lastSmsCode(UNVERIFIED));
        click(account, R.id.btn_register);
        // UNVERIFIED already has an account, so registration is refused: no screen starts, the
        // user's type is unchanged and the session holds no token.
        waitForMessage(account, R.string.register_exiest);
        assertNull(shadowOf(account).getNextStartedActivity());
        assertEquals("sales", server.user(UNVERIFIED).getString("type"));
        assertNull(SessionStore.getInstance().getToken());
    }

    @Test
    public void registerWithoutJobClosesLoadingAndAsksForJob() {
        SetAccountActivity account = launch(SetAccountActivity.class);
        type(account, R.id.edt_input_telephone, NEW_MOBILE);
        type(account, R.id.edt_input_verification_code, "1234");
        click(account, R.id.btn_register);
        waitForMessage(account, R.string.please_choose_your_job);
        // The loading dialog opened by the click must be closed again when the job check fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.user(NEW_MOBILE));
    }
}
