/*
 * Checks that the start-up's HTTP calls reach the test API server with the session's sid, and that
 * a server error code reaches subscribers as an HttpException carrying that code and message.
 * tearDown stops the app only if the test got as far as starting it.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.friend.FriendStore;
import app.net.error.HttpException;
import app.user.UserSession;
import io.reactivex.observers.TestObserver;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private AppTestSupport app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** The start-up's login and new-friend list reach the stand-in at base_url with the sid and parse; an error code becomes HttpException. */
    @Test
    public void startCallsReachStandInWithSidAndErrorCodesBecomeHttpException() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
        // The new-friend list request is made during start-up after sign-in, so the test waits for
        // it before reading its parameters.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.api.lastRequest("social_api/new_friend_msg_list") != null));
        assertTrue(UserSession.getUid() > 0 && UserSession.getSid().length() > 0);
        assertEquals(UserSession.getSid(), app.servers.api.lastRequest("social_api/new_friend_msg_list").params.get("sid"));

        // From here on that path answers with code 10010, so FriendStore.load() must end in
        // exactly one error.
        app.servers.api.failPath("social_api/new_friend_msg_list", 10010, "no such user");
        TestObserver<?> failed = FriendStore.load().test();
        assertTrue(AppTestSupport.waitFor(() -> failed.errorCount() == 1));
        HttpException error = (HttpException) failed.errors().get(0);
        assertEquals(10010, error.code);
        assertEquals("no such user", error.getMessage());
    }
}
