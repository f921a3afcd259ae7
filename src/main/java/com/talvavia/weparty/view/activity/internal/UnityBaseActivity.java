/*
 * Hosts a Unity player view and forwards Android lifecycle, memory, focus, intent and input events
 * to it. onCreate builds the player before initUnityView places it in the layout, so the player
 * field is null until then and every forwarding method relies on that order. While unityActive is
 * true, touch, generic motion and key events go to the player instead of normal handling.
 * Orientation changes also raise a shown event in landscape and a hidden event otherwise.
 */
package com.talvavia.weparty.view.activity.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.event.UnityLifecycleEvent;

import app.lifecycle.LifecycleProxyApplication;
import app.svga.audio.AppUtils;

public abstract class UnityBaseActivity extends LifecycleProxyApplication {

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        unityPlayer.configurationChanged(config);
        // Landscape raises the shown event; portrait or any other orientation raises hidden.
        if (AppUtils.app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UnityLifecycleEvent.shown();
        } else {
            UnityLifecycleEvent.hidden();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cmdLine = getIntent().getStringExtra("unity");
        getIntent().putExtra("unity", cmdLine);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The player must exist before initUnityView, which adds it to the container; a subclass
        // overriding initUnityView still has to attach it.
        unityPlayer = new MUnityPlayer(this);
        initUnityView();
        // A throwable from these flag changes is only printed, so creation still completes.
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void initUnityView() {
        setContentView(R.layout.activity_unity_base);
        FrameLayout mLayout = (FrameLayout) findViewById(R.id.unity_container);
        // Requires a FrameLayout with id unity_container in the layout; otherwise findViewById
        // returns null and addView throws.
        mLayout.addView(unityPlayer);
        unityPlayer.requestFocus();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE is injected here; other key events pass through normal dispatch and
        // reach onKeyDown or onKeyUp, which inject them while unityActive is set.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && unityActive) {
            return unityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // The player is destroyed before super, unlike the other lifecycle hooks, which call super
        // first.
        unityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        if (unityActive) {
            return unityPlayer.injectEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (unityActive) {
            return unityPlayer.injectEvent(event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (unityActive) {
            return unityPlayer.injectEvent(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent before the player receives it.
        setIntent(intent);
        unityPlayer.newIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        unityPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        unityPlayer.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        unityPlayer.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
        unityPlayer.stop();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (unityActive) {
            return unityPlayer.injectEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level counts as low memory for the player; other trim levels
        // go to super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            unityPlayer.lowMemory();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }

    public UnityPlayer unityPlayer;
    /**
     * Gate for event injection: while false, input takes the usual Activity handling.
     */
    public boolean unityActive;

    /**
     * Player type built in onCreate; its only change is the empty phone call listener hook.
     */
    public static class MUnityPlayer extends UnityPlayer {
        public MUnityPlayer(Context context) {
            super(context);
        }

        // Unity's phone call listener is not registered.
        @Override
        public final void addPhoneCallListener() {}
    }
}
