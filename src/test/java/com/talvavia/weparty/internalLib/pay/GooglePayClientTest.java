/*
 * Drives the purchase jobs through UnityBridgeService.unityCallNative the way Unity does, then
 * reads Unity's reply back out of UnityPlayer's sent messages by matching request ids. The tests
 * check both that reply and the requests the app made to the API server. Each test first empties
 * PaidBillingClient's owned purchases and clears the startup config, then starts a new app
 * launched to home, so one test's purchases do not reach the next. Tests that need a paying
 * account call PaidBillingClient.install after launch; the others keep the default billing client,
 * which answers unpaid.
 */
package com.talvavia.weparty.internalLib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PaidBillingClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvavia.weparty.brigde.UnityBridgeService;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;
import com.talvavia.weparty.model.bean.store.Goods;
import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ConfigManager;
import app.user.UserSession;
import app.util.JsonUtil;
import server.Backend;
import testsupport.AppTestSupport;

/**
 * The in-app purchase jobs as Unity runs them (getPurchaseDiamondInfo, purchaseDiamond) after the app
 * has started, and the restore of owned purchases at billing set-up. The billing stand-in lists the
 * goods of the start-up config and answers unpaid; a paying Play account is PaidBillingClient, among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayClientTest {
    /**
     * Request body for goods 2 with product diamond_330; goods_type 1 is passed as it stands.
     */
    private static final String BUY_330 = "{\"goods_type\":1,\"goods_id\":2,\"product_id\":\"diamond_330\"}";
    private AppTestSupport app;
    /**
     * Static and only ever incremented, so within one run a new call never reuses an id that an
     * earlier reply carries.
     */
    private static long nextReqId = 7000;

    @Before
    public void setUp() throws Exception {
        // Cleared before start, because owned purchases are restored at billing set-up of the
        // launch that follows.
        PaidBillingClient.owned.clear();
        // Nulled so start-up loads the config again; the first test then uses startupConfig after
        // launch, so launch must have set it.
        ConfigManager.InstanceHolder.INSTANCE.startupConfig = null;
        app = AppTestSupport.start();
        app.launchToHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Unity's call into the app; the reply Unity gets for it (null if none came). */
    private static BridgeResponse unity(String uri, String reqData) {
        BridgeParam p = BridgeParam.newParam(uri).setReqData(reqData);
        // Kept in a local for the lambda: a reply comes back as a BridgeParam of type 2 with the
        // same reqId, and its BridgeResponse JSON sits in rspData.
        long reqId = p.reqId = nextReqId++;
        UnityBridgeService.unityCallNative(JsonUtil.toJson(p));
        // One-element array, because the lambda cannot assign to a local variable.
        BridgeResponse[] found = new BridgeResponse[1];
        AppTestSupport.waitFor(() -> {
            for (UnityPlayer.Message m : UnityPlayer.sentMessages()) {
                BridgeParam r = JsonUtil.fromJson(m.message, BridgeParam.class);
                if (r.type == 2 && r.reqId == reqId) {
                    found[0] = JsonUtil.fromJson(r.rspData, BridgeResponse.class);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Number of requests the API server recorded for the path during this app run.
     */
    private int requests(String path) {
        return app.servers.api.requests(path).size();
    }

    private String string(int id) {
        return app.activity().getString(id);
    }

    @Test
    public void goodsListHasTheConfigGoodsWithStorePrices() {
        // Goods whose product the store does not list are left out.
        Goods unlisted = new Goods();
        unlisted.googleProductId = "diamond_5000";
        ConfigManager.InstanceHolder.INSTANCE.startupConfig.productConfig.goodsList.add(unlisted);
        BridgeResponse r = unity("getPurchaseDiamondInfo", null);
        assertEquals(200, r.code);
        JsonObject data = JsonParser.parseString(r.msg).getAsJsonObject();
        JsonArray goods = data.getAsJsonArray("goods_list");
        // Three goods come back; the added diamond_5000 is not among them.
        assertEquals(3, goods.size());
        JsonObject second = goods.get(1).getAsJsonObject();
        assertEquals(2, second.get("goods_id").getAsInt());
        assertEquals("diamond_330", second.get("product_id").getAsString());
        assertEquals("$4.99", second.get("price").getAsString());
        // The 300 base and 30 gift diamonds add up to the 330 that the paid test's reward counts
        // for the same goods.
        assertEquals(300, second.get("diamond").getAsInt());
        assertEquals(30, second.get("gift_diamond").getAsInt());
        assertEquals(app.servers.baseUrl() + "static/support.html", data.get("customer_service_url").getAsString());
    }

    @Test
    public void unpaidPurchaseCreatesAnOrderAndRepliesCancelledWithoutReward() {
        BridgeResponse r = unity("purchaseDiamond", BUY_330);
        // Code 1 carries the cancel text; success is 200 and failure is -1 elsewhere in these
        // tests.
        assertEquals(1, r.code);
        assertEquals(string(R.string.pay_order_cancel), r.msg);
        Map<String, String> order = app.servers.api.lastRequest("order_api/create_order").params;
        assertEquals("2", order.get("goods_id"));
        // Price sent in millionths of the currency unit: $4.99 becomes 4990000, as Play Billing
        // reports micros.
        assertEquals("4990000", order.get("price"));
        assertEquals("USD", order.get("price_locale"));
        // The purchase was unpaid, so no verify call is made.
        assertEquals(0, requests("order_api/google_verify"));
        // A product the store does not list fails before any order.
        r = unity("purchaseDiamond", "{\"goods_type\":1,\"goods_id\":3,\"product_id\":\"diamond_5000\"}");
        assertEquals(-1, r.code);
        assertEquals(string(R.string.get_diamond_config_failed), r.msg);
        // Still one order, the one made by the first purchase.
        assertEquals(1, requests("order_api/create_order"));
    }

    @Test
    public void purchaseWithoutBoundAccountLogsInFirstThenBuys() {
        // Taken as a baseline so the check below counts only the login that the purchase causes.
        int logins = requests("login_api/googleplay_login");
        // An empty bind list makes the purchase start with the Play login.
        UserSession.SessionHolder.INSTANCE.bindInfos = new ArrayList<>();
        BridgeResponse r = unity("purchaseDiamond", BUY_330);
        assertEquals(logins + 1, requests("login_api/googleplay_login"));
        assertTrue(UserSession.hasBindInfo());
        assertEquals(1, requests("order_api/create_order"));
        assertEquals(string(R.string.pay_order_cancel), r.msg);
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndRewardedElseVerifyError() {
        // Installed after launch, so the paid answer covers the purchases made from here on.
        PaidBillingClient.install();
        BridgeResponse r = unity("purchaseDiamond", BUY_330);
        assertEquals(r.msg, 200, r.code);
        JsonObject reward = JsonParser.parseString(r.msg).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, reward.get("id").getAsInt());
        assertEquals(330, reward.get("num").getAsInt());
        // Looks at the backend's first order, the only one this test has made so far.
        assertTrue(app.servers.backend.orders.values().iterator().next().verified);
        // The owned list is empty again, so the purchase was consumed after verification and the
        // same product can be bought again below.
        assertTrue(PaidBillingClient.owned.isEmpty());

        // Verification now answers 403, so the second paid purchase replies with the verify-error
        // text.
        app.servers.api.failPath("order_api/google_verify", 403, "bad signature");
        r = unity("purchaseDiamond", BUY_330);
        assertEquals(-1, r.code);
        assertEquals(string(R.string.pay_order_verify_error), r.msg);
    }

    @Test
    public void ownedPurchaseIsRestoredOnceAtTheNextStart() throws Exception {
        // A paid purchase whose result the app never handled (it was closed during the purchase).
        Map<String, String> params = new LinkedHashMap<>();
        params.put("goods_id", "1");
        // The order is made on the backend directly, with no app call, like an order whose
        // create_order went through before the app closed.
        Backend.Order order = app.servers.backend.createOrder(UserSession.getUid(), params);
        PaidBillingClient.buy("diamond_60", order.orderId);

        // Runs the activity's lifecycle to its end before a new launch.
        app.controller.pause().stop().destroy();
        app.launch();
        // The next start's billing connection, to the account that paid.
        PaidBillingClient.install();
        // The restore verifies the order with no Unity call.
        assertTrue(AppTestSupport.waitFor(() -> order.verified));
        // Waits 500 ms on a condition that never holds, so a second restore has time to show up
        // before exactly one verify call is asserted.
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals(1, requests("order_api/google_verify"));
    }
}
