/*
 * Runs the SMS login from StartupActivity to MainActivity and checks the stored session. It also
 * checks the messages for missing, malformed and wrong input, and the code button after a failed
 * request. Each step waits for status_msg to show a given string resource. requestCode reads back
 * the code the server recorded for the mobile. Setting the consultant.server property during a
 * test points the app at a failing path, then back at the server.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.session.SessionStore;

/** Login with an SMS code from the Startup screen. */
public class LoginActivityTest extends AppTestBase {

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Resolves the resource once, then polls until the status view exists and shows that text.
     */
    static void waitForMessage(Activity activity, int msgId) {
        String expected = activity.getString(msgId);
        waitFor(() -> activity.findViewById(R.id.status_msg) != null
                && expected.equals(text(activity, R.id.status_msg)));
    }

    /** Types the mobile, asks for a code and waits until the app has the gateway's answer. */
    String requestCode(Activity activity, String mobile) {
        type(activity, R.id.edt_input_telephone, mobile);
        click(activity, R.id.btn_get_verification_code);
        waitForMessage(activity, R.string.pls_wait_for_sms);
        // Read only after the wait, once the server has handled the request and recorded a code.
        return server.lastSmsCode(mobile);
    }

    @Test
    public void loginWithSmsCodeOpensMainAndStoresSession() {
        StartupActivity startup = launch(StartupActivity.class);
        click(startup, R.id.btn_startup_login);
        LoginActivity login = next(startup, LoginActivity.class);
        String code = requestCode(login, DIRECTOR);
        // The message is already showing here, so this wait returns on its first check.
        waitForMessage(login, R.string.pls_wait_for_sms);
        // The button stays disabled while the countdown runs after a successful request.
        assertFalse(login.getCodeButton.isEnabled());
        type(login, R.id.edt_input_verification_code, code);
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
        assertEquals(server.tokenOf(DIRECTOR), SessionStore.getInstance().getToken());
        assertEquals(DIRECTOR, SessionStore.getInstance().getMobile());
        assertTrue(login.isFinishing());
        assertTrue(startup.isFinishing());
        // After the login reaches MainActivity, the code button is enabled again.
        assertTrue(login.getCodeButton.isEnabled());
    }

    @Test
    public void badInputAndWrongCodeStayOnLoginScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_get_verification_code);
        waitForMessage(login, R.string.please_input_your_telephone);
        // A 10-digit number fails the format check before any request is sent, so the server holds
        // no code for it.
        type(login, R.id.edt_input_telephone, "2380000000");
        click(login, R.id.btn_login);
        waitForMessage(login, R.string.illegal_phone_num);
        assertNull(server.lastSmsCode("2380000000"));
        type(login, R.id.edt_input_telephone, UNVERIFIED);
        click(login, R.id.btn_login);
        // A well-formed mobile with no code typed gives a different message.
        waitForMessage(login, R.string.please_enter_verification_code);
        String code = requestCode(login, UNVERIFIED);
        // Changes only the last digit: 1 becomes 2 and any other digit becomes 1, so the code is
        // always wrong. For example, 4831 becomes 4832 and 4837 becomes 4831.
        type(login, R.id.edt_input_verification_code, code.substring(0, code.length() - 1) + (code.endsWith("1") ? "2" : "1"));
        click(login, R.id.btn_login);
        waitForMessage(login, R.string.login_failure);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(SessionStore.getInstance().getToken());
        // Back on the login screen finishes it without a session.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void failedCodeRequestLetsTheNextRequestCountDown() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_input_telephone, DIRECTOR);
        // The extra /down path makes the code request fail.
        System.setProperty("consultant.server", server.url() + "/down");
        click(login, R.id.btn_get_verification_code);
        waitForMessage(login, R.string.server_has_something_wrong);
        System.setProperty("consultant.server", server.url());
        // A failed request leaves the button enabled and starts no countdown.
        assertTrue(login.getCodeButton.isEnabled());
        click(login, R.id.btn_get_verification_code);
        waitForMessage(login, R.string.pls_wait_for_sms);
        String idle = login.getString(R.string.get_verification_code);
        // The countdown replaces the button's idle label, so any other text shows that it has
        // started.
        waitFor(() -> !idle.equals(login.getCodeButton.getText().toString()));
        assertFalse(login.getCodeButton.isEnabled());
        // Ends the test by pressing Back on the screen while the countdown runs.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
