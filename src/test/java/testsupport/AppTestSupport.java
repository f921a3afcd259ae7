package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvavia.weparty.brigde.UnityBridgeService;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.config.ConfigManager;
import app.image3.PickerHolder;
import app.remoteconfig.RemoteConfigCache;
import app.storage.StoreHolder;
import app.user.UserSession;
import client.RequestSink;
import com.tencent.mmkv.MMKV;
import network.ConnectionManager;
import server.StandInServers;

/**
 * The one shared set-up for starting the app in tests: stand-in servers on 127.0.0.1, the app's
 * base_url pointed at them (Robolectric keeps statics between tests, so start() first puts back the
 * state of a fresh install), MainActivity built through Robolectric with the real WeApplication,
 * a stand-in game side for Unity, and bounded waiting that idles the main looper.
 *
 * <pre>
 *   AppTestSupport app = AppTestSupport.start();      // fresh app state, servers, base_url, Unity game side
 *   MainActivity a = app.launch();                    // MainActivity as the launcher starts it
 *   app.toHome();                                     // start button, sign-in, loading, Unity loaded
 *   HomeFragment home = app.launchToHome();           // launch() and toHome() in one
 *   app.launchToTab(HomeFragment.TAB_MINE);           // the same, then a tab of the home
 *   AppTestSupport.unityCalls("showUserPage", null);  // Unity calling the bridge entry
 *   AppTestSupport.waitFor(() -> ...);                // bounded; idles the main looper
 *   app.shown(SomeDialog.class), app.visibleTexts(), app.deliverNewIntent()
 *   ...
 *   app.close();                                      // the app closed, the servers on (launch again to start it anew)
 *   app.stop();                                       // in @After
 * </pre>
 */
public final class AppTestSupport {

    public static final long TIMEOUT_MS = 15000;

    public final StandInServers servers;
    public ActivityController<MainActivity> controller;

    private AppTestSupport(StandInServers servers) {
        this.servers = servers;
    }

