/*
 * Starts MainActivity through AppTestSupport and checks what it sets up and how it reacts: its
 * Unity view and StartupFragment, the restart path with its LoadFrom argument, and back handling.
 * It also checks the image picker result and the lifecycle calls forwarded to Unity's player. For
 * the last test, the UnityLifecycle shadow replaces UnityPlayer's start, resume, pause and focus
 * methods with flag setters, so the forwarded calls can be read as booleans. Each test gets a new
 * AppTestSupport and stops it afterwards.
 */
package com.talvavia.weparty.view.activity.mainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.imagepicker.ui.ImageGridActivity;
import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialog;
import app.executor.ExecutorPools;
import app.image3.PickerHolder;
import app.navigation.ActivityUtils;
import app.startup.StartupFragment;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Live threads running the activity's memory logger. */
    private static long memoryLoggers() {
        // Counts threads whose current stack includes a MemoryLogger frame; this is a snapshot, so
        // callers wait for the count rather than reading it once.
        return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().equals(app.voicepermission.MemoryLogger.class.getName()))).count();
    }

    @Test
    public void launchShowsUnityViewAndStartupFragment() {
        // Taken as a baseline so that logger threads left from earlier starts are not counted.
        long loggers = memoryLoggers();
        MainActivity activity = app.launch();
        ViewGroup unity = activity.findViewById(R.id.unity_container);
        assertTrue(unity.getChildAt(0) instanceof UnityPlayer);
        Fragment startup = app.fragmentIn(R.id.overlay_unity_container);
        assertTrue(startup instanceof StartupFragment);
        // A first launch passes LoadFrom 0; the restart test below gets 2.
        assertEquals(0, startup.getArguments().getInt("LoadFrom"));
        assertNotNull(activity.findViewById(R.id.content_container));
        assertNotNull(activity.findViewById(R.id.overlay_other_container));
        assertEquals(3, ExecutorPools.highPriorityExecutor.samples.size());
        assertEquals(1, ExecutorPools.lowPriorityExecutor.samples.size());
        // Exactly one new logger thread for this activity.
        assertTrue(AppTestSupport.waitFor(() -> memoryLoggers() == loggers + 1));
        // Closing the activity ends its memory logger and takes its presenter off the event bus.
        app.close();
        assertTrue(AppTestSupport.waitFor(() -> memoryLoggers() == loggers));
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity.voicePermissionPresenter));
    }

    @Test
    public void restartWithADialogOpenRebuildsTheFragmentsWithItsLoadFrom() {
        app.launchToHome();
        // Cleared so the restartLoading check reads only messages sent from the restart on.
        UnityPlayer.clearSentMessages();
        // A dialog open (the loading overlay) is dismissed and does not stop the restart.
        LoadingDialog.show(app.activity(), 10000L);
        AppTestSupport.idle();
        assertNotNull(app.shown(LoadingDialog.class));
        MainActivity.restartActivity(2, "test");
        // restartActivity sends a new intent; deliverNewIntent reports that one arrived and hands
        // it to the activity.
        assertTrue(app.deliverNewIntent());
        assertNull(app.shown(LoadingDialog.class));
        // The content page is removed, and the new StartupFragment gets LoadFrom 2 from
        // restartActivity's first argument.
        assertNull(app.fragmentIn(R.id.content_container));
        Fragment startup = app.fragmentIn(R.id.overlay_unity_container);
        assertTrue(startup instanceof StartupFragment);
        assertEquals(2, startup.getArguments().getInt("LoadFrom"));
        assertTrue(UnityPlayer.sentMessages().toString().contains("restartLoading"));
    }

    /**
     * Reads the text from toast_tv in the toast's own layout; null when no toast has been shown.
     */
    private String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    @Test
    public void backPopsAPageElseTwoPressesExit() {
        MainActivity activity = app.launch();
        // A plain fragment added as a page, so the first back press has something to pop.
        Fragment page = new Fragment();
        ActivityUtils.addFragment(activity, page);
        AppTestSupport.idle();
        activity.onBackPressed();
        AppTestSupport.idle();
        assertFalse(page.isAdded());
        assertNull(latestToast());
        assertFalse(activity.isFinishing());

        // With no page left, the first press shows the tip and the second one finishes the
        // activity.
        activity.onBackPressed();
        AppTestSupport.idle();
        assertEquals(activity.getString(R.string.press_back_finish_tips), latestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** What the activity hands on to Unity's player: its lifecycle and window focus. */
    @Implements(UnityPlayer.class)
    public static class UnityLifecycle extends ShadowViewGroup {
        /**
         * Set by the shadowed methods and read by the test through Shadow.extract.
         */
        boolean started;
        boolean resumed;
        boolean focused;

        @Implementation
        protected void start() {
            started = true;
        }

        @Implementation
        protected void resume() {
            resumed = true;
        }

        @Implementation
        protected void pause() {
            // pause clears the flag, so a resume after it has to set the flag again.
            resumed = false;
        }

        @Implementation
        protected void windowFocusChanged(boolean hasFocus) {
            focused = hasFocus;
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the Unity package, which it must do before
     * the UnityLifecycle shadow can apply.
     */
    @Test
    @Config(instrumentedPackages = "com.unity3d.player", shadows = UnityLifecycle.class)
    public void pickerResultReachesTheWaitingCallbackOnceAndUnityFollowsTheLifecycle() {
        MainActivity activity = app.launch();
        UnityLifecycle unity = Shadow.extract(activity.unityPlayer);
        assertTrue(unity.started && unity.resumed);

        List<Object> picked = new ArrayList<>();
        // The waiting callback; add records each delivery it gets.
        PickerHolder.pickerCallback = picked::add;
        Intent pick = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(pick, 1000);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(Uri.parse("content://media/external/images/media/1")));
        Intent result = new Intent().putParcelableArrayListExtra("extra_result_items", items);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        // The same result arrives twice but reaches the callback only once, as one list of one
        // item.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(1, picked.size());
        assertEquals(1, ((List<?>) picked.get(0)).size());

        // Focus loss and pause both reach Unity, and a resume after pause sets resumed again.
        app.controller.windowFocusChanged(false);
        assertFalse(unity.focused);
        app.controller.pause();
        assertFalse(unity.resumed);
        app.controller.resume();
        assertTrue(unity.resumed);
    }
}
