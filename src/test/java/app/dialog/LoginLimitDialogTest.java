/*
 * Robolectric test of the dialog shown when a restricted account signs in. It marks the backend's
 * player as punished before launch and signs in from the start screen. It then checks the day
 * text, the player id, the single support link's view intent and the exit button. System.exit is
 * blocked by a temporary security manager that allows every permission except exit. The previous
 * manager is restored in a finally block, so later tests run with it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import app.text.LinkSpan;
import app.user.UserSession;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginLimitDialogTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A banned account's login shows the ban days and the player id; the link opens support; exit ends the app. */
    @Test
    @SuppressWarnings("removal")
    public void banShowsDaysAndIdLinkOpensSupportAndExitEndsTheApp() throws Exception {
        Backend.User player = app.player();
        // punishType and punishMsg are set before launch so the sign-in answer carries them; the
        // dialog shows "7" as the number of days.
        player.punishType = 1;
        player.punishMsg = "7";
        app.launch();
        app.activity().findViewById(R.id.btn_start).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.signInScreen() != null));
        app.signIn("player@example.com", "Player");
        assertTrue(AppTestSupport.waitFor(() -> app.shown(LoginLimitDialog.class) != null
                && app.shown(LoginLimitDialog.class).getView() != null));
        LoginLimitDialog limit = app.shown(LoginLimitDialog.class);
        assertEquals(View.VISIBLE, limit.limitDayTv.getVisibility());
        assertEquals("Your account is restricted for 7 days.", limit.limitDayTv.getText().toString());
        assertEquals("ID: " + UserSession.getPlayerId(), limit.limitIdTv.getText().toString());
        // The id shown equals the backend player's id, so the session took it from the sign-in.
        assertEquals(player.playerId, UserSession.getPlayerId());

        Spanned contact = (Spanned) limit.limitContactKfTv.getText();
        // Exactly one LinkSpan must be in the contact text; clicking it directly must start a view
        // intent for the support page under the servers' base URL.
        LinkSpan[] links = contact.getSpans(0, contact.length(), LinkSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(limit.limitContactKfTv);
        Intent support = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(app.servers.baseUrl() + "static/support.html", support.getDataString());

        // The exit ends the process with System.exit: here it is refused, after the activity finished.
        SecurityManager before = System.getSecurityManager();
        // checkPermission does nothing, so every other check passes; only checkExit throws, which
        // turns the exit into a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Whether or not the tap throws, the finally block restores the previous manager
            // before the assertions run.
            AppTestSupport.tap(limit.getView().findViewById(R.id.limit_exit_btn));
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(app.activity().isFinishing());
        assertTrue(AppTestSupport.waitFor(() -> app.shown(LoginLimitDialog.class) == null));
    }
}