    /** Starts the stand-in servers, points the app at them and plays Unity's game side. */
    public static AppTestSupport start() throws Exception {
        if (Boolean.getBoolean("app.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        resetAppState();
        AppTestSupport app = new AppTestSupport(StandInServers.start());
        StoreHolder.getInstance().store.put(app.servers.baseUrl(), "base_url", String.class);
        net.ApiClient.api = null;
        UnityPlayer.clearSentMessages();
        UnityPlayer.setReceiver(AppTestSupport::answerAsGame);
        return app;
    }

    /**
     * Robolectric keeps static state between tests in one JVM: puts back what a fresh install has
     * (empty key-value stores, no session, no cached config, no signed-in Google account).
     */
    public static void resetAppState() throws Exception {
        Field stores = MMKV.class.getDeclaredField("stores");
        stores.setAccessible(true);
        for (Object store : ((Map<?, ?>) stores.get(null)).values()) {
            ((MMKV) store).clearAll();
        }
        Field lastSignedIn = GoogleSignIn.class.getDeclaredField("lastSignedIn");
        lastSignedIn.setAccessible(true);
        lastSignedIn.set(null, null);
        UserSession session = UserSession.SessionHolder.INSTANCE;
        session.sid = null;
        session.userInfo = null;
        session.skyWolf = null;
        session.gameSetting = null;
        session.bindInfos = null;
        ConfigManager.InstanceHolder.INSTANCE.startupConfig = null;
        ConfigManager.InstanceHolder.INSTANCE.countryCodes = null;
        RemoteConfigCache.fetchStarted.set(false);
        RemoteConfigCache.fetchDone.set(false);
        config.AppConfig.unityMode = false;
        config.AppConfig.inGame = false;
        // Invite popups: the senders blocked for 5 minutes and the popup shown.
        app.invite2.InvitePopup.recentInviteTimes.clear();
        app.invite2.InvitePopup.currentPopup = null;
        // The game of the previous test: the heartbeat would carry its gid into this test's stand-in.
        gameconfig.GameLaunchInfo.current.reset();
        PickerHolder.pickerCallback = null;
        // The picker's settings, selection and listeners (grid activities) belong to the previous test.
        imagepicker.ImagePicker.instance = null;
        // The click debounce keeps the last click's uptime in a static, while each test's clock
        // starts again: a click of the previous test would swallow this test's first taps.
        Field lastClick = butterknife.internal.DebouncedClickListener.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1L);
        // ButterKnife's debounce turns itself back on from a posted task that a finished test never runs.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The stand-in numbers its users from the start in every test: cached people, conversations
        // and the open database belong to the previous test.
        app.user.UserInfoCache.userInfos.clear();
        app.user.UserInfoCache.updateTimes.clear();
        app.user.OnlineStateCache.onlineStates.clear();
        friend.FriendManager.friendList.clear();
        friend.FriendManager.blackList.clear();
        app.friend.FriendStore.newFriendMsgs.clear();
        app.report.ReportFragment.drafts.clear();
        app.chatsync.ConversationCache.conversations.clear();
        closeDatabase();
    }

    /** Closes and forgets the chat database; an io thread's opening finishes first (Room's close() during an open deadlocks). */
    public static void closeDatabase() {
        com.talvavia.weparty.model.storage.chat.db.ChatDatabase db = com.talvavia.weparty.model.storage.chat.db.ChatDatabase.instance;
        if (db != null) {
            db.getOpenHelper().getWritableDatabase();
            db.close();
        }
        com.talvavia.weparty.model.storage.chat.db.ChatDatabase.instance = null;
    }

    /** The stand-in's user for the account toHome() signs in with, made ahead (e.g. to give it friends before the app starts). */
    public server.Backend.User player() throws Exception {
        java.lang.reflect.Method id = com.google.android.gms.auth.api.signin.GoogleSignInAccount.class
                .getDeclaredMethod("accountId", String.class);
        id.setAccessible(true);
        return servers.backend.login((String) id.invoke(null, "player@example.com"), "player@example.com", "Player", "");
    }

    /** Builds MainActivity as the launcher does (create, start, resume, visible). */
    public MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Launches MainActivity and runs the start-up to the home: the set-up most tests share. */
    public app.home.HomeFragment launchToHome() {
        launch();
        return (app.home.HomeFragment) toHome();
    }

    /** From the start to the home, then taps a home tab (HomeFragment.TAB_*); returns the home. */
    public app.home.HomeFragment launchToTab(int tab) {
        app.home.HomeFragment home = launchToHome();
        tap(home.tabs[tab]);
        return home;
    }

    public MainActivity activity() {
        return controller.get();
    }

    /**
     * The game side of Unity: answers each native request (type 1) with code 200, a moment later on
     * the main thread as Unity would; replies (type 2) need no answer.
     */
    public static void answerAsGame(String gameObject, String method, String message) {
        try {
            JSONObject param = new JSONObject(message);
            if (param.optInt("type") == 2) {
                return;
            }
            JSONObject rsp = new JSONObject().put("code", 200).put("msg", "");
            param.put("type", 2).put("rspData", rsp.toString());
            final String reply = param.toString();
            new Handler(Looper.getMainLooper()).post(() -> UnityBridgeService.unityCallNative(reply));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Unity calls the native side: BridgeParam {uri, type 1, reqData}. */
    public static void unityCalls(String uri, String reqData) {
        try {
            JSONObject param = new JSONObject().put("reqId", 1000 + (System.nanoTime() % 100000))
                    .put("uri", uri).put("type", 1);
            if (reqData != null) {
                param.put("reqData", reqData);
            }
            UnityBridgeService.unityCallNative(param.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** Unity's showUserPage: the player's profile page, once shown. */
    public app.profile.UserInfoFragment openProfile() {
        unityCalls("showUserPage", null);
        org.junit.Assert.assertTrue(waitFor(() -> shown(app.profile.UserInfoFragment.class) != null));
        return shown(app.profile.UserInfoFragment.class);
    }

    /** Unity reports its resources loaded and shows its home, as the game does after its loading. */
    public static void unityLoaded() {
        unityCalls("updateResourceProgress", "{\"value\":100,\"is_error\":false}");
        unityCalls("showHome", null);
    }

    /**
     * Taps a view as a user does (a disabled view takes none): past the app's click debounce (DebouncedClickListener keeps
     * its last click time in a static that outlives a test, while the test clock starts again), then
     * runs what the tap posted.
     */
    public static void tap(View view) {
        try {
            Field last = butterknife.internal.DebouncedClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1L);
            // ButterKnife's debounce: its re-enabling task goes to the Handler of the looper its class
            // first met, which may be an earlier test's.
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        if (view.isEnabled()) {
            view.performClick();
        }
        idle();
    }

    /** Runs what is posted to the main looper now (delayed tasks stay until their time). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper (running delayed tasks as time passes) until the condition holds or the
     * timeout passes; real background threads (Schedulers.io()) get time in between.
     */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                for (StackTraceElement caller : new Throwable().getStackTrace()) {
                    if (!caller.getClassName().equals(AppTestSupport.class.getName())) {
                        System.err.println("AppTestSupport.waitFor: timed out at " + caller);
                        break;
                    }
                }
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static boolean waitFor(Callable<Boolean> condition) {
        return waitFor(condition, TIMEOUT_MS);
    }

    /** The fragment shown in a container of activity_unity_base (e.g. R.id.content_container). */
    public Fragment fragmentIn(int containerId) {
        return activity().getSupportFragmentManager().findFragmentById(containerId);
    }

    /** From the launched start-up page to the home: start button (first start), loading, Unity loaded. */
    public Fragment toHome() {
        android.view.View start = activity().findViewById(R.id.btn_start);
        if (start != null && start.isShown()) {
            start.performClick();
        }
        waitFor(() -> UnityPlayer.sentMessages().toString().contains("updateLoginUser") || signInScreen() != null);
        signIn("player@example.com", "Player");
        waitFor(() -> UnityPlayer.sentMessages().toString().contains("updateLoginUser"));
        unityLoaded();
        waitFor(() -> fragmentIn(R.id.content_container) instanceof app.home.HomeFragment);
        return fragmentIn(R.id.content_container);
    }

    private Intent pendingSignIn;

    /** The Google sign-in screen the app started for result (request 1001), or null. */
    public Intent signInScreen() {
        if (pendingSignIn == null) {
            // Only a sign-in screen is taken off the list of started activities; others stay for the test.
            ShadowActivity.IntentForResult started = shadowOf(activity()).peekNextStartedActivityForResult();
            if (started != null && GoogleSignIn.ACTION_SIGN_IN.equals(started.intent.getAction())) {
                pendingSignIn = shadowOf(activity()).getNextStartedActivityForResult().intent;
            }
        }
        return pendingSignIn;
    }

    /** Picks this account on the sign-in screen, if the app opened one; the result goes back to the activity. */
    public void signIn(String email, String name) {
        Intent screen = signInScreen();
        if (screen != null) {
            pendingSignIn = null;
            shadowOf(activity()).receiveResult(screen, Activity.RESULT_OK, GoogleSignIn.pickAccount(screen, email, name));
            idle();
        }
    }

    /**
     * Hands the next intent the app started for MainActivity (e.g. restartActivity's CLEAR_TOP intent)
     * to the running MainActivity, as Android does for a singleTop activity. False if there was none.
     */
    public boolean deliverNewIntent() {
        Intent next = shadowOf(activity()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null
                || !MainActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(activity()).getNextStartedActivity();
        }
        if (next == null) {
            return false;
        }
        controller.newIntent(next);
        idle();
        return true;
    }

    /** The shown fragment (page or dialog) of this type in the activity, or null. */
    public <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Texts of the visible text views on the screen: the activity, then each dialog showing. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(activity().getWindow().getDecorView(), texts);
        for (Fragment f : activity().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                collectTexts(((DialogFragment) f).getDialog().getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Fails unless each visible text, image or group view under root that takes taps has a size
     * and shows a word or an image (its own or a child's). Other views draw themselves.
     */
    public static void assertControlsShow(View root) {
        List<String> bare = new ArrayList<>();
        collectBare(root, bare);
        if (!bare.isEmpty()) {
            throw new AssertionError("controls with no size, word or image: " + bare);
        }
    }

    private static void collectBare(View view, List<String> bare) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean checked = view instanceof TextView || view instanceof ImageView || view instanceof ViewGroup;
        if (checked && view.hasOnClickListeners()
                && (view.getWidth() == 0 || view.getHeight() == 0 || !shows(view))) {
            bare.add(view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBare(((ViewGroup) view).getChildAt(i), bare);
            }
        }
    }

    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0);
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null || view.getBackground() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stops the servers and the activity; puts the app's shared state back for the next test. */
    public void stop() {
        UnityPlayer.setReceiver(null);
        close();
        servers.stop();
        net.ApiClient.api = null;
    }

    /** Closes the app as a user does: the activity ends and the socket connection with it; the servers go on. */
    public void close() {
        try {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        } catch (Throwable ignored) {
            // already finished
        }
        RequestSink connection = ConnectionManager.Holder.instance.connection;
        if (connection != null) {
            connection.disconnect();
            ConnectionManager.Holder.instance.connection = null;
        }
    }
}
