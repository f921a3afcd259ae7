/*
 * Checks that a private chat page shows its notification banner only while system notifications
 * are off, that the banner names the peer, and that its button opens the app's notification
 * settings. Each test starts the app to the home and stops it afterwards. openChat opens a page by
 * uid and waits until the fragment manager holds it under that page's tag.
 */
package com.talvavia.weparty.view.fragment.friend.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import chat.privatepage.PrivateChatFragment;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NotificationBannerTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private PrivateChatFragment openChat(long uid) {
        PrivateChatFragment.open(app.activity(), uid);
        // The tag is the class name plus the uid, so uid 7 gives the class name followed by "7".
        // Each peer's page is found on its own.
        String tag = PrivateChatFragment.class.getName() + uid;
        // The fragment can be added only after posted work runs. waitFor idles the main looper
        // until the tag resolves, and the test fails here instead of casting null.
        assertTrue(AppTestSupport.waitFor(() -> app.activity().getSupportFragmentManager().findFragmentByTag(tag) != null));
        return (PrivateChatFragment) app.activity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void chatBannerShowsOnlyWhenDisabledAndItsButtonOpensTheAppsSettings() {
        NotificationManager nm = (NotificationManager) app.activity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two different users make the second chat a new fragment, not the first page found again
        // by tag.
        Backend.User peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "");
        Backend.User other = app.servers.backend.login("other-account", "other@example.com", "Other", "");

        shadowOf(nm).setNotificationsEnabled(true);
        PrivateChatFragment enabled = openChat(other.uid);
        // A condition that never holds just idles the looper for 1000 ms. That gives the banner
        // time to appear if it wrongly would before GONE is checked.
        AppTestSupport.waitFor(() -> false, 1000);
        assertEquals(View.GONE, enabled.notificationBanner.getVisibility());

        // Turned off before the second page opens, so that page sees notifications disabled.
        shadowOf(nm).setNotificationsEnabled(false);
        PrivateChatFragment page = openChat(peer.uid);
        assertTrue(AppTestSupport.waitFor(() -> page.notificationBanner.getVisibility() == View.VISIBLE));
        // The tip must name the peer by its nickname, "Peer".
        assertTrue(page.notificationBanner.tipsText.getText().toString().contains("Peer"));

        page.notificationBanner.openSettingsButton.performClick();
        // Robolectric records the activities started through the application, so the click's
        // intent is read from there.
        Intent settings = shadowOf(app.activity().getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.activity().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
