/*
 * Drives the app's Unity bridge the way Unity does: each test serializes a BridgeParam, passes it
 * to UnityBridgeService.unityCallNative through UnityPlayer.callStatic, drains the main looper,
 * then checks either the app state the handler changed or the messages the app sent back through
 * UnityPlayer. Replies are type 2 messages matched to their request by reqId, with a
 * BridgeResponse JSON in rspData, while requests started by native code are type 1 messages picked
 * out by uri. Each test gets a fresh AppTestSupport, launched in setUp and stopped in tearDown,
 * and tests that change static stores put them back.
 */
package com.talvavia.weparty.brigde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.brigde.api.UnityCallNativeApi;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;
import com.talvavia.weparty.model.bean.bridge.game.GameState;
import com.talvavia.weparty.model.bean.user.Person;
import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.InputDialog;
import app.invite.InviteFragment;
import app.push.PushIdStore;
import app.user.UserInfoCache;
import app.user.UserSession;
import app.util.JsonUtil;
import testsupport.AppTestSupport;

/** Each job runs as Unity runs it: a BridgeParam JSON into UnityBridgeService.unityCallNative. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeServiceTest {
    private AppTestSupport t;
    /**
     * Static, so it keeps counting across test instances: the first call gets 5000, the next 5001,
     * and so on, so reqIds differ within a run.
     */
    private static long nextReqId = 5000;

    @Before
    public void setUp() throws Exception {
        t = AppTestSupport.start();
        t.launch();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    /** Unity's AndroidJavaClass.CallStatic("unityCallNative", json); returns the request's reqId. */
    private static long call(String uri, String reqData) {
        BridgeParam p = BridgeParam.newParam(uri).setReqData(reqData);
        // The reqId is set before serializing so that reply() can match the answer to this
        // request.
        p.reqId = nextReqId++;
        UnityPlayer.callStatic(UnityBridgeService.class.getName(), "unityCallNative", JsonUtil.toJson(p));
        // Drains the main looper so work the handler posts has run before the caller asserts;
        // answers that arrive later still need reply()'s wait.
        AppTestSupport.idle();
        return p.reqId;
    }

    /** The type 2 reply with that reqId, waiting for it up to the timeout (null if none). */
    private static BridgeResponse reply(long reqId, long timeoutMs) {
        // A one-element array lets the lambda hand its match out, since a captured local must be
        // effectively final.
        BridgeResponse[] found = new BridgeResponse[1];
        AppTestSupport.waitFor(() -> {
            // Each poll scans every message sent so far, so a reply sent before this call is found
            // too, and the first match wins.
            for (UnityPlayer.Message m : UnityPlayer.sentMessages()) {
                BridgeParam p = JsonUtil.fromJson(m.message, BridgeParam.class);
                // Type 2 marks a reply to a Unity request; type 1, used in sentRequests, marks a
                // request native code starts.
                if (p.type == 2 && p.reqId == reqId) {
                    found[0] = JsonUtil.fromJson(p.rspData, BridgeResponse.class);
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        // Stays null when the wait times out, which the tests for handlers that never answer rely
        // on.
        return found[0];
    }

    private static BridgeResponse reply(long reqId) {
        return reply(reqId, AppTestSupport.TIMEOUT_MS);
    }

    /** Native requests sent to Unity with that uri. */
    private static List<BridgeParam> sentRequests(String uri) {
        List<BridgeParam> list = new ArrayList<>();
        for (UnityPlayer.Message m : UnityPlayer.sentMessages()) {
            BridgeParam p = JsonUtil.fromJson(m.message, BridgeParam.class);
            // Calling equals on uri rather than on p.uri means a message with no uri is just
            // skipped.
            if (p.type == 1 && uri.equals(p.uri)) {
                list.add(p);
            }
        }
        return list;
    }

    private Fragment byClass(Class<?> c) {
        // Works only for fragments the app adds with their class name as tag.
        return t.activity().getSupportFragmentManager().findFragmentByTag(c.getName());
    }

    @Test
    public void logWritesUnityMessageToLogcat() {
        call("log", "{\"message\":\"hello from unity\"}");
        // The first log entry under the Unity tag must be this message.
        assertEquals("hello from unity", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void unknownUriIsAnswered404AndAFailedHandler500() {
        // A null reqData is accepted, and a uri with no handler is answered with code 404.
        assertEquals(404, reply(call("noSuchHandler", null)).code);
        // A handler that fails (no uid to look up) is answered too.
        assertEquals(500, reply(call("isFriend", "{}")).code);
    }

    @Test
    public void manifestsAndEnterGameInfoAreAnswered() {
        // The manifest comes back as JSON text in msg, so the market field is checked as a
        // substring.
        assertTrue(reply(call("getSysManifest", null)).msg.contains("\"market\":\"googleplay\""));
        BridgeResponse setting = reply(call("getSettingManifest", null));
        assertEquals(200, setting.code);
        assertNotNull(JsonUtil.getJsonField("bgMusicState", setting.msg));
        assertEquals(200, reply(call("getEnterGameInfo", null)).code);
        // setUnityManifest's effect is read from the stored config instead of from a reply.
        call("setUnityManifest", "{\"res_version\":\"2.5\"}");
        assertEquals("2.5", config.AppConfig.unityManifest.res_version);
    }

    @Test
    public void gameCourseClickOpensTheTutorialPage() {
        // Start game, create room and search room are run from the bridge in app.game.GameFragmentTest.
        t.toHome();
        call("onClickGameCourse", null);
        // Polls until a fragment tagged with BridgeClickHandler's class name appears.
        assertTrue(AppTestSupport.waitFor(() -> byClass(app.game.BridgeClickHandler.class) != null));
    }

    @Test
    public void getUserInfoAnswersThePersonFromTheServer() {
        t.toHome();
        // toHome runs first so the session has a uid to ask the server about.
        long uid = UserSession.getUid();
        BridgeResponse r = reply(call("getUserInfo", "{\"uid\":" + uid + "}"));
        assertEquals(200, r.code);
        assertEquals(uid, JsonUtil.fromJson(r.msg, Person.class).uid);
    }

    @Test
    public void isFriendAnswersFriendship() {
        // 424242 is not in friendList, so the answer is false; the exact JSON text is compared.
        assertEquals("{\"is_friend\":false}", reply(call("isFriend", "{\"uid\":424242}")).msg);
        // friendList is static, so the id is removed at the end to leave the list as it was for
        // other tests.
        friend.FriendManager.friendList.add(55L);
        assertEquals("{\"is_friend\":true}", reply(call("isFriend", "{\"uid\":55}")).msg);
        friend.FriendManager.friendList.remove(55L);
    }

    @Test
    public void getGameStateAsksTheGameCenterThroughTheSocket() {
        // Synchronized because the receiver may be called on a thread other than the test's.
        List<byte[]> frames = java.util.Collections.synchronizedList(new ArrayList<>());
        // The receiver is registered on the static bridge and cleared at the end so later tests
        // get no frames.
        UnityBridgeService.registerTcpReceiver(data -> frames.add(data.buffer));
        t.toHome();
        BridgeResponse r = reply(call("getGameState", null));
        assertEquals(200, r.code);
        assertFalse(JsonUtil.fromJson(r.msg, GameState.class).inGame);
        // The fake ms server must have received at least one request of the kind identified by (3,
        // 4).
        assertFalse(t.servers.ms.requests(3, 4).isEmpty());
        assertFalse(frames.isEmpty()); // the raw socket frames also reach Unity's receiver
        UnityBridgeService.registerTcpReceiver(null);
    }

    @Test
    public void exitHideNativeAndShowHomeSwitchTheNativeView() {
        // hideNative sets both the activity's unityActive and the global unityMode; exit clears
        // only unityActive, and showHome then clears unityMode while unityActive stays false.
        call("hideNative", null);
        assertTrue(t.activity().unityActive && config.AppConfig.unityMode);
        call("exit", null);
        assertFalse(t.activity().unityActive);
        call("showHome", null);
        assertFalse(config.AppConfig.unityMode);
        assertFalse(t.activity().unityActive);
    }

    @Test
    public void updateSettingStoresTheGameVoiceFlags() {
        // Flipping the current value shows a change whatever was stored: a true flag is sent as
        // false and must read false afterwards.
        boolean bg = UserSession.isGameBgVoiceEnabled();
        call("updateSetting", "{\"bgMusicState\":" + !bg + ",\"effectState\":true}");
        assertEquals(!bg, UserSession.isGameBgVoiceEnabled());
    }

    @Test
    public void getRandomNicknameAnswersAName() {
        // reqData here is the bare value 1, not a JSON object.
        BridgeResponse r = reply(call("getRandomNickname", "1"));
        assertEquals(200, r.code);
        assertFalse(r.msg.isEmpty());
    }

    @Test
    public void inviteOpensInviteFragmentAndClearUnityMaskViewRemovesIt() {
        // gid 77 must arrive as the fragment's Key_GID long argument.
        call("invite", "{\"gid\":77,\"game_type\":1}");
        Fragment f = t.fragmentIn(R.id.overlay_unity_container);
        assertTrue(f instanceof InviteFragment);
        assertEquals(77L, f.getArguments().getLong("Key_GID"));
        // clearUnityMaskView must leave the overlay container empty.
        call("clearUnityMaskView", null);
        assertNull(t.fragmentIn(R.id.overlay_unity_container));
    }

    @Test
    public void updateUserNameRenamesTheCachedPerson() {
        Person p = new Person();
        p.nickname = "old";
        // Seeds the static cache at uid 31 so the rename has an entry to change.
        UserInfoCache.userInfos.put(31L, p);
        call("updateUserName", "{\"uid\":31,\"name\":\"new\"}");
        assertEquals("new", UserInfoCache.userInfos.get(31L).nickname);
    }

    @Test
    public void showKeyboardSendsTheTypedTextToUnity() {
        call("showKeyboard", "{\"text\":\"ab\",\"hint\":\"say\"}");
        InputDialog dialog = (InputDialog) byClass(InputDialog.class);
        assertEquals("ab", dialog.inputEt.getText().toString());
        // with no tips from Unity the send control beside the field shows its word
        assertEquals(t.activity().getString(R.string.send), dialog.hintTv.getText().toString());
        AppTestSupport.assertControlsShow(dialog.getView());
        // The send control must sit to the right of the field, its left edge at or beyond the
        // field's right edge.
        assertTrue(dialog.hintTv.getLeft() >= dialog.inputEt.getRight());
        EditText et = dialog.inputEt;
        et.setText("hello");
        // Tapping the send control sends the field's text to Unity as a type 1 UpdateKeyboardText
        // request.
        AppTestSupport.tap(dialog.hintTv);
        assertTrue(AppTestSupport.waitFor(() -> !sentRequests("UpdateKeyboardText").isEmpty()));
        String sent = sentRequests("UpdateKeyboardText").get(0).reqData;
        assertEquals("hello", JsonUtil.getJsonField("text", sent).getAsString());
    }

    @Test
    public void updateResourceProgressMovesTheStartupBar() {
        // With msg 3/10 the startup bar's text must show the msg in parentheses.
        call("updateResourceProgress", "{\"value\":50,\"is_error\":false,\"msg\":\"3/10\"}");
        app.startup.StartupFragment f = (app.startup.StartupFragment) t.fragmentIn(R.id.overlay_unity_container);
        assertTrue(f.progressText.getText().toString().contains("(3/10)"));
    }

    @Test
    public void onNet401RestartsTheStartupPage() {
        // onNet401 starts the activity again with LoadFrom 1; Robolectric only records that
        // intent, so the test delivers it itself with newIntent.
        call("onNet401", null);
        Intent restart = shadowOf(t.activity()).getNextStartedActivity();
        assertEquals(1, restart.getIntExtra("LoadFrom", 0));
        t.controller.newIntent(restart);
        AppTestSupport.idle();
        // Handling the new intent must send restartLoading to Unity and put a fragment with
        // LoadFrom 1 in its arguments into the overlay container.
        assertFalse(sentRequests("restartLoading").isEmpty());
        Fragment f = t.fragmentIn(R.id.overlay_unity_container);
        assertEquals(1, f.getArguments().getInt("LoadFrom"));
    }

    @Test
    public void showUserDialogAndShowUserPageOpenTheUserPages() {
        // uid 9 becomes the info card's targetUid argument.
        call("showUserDialog", "{\"uid\":9,\"rid\":3,\"source\":2,\"start_time\":100}");
        Fragment card = byClass(user.infocard.UserInfoCardFragment.class);
        assertEquals(9L, card.getArguments().getLong("targetUid"));
        call("showUserPage", null);
        assertNotNull(byClass(app.profile.UserInfoFragment.class));
    }

    @Test
    public void notifyGameGradeCountsTheWinStreak() {
        // Before the game, wins stand at 2 and the best streak at 0.
        PushIdStore.prefs.put(2, "GamePlayWinsCount", Integer.class);
        PushIdStore.prefs.put(0, "GameStreakMaxCount", Integer.class);
        // A win makes wins 3 and lifts the best streak to 3; a loss then resets wins to 0 and
        // leaves the best at 3.
        call("notifyGameGrade", "{\"isWin\":true}");
        assertEquals(3, PushIdStore.prefs.get(0, "GamePlayWinsCount", Integer.class));
        assertEquals(3, PushIdStore.prefs.get(0, "GameStreakMaxCount", Integer.class));
        call("notifyGameGrade", "{\"isWin\":false}");
        assertEquals(0, PushIdStore.prefs.get(0, "GamePlayWinsCount", Integer.class));
        assertEquals(3, PushIdStore.prefs.get(0, "GameStreakMaxCount", Integer.class));
        // Resets the best streak in the shared prefs after the test.
        PushIdStore.prefs.put(0, "GameStreakMaxCount", Integer.class);
    }

    @Test
    public void onUserInfoUpdatedKeepsTheUserAndEchoesIt() {
        // The in-memory user and its stored copy are saved so finally can restore both even when
        // an assertion fails.
        com.talvavia.weparty.model.bean.user.UserInfo before = UserSession.SessionHolder.INSTANCE.userInfo;
        Object stored = UserSession.readStorage("", "KEY_USER_INFO", String.class);
        try {
            call("OnUserInfoUpdated", "{\"uid\":12,\"nickname\":\"neo\"}");
            assertEquals("neo", UserSession.SessionHolder.INSTANCE.userInfo.nickname);
            assertTrue(((String) UserSession.readStorage("", "KEY_USER_INFO", String.class)).contains("neo"));
            // The change is echoed back to Unity as an updateUserInfo request.
            assertTrue(sentRequests("updateUserInfo").get(0).reqData.contains("neo"));
        } finally {
            UserSession.SessionHolder.INSTANCE.userInfo = before;
            UserSession.writeStorage(stored, "KEY_USER_INFO", String.class);
        }
    }

    @Test
    public void staticsInfoIsTracked() {
        // The last tracked event must carry the uri, game_over, as its name.
        call("staticsInfo", "{\"type\":1,\"uri\":\"game_over\",\"paramData\":{\"rank\":2}}");
        List<cn.thinkingdata.android.ThinkingAnalyticsSDK.Event> events =
                app.tracking.ThinkingTracker.analyticsSdk.getTrackedEvents();
        assertEquals("game_over", events.get(events.size() - 1).name);
    }

    @Test
    public void httpPostPostsTheFormToTheApiAndAnswersTheBody() {
        BridgeResponse r = reply(call("httpPost", "{\"url\":\"config_api/get_config\",\"param\":{\"a\":\"1\"}}"));
        assertEquals(200, r.code);
        // The param object reaches the api server as request params, here a=1.
        assertEquals("1", t.servers.api.lastRequest("config_api/get_config").params.get("a"));
        // With the fake api refusing with 503, that status comes back as the reply's code.
        t.servers.api.refuse = 503;
        assertEquals(503, reply(call("httpPost", "{\"url\":\"config_api/get_config\"}")).code);
    }

    @Test
    public void checkNotifyPermissionAndShowLoadingAnswerNothing() {
        long a = call("checkNotifyPermission", null);
        long b = call("showLoading", null);
        // These handlers send no reply, so each 200 ms wait ends with null.
        assertNull(reply(a, 200));
        assertNull(reply(b, 200));
    }

    @Test
    public void nativeRequestsReachUnityAndItsRepliesReachTheCallbacks() {
        // Slots for the three callbacks' results, and a flag for restartGame's callback, which
        // takes no argument.
        Object[] got = new Object[3];
        boolean[] ran = new boolean[1];
        NativeCallUnityApi.updateLoginUser(null, o -> got[0] = o);
        NativeCallUnityApi.getGameState(o -> got[1] = o);
        NativeCallUnityApi.updateSysManifest(o -> got[2] = o);
        NativeCallUnityApi.restartGame(() -> ran[0] = true);
        // The wait ends once restartGame's callback has run and updateSysManifest's result has
        // arrived; the waitFor result is not checked, the asserts below do that.
        AppTestSupport.waitFor(() -> ran[0] && got[2] != null);
        assertEquals(Boolean.TRUE, got[0]);
        assertTrue(got[1] instanceof GameState);
        assertEquals(Boolean.TRUE, got[2]);
        // Replaces the receiver so each type 1 request is answered 500 by sending it back through
        // unityCallNative with rspData set.
        UnityPlayer.setReceiver((o, m, msg) -> {
            BridgeParam p = JsonUtil.fromJson(msg, BridgeParam.class);
            if (p.type == 1) {
                p.setRspData(JsonUtil.toJson(new BridgeResponse(500, "no")));
                UnityBridgeService.unityCallNative(JsonUtil.toJson(p));
            }
        });
        NativeCallUnityApi.updateUserInfo(null, o -> got[0] = o);
        AppTestSupport.idle();
        // A 500 reply reaches updateUserInfo's callback as false.
        assertEquals(Boolean.FALSE, got[0]);
    }
}
