/*
 * Drives the mine tab of the running app under Robolectric. The test waits for the socket binding
 * of the signed-in uid and gives the session a real PNG avatar. It then checks the nickname, ID,
 * avatar and win labels, and that a win pushed by the server raises the count. Last, it checks
 * that each row opens its profile or settings page, or a browser intent. setUp starts the support
 * object before each test and tearDown stops it after.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeFragment;
import app.settings.SettingFragment;
import app.user.UserSession;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The mine tab shows avatar, nickname, ID and wins (pushed by the server); opens profile, settings and contact us. */
    @Test
    public void mineTabShowsUserAndWinsAndOpensProfileSettingsAndContact() throws Exception {
        HomeFragment home = app.launchToHome();
        long me = UserSession.getUid();
        // Wins arrive as pushes over the socket, so the test waits until the server reports this
        // uid bound before it relies on a push.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        // The avatar must be a file that can be decoded, so an 8x8 ARGB bitmap is written as PNG
        // into the cache dir for the image loader to draw.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        UserSession.getUserInfo().avatar = picture.getAbsolutePath();

        home.tabs[HomeFragment.TAB_MINE].performClick();
        // Clicking the tab is what puts the page at that index in pages, so the cast has to follow
        // the click.
        MineFragment mine = (MineFragment) home.pages[HomeFragment.TAB_MINE];
        assertEquals(UserSession.getNickname(), mine.nicknameTv.getText().toString());
        assertEquals("ID: " + UserSession.getPlayerId(), mine.idTv.getText().toString());
        // The avatar loads asynchronously, hence waitFor instead of a direct check.
        assertTrue(AppTestSupport.waitFor(() -> mine.avatar.getDrawable() != null));
        assertEquals("Wins: 0", mine.winsNumberTv.getText().toString());
        // No win record yet, in the session or in storage: the first win still counts.
        UserSession.SessionHolder.INSTANCE.skyWolf = null;
        UserSession.writeStorage("", "KEY_USER_SKY_WOLF", String.class);
        // addWin reports whether the push went out; the label must then move from Wins: 0 to Wins:
        // 1.
        assertTrue(app.servers.ms.addWin(me));
        assertTrue(AppTestSupport.waitFor(() -> "Wins: 1".contentEquals(mine.winsNumberTv.getText())));

        mine.getView().findViewById(R.id.mine_info_lay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.shown(UserInfoFragment.class) != null));

        mine.getView().findViewById(R.id.setting_lay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.shown(SettingFragment.class) != null));

        mine.getView().findViewById(R.id.contact_us).performClick();
        // Clicking contact us may start other activities first, so the loop skips them until an
        // ACTION_VIEW intent or the end of the queue; a null then means no browser page was
        // opened.
        Intent contact = shadowOf(app.activity()).getNextStartedActivity();
        while (contact != null && !Intent.ACTION_VIEW.equals(contact.getAction())) {
            contact = shadowOf(app.activity()).getNextStartedActivity();
        }
        assertNotNull(contact);
        assertEquals(app.servers.baseUrl() + "static/twitter.html", contact.getDataString());
    }
}
