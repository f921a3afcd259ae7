/*
 * Exercises the socket connection to the test message server: binding after start-up, heartbeats,
 * web pushes posted to EventBus, online-state answers, reconnection after a drop, and failure when
 * no connection is open. The connection lives in ConnectionManager's static holder and outlives a
 * test. tearDown unregisters this class from EventBus, disconnects that connection and stops the
 * app.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.event.WebPushEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.home.HomeFragment;
import app.net.error.HttpException;
import app.user.OnlineStateCache;
import app.user.UserSession;
import io.reactivex.observers.TestObserver;
import server.MsServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    private AppTestSupport app;
    /**
     * Pushes can be added from the thread that posts them while the test thread reads the size
     * inside waitFor.
     */
    private final List<WebPushEvent> pushes = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onWebPush(WebPushEvent event) {
        pushes.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The static connection would otherwise carry over into the next test.
        if (ConnectionManager.Holder.instance.connection != null) {
            ConnectionManager.Holder.instance.connection.disconnect();
        }
        if (app != null) {
            app.stop();
        }
    }

    /** The start-up connects the socket to the stand-in's address: bound, heartbeating, pushes and answers delivered. */
    @Test
    public void startConnectsBindsHeartbeatsAndDeliversPushesAndAnswers() throws Exception {
        app = AppTestSupport.start();
        // Set before launch. With one-second heartbeats, two can arrive well within waitFor's
        // 15-second limit.
        app.servers.ms.heartbeatSeconds = 1;
        // Registered before launch so that no push sent during start-up is missed.
        EventBus.getDefault().register(this);
        app.launchToHome();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(UserSession.getUid())));
        long uid = UserSession.getUid();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.connection(uid).heartbeats >= 2));

        // The JSON payload must reach the event unchanged.
        assertTrue(app.servers.ms.pushWeb(uid, 1, "{\"tw_win\":3}"));
        assertTrue(AppTestSupport.waitFor(() -> pushes.size() == 1));
        assertEquals("{\"tw_win\":3}", pushes.get(0).payload);

        ArrayList<Long> uids = new ArrayList<>();
        uids.add(uid);
        // Asks for the player's own uid. A single value plus the cache entry shows that the answer
        // came back and filled OnlineStateCache.
        TestObserver<Object> states = OnlineStateCache.fetchOnlineStates(uids).test();
        assertTrue(AppTestSupport.waitFor(() -> states.valueCount() == 1));
        assertTrue(OnlineStateCache.onlineStates.containsKey(uid));
    }

    /** The stand-in drops the connection: the missed heartbeats make it again, it binds again, and a chat push arrives. */
    @Test
    public void droppedConnectionIsMadeAgainAndBindsAgain() throws Exception {
        app = AppTestSupport.start();
        app.servers.ms.heartbeatSeconds = 1;
        HomeFragment home = app.launchToHome();
        long uid = UserSession.getUid();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(uid)));
        // Kept so the new connection can be told from the old one by identity.
        MsServer.Conn first = app.servers.ms.connection(uid);
        app.servers.ms.disconnect(uid);
        // Both conditions are needed, because "bound" alone could still be the old connection
        // before the drop is noticed.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(uid) && app.servers.ms.connection(uid) != first));

        long peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "").uid;
        // A type-2 message from a second user. The message tab's red dot reading "1" shows the
        // push came through the new connection.
        assertTrue(app.servers.ms.deliver(peer, uid, 2, Socialserver.msgContent.newBuilder().setText("hi").build()));
        assertTrue(AppTestSupport.waitFor(() -> "1".contentEquals(home.tabs[HomeFragment.TAB_MESSAGE].redDotView.getText())));
    }

    /** A request with the connection closed ends in HttpException -1, not in a wait for ever. */
    @Test
    public void requestWithoutConnectionFailsAsHttpException() {
        // Closes any connection left over, so send has none to use.
        if (ConnectionManager.Holder.instance.connection != null) {
            ConnectionManager.Holder.instance.connection.disconnect();
        }
        TestObserver<Object> answer = ConnectionManager.Holder.instance
                .send(Socialserver.SsReqBody.getDefaultInstance(), 2).test();
        // assertError checks straight after subscribing, so the code -1 error must arrive at once,
        // not after a timeout.
        answer.assertError(e -> e instanceof HttpException && ((HttpException) e).code == -1);
    }
}
