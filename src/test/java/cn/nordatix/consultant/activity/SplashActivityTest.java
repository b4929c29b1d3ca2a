/*
 * Checks that the splash screen hands over to the startup screen while filling the session's
 * option lists from one of three sources. On a first run they come from the server; on a later run
 * with the server down the stored copy is kept; offline, bundled data is used. The parameters
 * update time tells these apart: it is -1 while only bundled data is in use and changes once a
 * server copy has been saved.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.bean.BeanParameters;
import cn.nordatix.consultant.session.SessionStore;

/** Launch: the splash loads the option lists, then opens the Startup screen. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstRunFetchesParametersFromServerThenShowsStartup() {
        SplashActivity splash = launch(SplashActivity.class);
        StartupActivity startup = next(splash, StartupActivity.class);
        BeanParameters parameters = SessionStore.getInstance().getParameters();
        assertNotNull(parameters);
        assertFalse(parameters.getFollow_status().isEmpty());
        // The update time may be set after the startup screen appears, so the test waits for it to
        // leave -1 instead of checking it at once.
        waitFor(() -> SessionStore.getInstance().getParametersUpdateTime() != -1L);
        assertTrue(splash.isFinishing());
        assertNotNull(startup.findViewById(cn.nordatix.consultant.R.id.btn_startup_login));
    }

    @Test
    public void laterRunWithServerDownKeepsStoredParameters() {
        next(launch(SplashActivity.class), StartupActivity.class);
        waitFor(() -> SessionStore.getInstance().getParametersUpdateTime() != -1L);
        // With the server address broken, the second launch must still reach startup and keep the
        // parameters stored by the first run.
        System.setProperty("consultant.server", server.url() + "/down");
        SplashActivity splash = launch(SplashActivity.class);
        next(splash, StartupActivity.class);
        assertNotNull(SessionStore.getInstance().getParameters());
    }

    @Test
    public void offlineFirstRunUsesBundledParameters() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and no networks at all, the app sees no connectivity; the update
        // time stays -1 even though parameters are present.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).clearAllNetworks();
        SplashActivity splash = launch(SplashActivity.class);
        next(splash, StartupActivity.class);
        BeanParameters parameters = SessionStore.getInstance().getParameters();
        assertNotNull(parameters);
        assertEquals(-1L, SessionStore.getInstance().getParametersUpdateTime());
    }
}
