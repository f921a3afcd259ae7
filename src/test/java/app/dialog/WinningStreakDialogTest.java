/*
 * Robolectric test of the rating prompt driven by counters in PushIdStore.prefs. Seeding three
 * wins, a streak of three and a winning last game makes the prompt appear on reaching home, and
 * refusing it stores -1. Four results are then reported, and a connection failure leads to a
 * second prompt without the streak layout. Rating there opens the store page for this package
 * through a registered store app, stores -2 and resets the after-reject count. One more win
 * changes nothing.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.push.PushIdStore;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class WinningStreakDialogTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private WinningStreakDialog prompt() {
        assertTrue(AppTestSupport.waitFor(() -> app.shown(WinningStreakDialog.class) != null
                && app.shown(WinningStreakDialog.class).getView() != null));
        return app.shown(WinningStreakDialog.class);
    }

    /**
     * Reads an int preference with a default of 0, so an absent key reads as 0.
     */
    private static int prefs(String key) {
        return (Integer) PushIdStore.prefs.get(0, key, Integer.class);
    }

    /** Three wins in a row (an earlier session's) ask for a rating at the start; "not now", four more games and a win ask again; rate opens the store. */
    @Test
    public void streakAsksForARatingNotNowAsksOnceMoreAndRateOpensTheStore() throws Exception {
        // Seeded before launchToHome, since the prompt must already be showing once home is
        // reached.
        PushIdStore.prefs.put(3, "GamePlayWinsCount", Integer.class);
        PushIdStore.prefs.put(3, "GameStreakMaxCount", Integer.class);
        PushIdStore.prefs.put(true, "LastGamePlayResult", Boolean.class);
        app.launchToHome();
        WinningStreakDialog streak = prompt();
        assertEquals(View.VISIBLE, streak.winningStreakLayout.getVisibility());
        assertEquals("3 wins in a row!", streak.winningStreakTv.getText().toString());
        assertEquals(streak.getString(com.wejoy.weparty.R.string.not_now), streak.refuseBtn.getText().toString());
        AppTestSupport.tap(streak.refuseBtn);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(WinningStreakDialog.class) == null));
        // Refusing stores -1 in the win count.
        assertEquals(-1, prefs("GamePlayWinsCount"));

        Application context = RuntimeEnvironment.getApplication();
        // Registers an app that resolves the store listing URL for this package, so the rate
        // button's view intent has a handler.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        // Unity reports four games; the next bind of the game connection asks again.
        for (boolean win : new boolean[]{false, true, false, true}) {
            AppTestSupport.unityCalls("notifyGameGrade", "{\"isWin\":" + win + "}");
        }
        ((app.request.RequestHandler) network.ConnectionManager.Holder.instance.connection).onFailure(new java.io.IOException("timeout"));
        WinningStreakDialog last = prompt();
        // This second prompt hides the streak layout.
        assertEquals(View.GONE, last.winningStreakLayout.getVisibility());
        AppTestSupport.tap(last.confirmBtn);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(WinningStreakDialog.class) == null));
        Intent opened = shadowOf(context).getNextStartedActivity();
        // Started activities are drained until the first view intent, whose data must be the store
        // URI.
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(context).getNextStartedActivity();
        }
        assertEquals(store.getData(), opened.getData());
        // Rating stores -2 and resets the games-after-reject count to 0.
        assertEquals(-2, prefs("GamePlayWinsCount"));
        assertEquals(0, prefs("GamePlayCountAfterReject"));
        // -2 asks no more.
        AppTestSupport.unityCalls("notifyGameGrade", "{\"isWin\":true}");
        assertEquals(-2, prefs("GamePlayWinsCount"));
        assertNull(app.shown(WinningStreakDialog.class));
    }
}
