/*
 * Robolectric test of the loading overlay shown while a nickname is saved. It points the API base
 * URL at a local socket that accepts connections and never replies. It then advances the main
 * looper's clock to show the overlay still present at 2.5 s and gone by 3.1 s. Accepted sockets
 * are kept so the test can close them with the listener, which makes the pending request fail with
 * a toast before the test ends. tearDown closes the listener again in case the test stopped early.
 */
package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.profile.UpdateNickOrBriefFragment;
import app.storage.StoreHolder;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    private AppTestSupport app;
    private ServerSocket silent;
    /**
     * Written by the acceptor thread and read by the test thread, hence the copy-on-write list.
     */
    private final List<Socket> held = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
        if (silent != null) {
            silent.close();
        }
    }

    /** Saving a nickname shows the loading overlay; with no answer it closes itself after 3 s. */
    @Test
    public void savingShowsTheOverlayWhichClosesItselfWithoutAnAnswer() throws Exception {
        AppTestSupport.tap(app.openProfile().getView().findViewById(R.id.nickname_lay));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(UpdateNickOrBriefFragment.class) != null
                && app.shown(UpdateNickOrBriefFragment.class).getView() != null));
        UpdateNickOrBriefFragment editor = app.shown(UpdateNickOrBriefFragment.class);

        // An API that takes the request and never answers.
        silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    // Each accepted socket is held open and never written to, so the request waits
                    // with no answer.
                    held.add(silent.accept());
                }
            } catch (Exception closed) {
                // test over
            }
        });
        // A daemon thread, so one still blocked in accept cannot keep the JVM running.
        acceptor.setDaemon(true);
        acceptor.start();
        StoreHolder.getInstance().store.put("http://127.0.0.1:" + silent.getLocalPort() + "/", "base_url", String.class);
        // Clearing the cached client keeps the next API call from reusing a client built for the
        // old URL.
        net.ApiClient.api = null;

        editor.inputView.setText("Neo");
        AppTestSupport.tap(editor.saveView);
        assertNotNull(app.shown(LoadingDialog.class));
        // Advancing 2500 ms and then 600 ms brackets the 3 s timeout: the overlay is still shown
        // at 2.5 s and gone at 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotNull(app.shown(LoadingDialog.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(app.shown(LoadingDialog.class));
        // The request fails once the API goes away: its answer must not outlive the test.
        int toasts = ShadowToast.shownToastCount();
        silent.close();
        for (Socket s : held) {
            s.close();
        }
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts));
    }
}
