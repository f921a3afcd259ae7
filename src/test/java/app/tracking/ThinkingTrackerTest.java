/*
 * Starts the app as a first install and checks what the analytics and attribution libraries
 * record. It checks the home page view with its device id and idfa properties, and the register
 * and login attribution events. It checks that the Me tab's view is tracked only when the tab is
 * shown, and that a pay event follows a purchase made through the game bridge. Both libraries keep
 * their logged events in lists, so the test marks their sizes before starting the app and compares
 * only what was logged after those marks.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PaidBillingClient;
import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import app.push.PushIdStore;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThinkingTrackerTest {
    private AppTestSupport app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the names of the events logged at index from onward, so events logged before the
     * mark are ignored. from must not exceed the list's current size, or subList throws.
     */
    private static List<String> appsFlyerEventsFrom(int from) {
        List<String> names = new ArrayList<>();
        List<AppsFlyerLib.Event> all = AppsFlyerLib.getInstance().getLoggedEvents();
        for (AppsFlyerLib.Event e : all.subList(from, all.size())) {
            names.add(e.name);
        }
        return names;
    }

    /** Page views of the Me tab so far. */
    private static int meViews() {
        int n = 0;
        for (ThinkingAnalyticsSDK.Event e : ThinkingTracker.analyticsSdk.getTrackedEvents()) {
            if (e.name.equals("AppView") && "sampleapp://me".equals(e.properties.optString("page_url"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void homePageViewCarriesSuperPropertiesAndRegisterLoginPaySendAppsFlyerEvents() throws Exception {
        int afFrom = AppsFlyerLib.getInstance().getLoggedEvents().size();
        int meFrom = meViews();
        // The first-start flag is set before the app starts, because the launch reads it then; the
        // register-then-login sequence asserted below is checked against this first-install state.
        PushIdStore.prefs.put(Boolean.TRUE, "FirstStart", Boolean.class);   // a first install
        app = AppTestSupport.start();
        HomeFragment home = app.launchToHome();

        JSONObject view = null;
        // The loop keeps the last page view whose page name matches, so a later home view replaces
        // an earlier one.
        for (ThinkingAnalyticsSDK.Event e : ThinkingTracker.analyticsSdk.getTrackedEvents()) {
            if (e.name.equals("AppView") && "首页".equals(e.properties.optString("page_name"))) {
                view = e.properties;
            }
        }
        assertNotNull(view);
        assertEquals("demoapp://home", view.getString("page_url"));
        assertEquals(ThinkingTracker.deviceId, view.getString("app_device_id"));
        assertTrue(view.has("idfa"));
        assertEquals(List.of("register", "login"), appsFlyerEventsFrom(afFrom));
        // The Me tab, made hidden at the start, is tracked when it is shown.
        assertEquals(meFrom, meViews());
        // Tapping the Me tab must add exactly one view: the count goes from meFrom to meFrom + 1.
        AppTestSupport.tap(home.tabs[HomeFragment.TAB_MINE]);
        assertEquals(meFrom + 1, meViews());

        // A completed purchase sends "pay".
        PaidBillingClient.owned.clear();
        PaidBillingClient.install();
        AppTestSupport.unityCalls("purchaseDiamond", "{\"goods_id\":1,\"goods_type\":1,\"product_id\":\"diamond_60\"}");
        // The failure message lists what was sent back to the game, so a timed-out wait shows how
        // the purchase flow answered.
        assertTrue(UnityPlayer.sentMessages().toString(), AppTestSupport.waitFor(() -> appsFlyerEventsFrom(afFrom).contains("pay")));
    }
}
