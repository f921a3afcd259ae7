/*
 * Hosts the Unity-backed main screen and stacks native fragments over it in two containers,
 * overlay_unity_container and content_container. onCreate registers this instance as
 * UnityCallNativeApi.ownerActivity, sets up click handling and preloads UI sounds, and passes any
 * "link" extra to AppUtils.handleDeepLink. initUnityView then adds a StartupFragment with LoadFrom
 * 0. restartActivity relaunches this activity through the stored owner. When the incoming intent
 * carries a non-zero LoadFrom, onNewIntent clears both containers and adds a fresh
 * StartupFragment. A back press pops fragments, closes the overlay fragment, or needs a second
 * press within 1500 ms to finish.
 */
package com.talvavia.weparty.view.activity.mainActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wejoy.weparty.R;
import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.brigde.api.UnityCallNativeApi;
import com.talvavia.weparty.model.bean.event.ShowNativeViewEvent;
import com.talvavia.weparty.view.activity.internal.UnityBaseActivity;

import app.events.bridge.EventBridge;
import callback.Callback;
import app.svga.audio.AppUtils;
import dialog.base.DialogStack;
import app.executor.ExecutorPools;
import app.listener.CallbackClickListener;
import app.util4.Logger2;
import app.voicepermission.MemoryLogger;
import app.voicepermission.VoicePermissionPresenter;
import app.image3.PickerHolder;
import app.push.PushIdStore;
import app.events.ActivityLifecycleHandler;
import room.RoomFragment;
import app.startup.StartupFragment;
import app.chat.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import app.ui.fragment.BaseFragment;
import app.navigation.ActivityUtils;
import app.dialog.MatchingDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends UnityBaseActivity {

    /**
     * Time in ms of the back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 1500.
     */
    public long lastBackPressTime = 0L;
    /**
     * Created in initUnityView and unregistered from the default EventBus in onDestroy.
     */
    public VoicePermissionPresenter voicePermissionPresenter;
    /**
     * Built in onCreate. onActivityResult forwards every result to each handler in its handlers
     * map.
     */
    public EventBridge eventBridge;
    /**
     * A single background thread that runs MemoryLogger for this activity instance; shutdownNow in
     * onDestroy interrupts it.
     */
    private ExecutorService memoryLoggerExecutor;

    @Override
    public final void initUnityView() {
        super.initUnityView();
        voicePermissionPresenter = new VoicePermissionPresenter(this);

        ActivityUtils.getFragmentManager(this);
        // Uses LoadFrom 0, the value that onNewIntent treats as no restart, and places the
        // fragment in the overlay container that onNewIntent later clears.
        Fragment fragment = new StartupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LoadFrom", 0);
        fragment.setArguments(bundle);
        ActivityUtils.addFragment(this, fragment, R.id.overlay_unity_container, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handlers receive the request code and data but not the result code, and they run before
        // the picker branch below, even for request code 1000.
        for (ActivityLifecycleHandler handler : (Collection<ActivityLifecycleHandler>) eventBridge.handlers.values()) {
            handler.onActivityResult(requestCode, data);
        }
        // 图片选择结果
        if (requestCode == 1000) {
            // With null data the callback is skipped but still cleared, so a stale picker callback
            // never fires on a later pick.
            if (data != null) {
                // The selected items arrive as a parcelable list under "extra_result_items" and go
                // unchanged to the one-shot callback; if the extra is absent, the list is null.
                ArrayList resultItems = data.getParcelableArrayListExtra("extra_result_items");
                Callback callback = PickerHolder.pickerCallback;
                if (callback != null) {
                    callback.onResponse(resultItems);
                }
                PickerHolder.pickerCallback = null;
            }
            PickerHolder.pickerCallback = null;
        }
    }

    /*
     * 重启Activity
     * */
    public static void restartActivity(int loadFrom, String loadFromData) {
        // When ownerActivity is null nothing is launched. Any error is printed and swallowed, so
        // callers never receive an exception.
        try {
            Logger2.error("weparty restart " + loadFrom + " " + loadFromData);
            DialogStack.dismissAll();
            if (UnityCallNativeApi.ownerActivity != null) {
                Intent intent = new Intent(UnityCallNativeApi.ownerActivity, MainActivity.class);
                intent.putExtra("LoadFrom", loadFrom);
                // CLEAR_TOP removes activities above an existing MainActivity. If that instance
                // receives the intent through onNewIntent, a non-zero LoadFrom makes it rebuild
                // its fragments.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                UnityCallNativeApi.ownerActivity.startActivity(intent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only once in onCreate.
        AppUtils.checkPlayServices(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Stored statically so that restartActivity can reach the current instance; each newly
        // created MainActivity overwrites it.
        UnityCallNativeApi.ownerActivity = this;

        AppUtils.checkPlayServices(this);

        String VersionInstalledKey = "VersionInstalled_1.6.15";

        Boolean initVersionInstalled = false;
        // Reads the stored flag with false as the default. On the first launch under this key it
        // writes true, so later launches find the flag already set.
        Boolean oldVersionInstalled = (Boolean) PushIdStore.prefs.get(initVersionInstalled, VersionInstalledKey, Boolean.class);
        if (!oldVersionInstalled) {
            PushIdStore.prefs.put(true, VersionInstalledKey, Boolean.class);
        }

        // 音效播放初始化
        butterknife.internal.DebouncedClickListener.interval = 300L;
        butterknife.internal.e_2.e = 300L;
        butterknife.internal.ClickHook.listener = new CallbackClickListener();
        // The click, open-panel and close-panel sounds go to the high-priority pool and the chat
        // send sound to the low-priority pool; onDestroy releases both pools.
        ExecutorPools.highPriorityExecutor.loadSound(MainActivity.this, 3, R.raw.click_btn);
        ExecutorPools.highPriorityExecutor.loadSound(MainActivity.this, 1, R.raw.open_panel);
        ExecutorPools.highPriorityExecutor.loadSound(MainActivity.this, 2, R.raw.close_panel);
        ExecutorPools.lowPriorityExecutor.loadSound(MainActivity.this, 4, R.raw.chat_send_sound);

        //===========deep link===========
        Intent intent = getIntent();
        String link = null;
        String  uid = null;
        // Only the launching intent is read here; intents delivered to a running instance go
        // through onNewIntent instead.
        if (intent != null) {
            link = intent.getStringExtra("link");
            uid = intent.getStringExtra("uid");
        }

        //跳转
        if (!AppUtils.isBlank(link)) {
            // Key_Source is fixed at 2 on both this path and onNewIntent; the uid extra is passed
            // even when it is null.
            HashMap<String, Object> map = new HashMap<>();
            map.put("Key_Source", 2);
            map.put("uid", uid);
            AppUtils.handleDeepLink(link, map);
        }
        eventBridge = new EventBridge(this);

        // Each activity instance gets its own thread, which is stopped in onDestroy.
        memoryLoggerExecutor = Executors.newSingleThreadExecutor();
        memoryLoggerExecutor.submit(new MemoryLogger());
    }


    @Override
    public final void onNewIntent(Intent intent) {


        String link = null;
        String uid = null;
        int loadFrom = 0;
        // True only when the LoadFrom extra is non-zero. For example, restartActivity(3, …)
        // rebuilds the fragments, while restartActivity(0, …) or an intent without the extra
        // leaves them in place.
        boolean intentFrom = false;

        if (intent != null) {
            link = intent.getStringExtra("link");
            uid = intent.getStringExtra("uid");
            loadFrom = intent.getIntExtra("LoadFrom", 0);
            intentFrom = loadFrom != 0;
        }
        super.onNewIntent(intent);

        //跳转
        if (!AppUtils.isBlank(link)) {
            // Links arriving while the activity is already running are handled the same way as at
            // launch.
            HashMap<String, Object> map = new HashMap<>();
            map.put("Key_Source", 2);
            map.put("uid", uid);
            AppUtils.handleDeepLink(link, map);
        }


        if (intentFrom) {
            // Unity is told to restart loading and the native view is shown before the fragments
            // are cleared and the startup fragment is added again.
            NativeCallUnityApi.restartLoading();
            ShowNativeViewEvent.show();
            // 清理所有的fragment缓存
            FragmentManager mgr = ActivityUtils.getFragmentManager(this);
            // Each pass removes the current top fragment of each container, repeating until both
            // are empty or give back the same fragments again. The two removals are caught
            // separately so a failure in one container does not stop the other from being cleared.
            if (mgr != null) {
                // Both start as null, so the first pass cannot match them: the loop only runs
                // while at least one container is non-empty.
                Fragment lastOverlay = null;
                Fragment lastContent = null;
                // 两个容器都清理完后退出循环
                while (mgr.findFragmentById(R.id.overlay_unity_container) != null || mgr.findFragmentById(R.id.content_container) != null) {
                    Fragment overlay = mgr.findFragmentById(R.id.overlay_unity_container);
                    Fragment content = mgr.findFragmentById(R.id.content_container);
                    // Example: a pass that finds overlay A and content B, followed by a pass that
                    // again finds A and B, ends the loop. A pass that finds A and then null
                    // continues.
                    if (overlay == lastOverlay && content == lastContent) {
                        break;
                    }
                    lastOverlay = overlay;
                    lastContent = content;
                    // 先移除 unity 层的 fragment
                    try {
                        ActivityUtils.removeFragment(mgr.findFragmentById(R.id.overlay_unity_container));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // 再移除 内容层的 fragment
                    try {
                        ActivityUtils.removeFragment(mgr.findFragmentById(R.id.content_container));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }


            //重新启动Fragment
            ActivityUtils.getFragmentManager(this);
            Fragment fragment = new StartupFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("LoadFrom", loadFrom);
            fragment.setArguments(bundle);
            // Carries the incoming LoadFrom value instead of the 0 that initUnityView uses.
            ActivityUtils.addFragment(this, fragment, R.id.overlay_unity_container, null);
        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases both sound pools loaded in onCreate, stops the memory logger thread and
        // unregisters the presenter created in initUnityView.
        ExecutorPools.highPriorityExecutor.release();
        ExecutorPools.lowPriorityExecutor.release();
        memoryLoggerExecutor.shutdownNow();
        EventBus.getDefault().unregister(voicePermissionPresenter);
    }


    /**
     * Example: a press at t=10000 with the stored time at 0 shows the toast and stores 10000. A
     * press at 11200, 1200 ms later, finishes the activity. A press at 12000, 2000 ms later, shows
     * the toast again. A gap of exactly 1500 ms also finishes, because the test is strictly
     * greater than.
     */
    public final void handleBackExit() {
        //连续点击两次退出app
        if (System.currentTimeMillis() - lastBackPressTime > 1500) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToastRes(R.string.press_back_finish_tips);
        } else {
            finish();
            return;
        }
    }

    @Override
    public final void onBackPressed() {

        boolean hasTopFragment = false;
        // Any orientation other than landscape counts as portrait, including an undefined one.
        boolean isPortrait = AppUtils.app.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        //判断是否有top级的fragment
        if (isPortrait) {
            // In portrait, an open MatchingDialog skips the pop and exit handling below, and the
            // press falls through to the overlay branch.
            hasTopFragment = ActivityUtils.findFragment(this, MatchingDialog.class.getName()) != null;
        }
        if (isPortrait && !hasTopFragment) {
            //判断是否是房间
            Fragment roomFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
            //房间 双击退出
            if (roomFragment instanceof RoomFragment) {
                // Inside a room, back never pops the back stack; it only starts or completes the
                // double-press exit.
                handleBackExit();
                return;
            }

            // Otherwise one back-stack entry is popped, and only an empty back stack reaches the
            // double-press exit.
            if (getSupportFragmentManager().popBackStackImmediate()) {
                return;
            }

            //其他页面双击退出
            handleBackExit();
            return;
        }

        // Landscape, or portrait with a MatchingDialog open, ends here. An overlay fragment that
        // is a BaseFragment gets close2; any other press is ignored, and super.onBackPressed is
        // never called.
        Fragment roomFragment = getSupportFragmentManager().findFragmentById(R.id.overlay_unity_container);
        if ((roomFragment != null) && (roomFragment instanceof BaseFragment)) {
            try {
                ((BaseFragment) roomFragment).close2();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


}
