/*
 * Robolectric tests of the hidden debug settings page opened from the profile title. The first
 * test shows that the page opens on the twentieth title tap and not before. It then shows that
 * switching the base URL writes the URL to the store and clears the debug-environment flag. The
 * second test pre-sets the stored unlock switch so one tap opens the page, then runs the page's
 * actions in order. Each step changes stored ids or the session that later steps read.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.ClipboardManager;
import android.content.Context;

import app.locale.DevLocaleStore;
import app.navigation.ActivityUtils;
import app.user.UserSession;
import app.storage.StoreHolder;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingsFragmentTest {
    private AppTestSupport app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void twentyTitleTapsOpenTheDebugPageWhichSwitchesTheApiBaseUrl() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
        // clickCount is static, so a count left by an earlier test in the same process would shift
        // the threshold; it is reset first.
        DebugSettingsFragment.clickCount = 0;
        android.view.View title = app.openProfile().getView().findViewById(R.id.update_user_info_title);
        // Nineteen taps must leave the page closed; the twentieth opens it.
        for (int i = 0; i < 19; i++) {
            AppTestSupport.tap(title);
        }
        assertNull(app.shown(DebugSettingsFragment.class));
        AppTestSupport.tap(title);
        AppTestSupport.waitFor(() -> app.shown(DebugSettingsFragment.class) != null);
        DebugSettingsFragment page = app.shown(DebugSettingsFragment.class);
        assertNotNull(page);
        // The page shows the base URL in use, which is the harness servers' URL.
        assertEquals(app.servers.baseUrl(), page.currentUrlText.getText().toString());

        String other = "http://127.0.0.1:9/";
        page.switchUrlInput.setText(other);
        AppTestSupport.tap(page.getView().findViewById(R.id.switch_release_c));
        // store.get takes the default first, then the key and the type; the "" default is returned
        // only when the key is absent.
        assertEquals(other, StoreHolder.getInstance().store.get("", "base_url", String.class));
        // The default is true, so reading false proves the flag was written as false.
        assertEquals(false, StoreHolder.getInstance().store.get(true, "is_debug_env", Boolean.class));
    }

    /** Once unlocked one title tap opens the page; copy info, clear and renew device id, log out and language act as written. */
    @Test
    public void debugActionsCopyInfoClearAndRenewDeviceIdLogOutAndSetLanguage() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
        // Storing true under COLOR_EGG_SWITCH unlocks the page in advance, so a single title tap
        // opens it.
        StoreHolder.getInstance().store.put(true, "COLOR_EGG_SWITCH", Boolean.class);
        AppTestSupport.tap(app.openProfile().getView().findViewById(R.id.update_user_info_title));
        AppTestSupport.waitFor(() -> app.shown(DebugSettingsFragment.class) != null);
        DebugSettingsFragment page = app.shown(DebugSettingsFragment.class);
        android.view.View v = page.getView();
        AppTestSupport.assertControlsShow(v);
        // The id is kept now so the renewed id can be compared with it later.
        String did = ActivityUtils.getDeviceId();
        assertFalse(did.isEmpty());

        AppTestSupport.tap(page.dataContentText);
        ClipboardManager clip = (ClipboardManager) app.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must hold the device id and the uid after the label with a full-width
        // colon.
        assertTrue(copied.contains(did) && copied.contains("uid：" + UserSession.getUid()));

        AppTestSupport.tap(v.findViewById(R.id.tv_clean_did));
        // The default "x" means an absent key fails the check instead of matching the expected
        // empty string.
        assertEquals("", StoreHolder.getInstance().store.get("x", "weparty_did", String.class));
        assertEquals("", UserSession.getSid());
        // in the same process, renewing puts back the process's id
        AppTestSupport.tap(v.findViewById(R.id.tv_renew_did));
        assertEquals(did, StoreHolder.getInstance().store.get("", "weparty_did", String.class));
        assertEquals(did, ActivityUtils.deviceId);

        // A session id is set first so the logout has something to clear.
        UserSession.SessionHolder.INSTANCE.sid = "s";
        AppTestSupport.tap(v.findViewById(R.id.tv_exit_user));
        assertEquals("", UserSession.getSid());

        AppTestSupport.tap(v.findViewById(R.id.tv_ja));
        // Choosing Japanese stores 1 under DevLocale, with a default of -1 that tells a missing
        // key apart, and it finishes the activity.
        assertEquals(1, DevLocaleStore.devLocalePrefs.getInt("DevLocale", -1));
        assertTrue(app.activity().isFinishing());
    }
}
