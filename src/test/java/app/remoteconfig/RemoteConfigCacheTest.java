/*
 * Checks that a fetched remote config value reaches Unity during start-up. The value is set on the
 * remote config instance before the app starts. After launch, the last UpdateABTestConfig bridge
 * message sent to Unity must carry it, and the A/B test array must record a key_value entry.
 * tearDown clears the value so later tests don't see it.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.JsonUtil;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigCacheTest {
    private AppTestSupport app;

    @After
    public void tearDown() {
        FirebaseRemoteConfig.getInstance().setFetchedValue("home_btn", null);
        app.stop();
    }

    @Test
    public void remoteConfigValuesReachUnityDuringStartUp() throws Exception {
        FirebaseRemoteConfig.getInstance().setFetchedValue("home_btn", "red");
        RemoteConfigCache.fetchDone.set(false);   // a new process: the A/B config is not loaded yet
        app = AppTestSupport.start();
        app.launchToHome();
        // Messages are scanned in send order, so the last UpdateABTestConfig one wins. If none is
        // found, sent stays null and the getString call below throws.
        JSONObject sent = null;
        for (UnityPlayer.Message m : UnityPlayer.sentMessages()) {
            BridgeParam p = JsonUtil.fromJson(m.message, BridgeParam.class);
            if (p != null && "UpdateABTestConfig".equals(p.uri)) {
                sent = new JSONObject(p.reqData);
            }
        }
        assertEquals("red", sent.getString("home_btn"));
        // The array entry is the key and the value joined by an underscore, home_btn_red here.
        assertTrue(RemoteConfigCache.abTestArray.toString().contains("home_btn_red"));
    }
}
