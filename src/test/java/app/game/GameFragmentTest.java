package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.ConfirmDialog;
import app.dialog.MatchingDialog;
import app.dialog.SearchRoomDialog;
import app.user.UserSession;
import gameconfig.GameLaunchInfo;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    private AppTestSupport app;
    private long me;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        app.launchToHome();
        me = UserSession.getUid();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        UserSession.getUserInfo().gender = 1;
        UserSession.getUserInfo().nickname = "Player";
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private int restarts() {
        int n = 0;
        for (Object m : UnityPlayer.sentMessages()) {
            if (m.toString().contains("restartGame")) {
                n++;
            }
        }
        return n;
    }

    /** The text of the latest toast (the app's toasts use their own view). */
    private static String toast() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** Job 2: quick match and new game go over the socket and, answered, restart Unity's game; the overlay closes. */
    @Test
    public void quickMatchAndNewGameSendRequestsAndHandTheGameToUnity() {
        AppTestSupport.unityCalls("onClickStartGame", null);
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(3, 3).size() == 1 && restarts() == 1));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(MatchingDialog.class) == null));
        assertEquals(1, GameLaunchInfo.current.launchType);

        AppTestSupport.unityCalls("onClickCreateRoom", null);
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(3, 2).size() == 1 && restarts() == 2));
        assertEquals(2, GameLaunchInfo.current.launchType);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(MatchingDialog.class) == null));
    }

    /** Search room: empty number refused; an unknown room toasts and closes the overlay; a typed room (ASCII letters only) is joined. */
    @Test
    public void searchRoomRefusesEmptyFailsWithToastAndJoinsTypedRoom() throws Exception {
        long gid = app.roomNumbered("ABC", 999L);
        AppTestSupport.unityCalls("onClickSearchRoom", null);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(SearchRoomDialog.class) != null));
        SearchRoomDialog dialog = app.shown(SearchRoomDialog.class);
        EditText number = dialog.getDialog().findViewById(R.id.room_number);
        dialog.getDialog().findViewById(R.id.submit_btn).performClick();
        AppTestSupport.idle();
        assertNotNull(app.shown(SearchRoomDialog.class));
        assertEquals(0, app.servers.ms.requests(3, 1).size());

        number.setText("zzz");
        dialog.getDialog().findViewById(R.id.submit_btn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(3, 1).size() == 1));
        assertTrue(AppTestSupport.waitFor(() -> "game not found".equals(toast())));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(MatchingDialog.class) == null));
        assertNull(app.shown(SearchRoomDialog.class));

        AppTestSupport.unityCalls("onClickSearchRoom", null);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(SearchRoomDialog.class) != null));
        SearchRoomDialog again = app.shown(SearchRoomDialog.class);
        // Typed as the user types: upper-cased, only ASCII letters kept (digits, symbols, other letters refused).
        EditText typed = again.getDialog().findViewById(R.id.room_number);
        typed.setText("a1\u00e9b-c");
        assertEquals("ABC", typed.getText().toString());
        typed.append("7");
        assertEquals("ABC", typed.getText().toString());
        // Unity starts the game a while later: until it answers, the one matching overlay stays up.
        List<String> held = new CopyOnWriteArrayList<>();
        UnityPlayer.setReceiver((object, method, message) -> held.add(message));
        again.getDialog().findViewById(R.id.submit_btn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> restarts() == 1));
        assertEquals(1, app.activity().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MatchingDialog && !f.isRemoving()).count());
        held.forEach(message -> AppTestSupport.answerAsGame("", "", message));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(MatchingDialog.class) == null));
        assertEquals(gid, GameLaunchInfo.current.gid);
        assertEquals(3, GameLaunchInfo.current.launchType);
        assertTrue(app.servers.backend.rooms.get(gid).members.contains(me));
    }

    /** On bind, a running game offers to resume; a join-room deep link joins that room. */
    @Test
    public void bindOffersToResumeRunningGameAndJoinRoomLinkJoins() throws Exception {
        long running = app.servers.backend.newRoom(me, 1, 1, false).gid;
        // The heartbeat goes unanswered: the connection is made again and binds again.
        ((app.request.RequestHandler) network.ConnectionManager.Holder.instance.connection).onFailure(new java.io.IOException("timeout"));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialog.class) != null));
        ConfirmDialog resume = app.shown(ConfirmDialog.class);
        assertEquals(resume.getString(R.string.resume_game), resume.positiveText);
        resume.confirmCallback.onResourceReady(resume);
        assertTrue(AppTestSupport.waitFor(() -> restarts() == 1));
        assertEquals(running, GameLaunchInfo.current.gid);
        assertEquals(4, GameLaunchInfo.current.launchType);

        long gid = app.roomNumbered("XYZ", 999L);
        app.controller.newIntent(new Intent(app.activity(), app.activity().getClass())
                .putExtra("link", "weparty://joinRoom?roomNumber=XYZ").putExtra("uid", "7"));
        assertTrue(AppTestSupport.waitFor(() -> restarts() == 2));
        assertEquals(gid, GameLaunchInfo.current.gid);
        assertEquals(6, GameLaunchInfo.current.launchType);
    }
}
