/*
 * Exercises the settings page and the about and open-source pages below it. setUp opens the mine
 * tab and taps its settings row, so each test starts with SettingFragment shown. The sound
 * switches are checked against per-user storage and the settings manifest sent to Unity. The
 * stranger switches are checked against the backend's user record and the session, and the about
 * page against the browser intents its rows start. lastManifest returns the last Unity message
 * that mentions updateSettingManifest, and opened returns the next ACTION_VIEW intent.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.HomeFragment;
import app.user.UserSession;
import app.util4.AppInfo;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        HomeFragment home = app.launchToTab(HomeFragment.TAB_MINE);
        AppTestSupport.tap(home.pages[HomeFragment.TAB_MINE].getView().findViewById(R.id.setting_lay));
        AppTestSupport.waitFor(() -> app.shown(SettingFragment.class) != null);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The last settings manifest the app sent to Unity. */
    private static String lastManifest() {
        // Later messages overwrite earlier ones, so the newest manifest is returned, or null if
        // none was sent.
        String last = null;
        for (Object m : UnityPlayer.sentMessages()) {
            if (m.toString().contains("updateSettingManifest")) {
                last = m.toString();
            }
        }
        return last;
    }

    /** The address of the next page the app opened in a browser. */
    private String opened() {
        Intent next;
        // Intents that are not VIEW are consumed and skipped; the queue is drained until a VIEW
        // intent or null.
        while ((next = shadowOf(app.activity()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next.getDataString();
            }
        }
        return null;
    }

    /** The sound switches are stored for this user and reach Unity; the stranger switches save on the server. */
    @Test
    public void switchesStorePerUserReachUnityAndSaveStrangerSettings() {
        SettingFragment page = app.shown(SettingFragment.class);
        AppTestSupport.assertControlsShow(page.getView());
        long me = UserSession.getUid();
        // Both sound switches start checked.
        assertTrue(page.bgVoiceSwitch.isChecked());
        assertTrue(page.gameVoiceSwitch.isChecked());

        AppTestSupport.tap(page.bgVoiceSwitch);
        assertFalse(UserSession.isGameBgVoiceEnabled());
        // Backslashes are removed because the manifest JSON arrives escaped inside the message
        // string.
        assertTrue(lastManifest().replace("\\", "").contains("\"bgMusicState\":false"));
        AppTestSupport.tap(page.gameVoiceSwitch);
        assertFalse(UserSession.isGameVoiceEnabled());
        assertTrue(lastManifest().replace("\\", "").contains("\"effectState\":false"));
        // another user keeps their own sound settings
        assertEquals(true, UserSession.readStorage(true, "KEY_GAME_BG_VOICE" + (me + 1), Boolean.class));

        // The stranger switches start checked, and tapping each one turns it off.
        assertTrue(page.strangerInviteSwitch.isChecked());
        AppTestSupport.tap(page.strangerInviteSwitch);
        AppTestSupport.tap(page.strangerMsgSwitch);
        // The backend stores the off state of both fields as 2.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.users.get(me).strangerMsg == 2
                && app.servers.backend.users.get(me).strangerInvite == 2));
        // The session's game setting follows the server answer, so it is awaited on its own.
        assertTrue(AppTestSupport.waitFor(() -> !UserSession.SessionHolder.INSTANCE.gameSetting.canReceiveStrangerMsg()
                && !UserSession.SessionHolder.INSTANCE.gameSetting.canInviteStranger()));
        assertFalse(page.strangerInviteSwitch.isChecked());
        assertFalse(page.strangerMsgSwitch.isChecked());

        // Refused by the server: the switch goes back and the setting stays as it was.
        app.servers.api.failPath("user_api/update_game_setting", 500, "busy");
        AppTestSupport.tap(page.strangerInviteSwitch);
        // The tap checks the switch, and the failing update then sets it back, so the wait is for
        // it to be unchecked again.
        assertTrue(AppTestSupport.waitFor(() -> !page.strangerInviteSwitch.isChecked()));
        assertFalse(UserSession.SessionHolder.INSTANCE.gameSetting.canInviteStranger());
    }

    /** About shows the version and opens each document and contact page; open-source shows its notice with links. */
    @Test
    public void aboutShowsVersionOpensDocumentsAndOpenSourceNotice() {
        AppTestSupport.tap(app.shown(SettingFragment.class).getView().findViewById(R.id.about_app_lay));
        AppTestSupport.waitFor(() -> app.shown(AboutAppFragment.class) != null);
        AboutAppFragment about = app.shown(AboutAppFragment.class);
        // The version line is the app name and the version name, separated by a space.
        assertEquals(app.activity().getString(R.string.app_name) + " " + AppInfo.getVersionName(), about.appVersionTv.getText().toString());
        String base = app.servers.baseUrl() + "static/";
        // rows and pages run in parallel: each row must be visible and must open base plus its
        // page name plus .html.
        int[] rows = {R.id.parent_rule_lay, R.id.privilege_rule_lay, R.id.service_rule_lay,
                R.id.left_share_img, R.id.center_share_img, R.id.right_share_img};
        String[] pages = {"nonage", "privacy", "agreement", "facebook", "twitter", "discord"};
        for (int i = 0; i < rows.length; i++) {
            View row = about.getView().findViewById(rows[i]);
            // The page name is the assertion message, so a failure names the row.
            assertEquals(pages[i], View.VISIBLE, row.getVisibility());
            AppTestSupport.tap(row);
            assertEquals(base + pages[i] + ".html", opened());
        }

        AppTestSupport.tap(about.openSourceLay);
        AppTestSupport.waitFor(() -> app.shown(OpenSourceFragment.class) != null);
        OpenSourceFragment notice = app.shown(OpenSourceFragment.class);
        Spanned text = (Spanned) notice.openSourceTv.getText();
        assertTrue(text.toString().contains("Twemoji"));
        // The notice holds three link spans, and the second is clicked directly instead of tapping
        // the text.
        OpenSourceFragment.LicenseLinkSpan[] links = text.getSpans(0, text.length(), OpenSourceFragment.LicenseLinkSpan.class);
        assertEquals(3, links.length);
        links[1].onClick(notice.openSourceTv);
        assertEquals("https://twemoji.twitter.com", opened());

        // each page's back arrow closes it, down to the mine tab
        for (Class<? extends androidx.fragment.app.Fragment> page : new Class[]{OpenSourceFragment.class, AboutAppFragment.class, SettingFragment.class}) {
            // Pages are closed from the top down, since each back arrow belongs to the page
            // currently shown.
            AppTestSupport.tap(app.shown(page).getView().findViewById(R.id.img_arrow));
            assertTrue(page.getSimpleName(), AppTestSupport.waitFor(() -> app.shown(page) == null));
        }
    }
}
