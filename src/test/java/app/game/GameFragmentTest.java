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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.ConfirmDialog;
import app.dialog.MatchingDialog;
import app.dialog.SearchRoomDialog;
import app.invite.InviteFragment;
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

    /** Quick match and new game go over the socket and, answered, restart Unity's game; the overlay closes. */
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

    /** Search room: empty number refused; an unknown room toasts and closes the overlay; the code a new game's invite page shows, typed (ASCII letters only), joins that room. */
    @Test
    public void searchRoomRefusesEmptyFailsWithToastAndJoinsTypedRoom() throws Exception {
        AppTestSupport.unityCalls("onClickCreateRoom", null);
        assertTrue(AppTestSupport.waitFor(() -> restarts() == 1));
        long gid = GameLaunchInfo.current.gid;
        AppTestSupport.unityCalls("invite", "{\"gid\":" + gid + ",\"game_type\":2}");
        InviteFragment page = (InviteFragment) app.fragmentIn(R.id.overlay_unity_container);
        // The room number is all eight bytes of the gid: the zero bytes above the code are NUL characters.
        String code = page.roomNumber.trim();
        assertTrue(code, code.matches("[A-Z]{1,6}"));
        assertEquals(page.getString(R.string.invite_room_id, code), page.roomIdText.getText().toString().trim());
        AppTestSupport.tap(page.closeButton);
        assertTrue(AppTestSupport.waitFor(() -> app.fragmentIn(R.id.overlay_unity_container) == null));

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
        typed.setText(code.toLowerCase());
        assertEquals(code, typed.getText().toString());
        // Unity starts the game a while later: until it answers, the one matching overlay stays up.
        List<String> held = new CopyOnWriteArrayList<>();
        UnityPlayer.setReceiver((object, method, message) -> held.add(message));
        again.getDialog().findViewById(R.id.submit_btn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> restarts() == 2));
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

        long gid = app.servers.backend.newRoom(999L, 1, 1, false).gid;
        String code = new String(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(gid).array(), StandardCharsets.US_ASCII).trim();
        app.controller.newIntent(new Intent(app.activity(), app.activity().getClass())
                .putExtra("link", "weparty://joinRoom?roomNumber=" + code).putExtra("uid", "7"));
        assertTrue(AppTestSupport.waitFor(() -> restarts() == 2));
        assertEquals(gid, GameLaunchInfo.current.gid);
        assertEquals(6, GameLaunchInfo.current.launchType);
    }

    /** Quick match, then the app started again 40 s later: its first heartbeat knows no game, and the game is offered to resume. */
    @Test
    public void quickMatchThenStartFortySecondsLaterOffersToResume() {
        AppTestSupport.unityCalls("onClickStartGame", null);
        assertTrue(AppTestSupport.waitFor(() -> restarts() == 1));
        long gid = GameLaunchInfo.current.gid;
        // Closed, and its process with the game it launched gone.
        app.close();
        GameLaunchInfo.current.reset();
        // 40 s later, by the wall clock the stand-in reads (the test's looper clock does not move it).
        synchronized (app.servers.backend) {
            app.servers.backend.rooms.get(gid).joinedAt.put(me, System.currentTimeMillis() - 40000);
        }
        UnityPlayer.clearSentMessages();
        app.launchToHome();
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialog.class) != null));
        ConfirmDialog resume = app.shown(ConfirmDialog.class);
        assertEquals(resume.getString(R.string.resume_game), resume.positiveText);
        assertEquals(gid, ((ResumeGameListener) resume.confirmCallback).gameId);
    }
}
