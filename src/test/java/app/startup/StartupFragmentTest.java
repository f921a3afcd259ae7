/*
 * Drives the start-up flow from launch. It covers the first page with its tips links, the start
 * button, the loading steps against the test API (config, login, message server address), and the
 * dialogs that can interrupt loading. The API's refuse and newVersion fields steer a test into the
 * retry dialog or the upgrade dialog. The punishment case logs in again after Unity's 401 to reach
 * the login limit dialog. confirmView finds a view in the window of a ConfirmDialog.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ConfirmDialog;
import app.dialog.LoginLimitDialog;
import app.home.HomeFragment;
import app.push.PushIdStore;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StartupFragmentTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private TextView confirmView(ConfirmDialog dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void firstStartLoadsConfigLoginAndAddressThenShowsTheHome() {
        app.launch();
        StartupFragment startup = app.shown(StartupFragment.class);
        assertEquals(View.VISIBLE, startup.firstLayout.getVisibility());
        Spanned tips = (Spanned) startup.tipsText.getText();
        // The tips text must carry exactly two clickable URL spans.
        assertEquals(2, tips.getSpans(0, tips.length(), StartupFragment.UrlClickableSpan.class).length);

        app.activity().findViewById(R.id.btn_start).performClick();
        // Start hides the first page, and the progress bar must then reach at least 15 before the
        // flow goes on.
        assertEquals(View.GONE, startup.firstLayout.getVisibility());
        ProgressBar bar = startup.progressBar;
        assertTrue(AppTestSupport.waitFor(() -> bar.getProgress() >= 15));

        assertTrue(app.toHome() instanceof HomeFragment);
        // Reaching home leaves nothing in the Unity overlay container.
        assertNull(app.fragmentIn(R.id.overlay_unity_container));
        assertNotNull(app.servers.api.lastRequest("config_api/get_config"));
        assertNotNull(app.servers.api.lastRequest("login_api/googleplay_login"));
        assertNotNull(app.servers.api.lastRequest("config_api/get_ms_addr"));
        // FirstStart is read with TRUE as the default, so false shows the flag was written during
        // this start.
        assertFalse((Boolean) PushIdStore.prefs.get(Boolean.TRUE, "FirstStart", Boolean.class));
    }

    @Test
    public void loadErrorShowsTheRetryDialogAndRetryLoadsAgain() {
        // Refusing with 500 makes the first load fail.
        app.servers.api.refuse = 500;
        app.launch();
        app.activity().findViewById(R.id.btn_start).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialog.class) != null));
        ConfirmDialog dialog = app.shown(ConfirmDialog.class);
        assertEquals(app.activity().getString(R.string.load_failed), dialog.title);
        // The load-failed dialog has no cancel, so retry is its only way out.
        assertEquals(View.GONE, confirmView(dialog, R.id.confirm_cancel_tv).getVisibility());

        // Clearing refuse before retry lets the second load succeed; idle runs the queued work so
        // the dialog is gone and restartLoading has reached Unity.
        app.servers.api.refuse = 0;
        confirmView(dialog, R.id.confirm_ok_tv).performClick();
        AppTestSupport.idle();
        assertNull(app.shown(ConfirmDialog.class));
        assertTrue(UnityPlayer.sentMessages().toString().contains("restartLoading"));
        assertTrue(app.toHome() instanceof HomeFragment);
    }

    @Test
    public void upgradeDialogWhenTheConfigHasANewerVersion() {
        // A config version newer than the app's raises the upgrade dialog before sign-in.
        app.servers.api.newVersion = "99.0.0";
        app.launch();
        app.activity().findViewById(R.id.btn_start).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialog.class) != null));
        ConfirmDialog upgrade = app.shown(ConfirmDialog.class);
        assertEquals(app.activity().getString(R.string.update_tips), upgrade.title);
        // The sign-in screen stays hidden while the upgrade dialog is up.
        assertNull(app.signInScreen());
        // Not forced: cancel goes on to the login.
        confirmView(upgrade, R.id.confirm_cancel_tv).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.signInScreen() != null));
    }

    @Test
    public void noUpgradeDialogWhenTheConfigNamesNoVersion() {
        // With no version in the config there is no dialog, and sign-in follows directly.
        app.servers.api.newVersion = null;
        app.launch();
        app.activity().findViewById(R.id.btn_start).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.signInScreen() != null));
        assertNull(app.shown(ConfirmDialog.class));
    }

    @Test
    public void punishDialogWhenTheLoginAnswerCarriesAPunishment() {
        app.launchToHome();
        // The first backend user is given a punishment, which the next login answer carries.
        Backend.User user = app.servers.backend.users.values().iterator().next();
        user.punishType = 2;
        user.punishMsg = "cheating";
        // Unity's 401 restarts to the login, and the same account logs in again.
        AppTestSupport.unityCalls("onNet401", null);
        assertTrue(app.deliverNewIntent());
        // The address request count is taken now so the last check can show that the punished
        // login stopped before asking for the address.
        int addressRequests = app.servers.api.requests("config_api/get_ms_addr").size();
        // LoadFrom 1 shows the first page again; the Google account signed in before is reused.
        app.activity().findViewById(R.id.btn_start).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.shown(LoginLimitDialog.class) != null));
        LoginLimitDialog limit = app.shown(LoginLimitDialog.class);
        // The dialog's arguments carry the punishment type and message from the login answer.
        assertEquals(2, limit.getArguments().getInt("Key_Limit_Type"));
        assertEquals("cheating", limit.getArguments().getString("Key_Limit_Msg"));
        assertEquals(addressRequests, app.servers.api.requests("config_api/get_ms_addr").size());
    }
}
