/*
 * Checks that connecting the app's socket starts a ping round over the locations in the startup
 * config, and that each entry targets the local address and gets a time below 1001. The round's
 * state lives in static fields of PingUtil that outlive one test, so the test first waits out any
 * round still running and clears the lists. It then starts the app and waits up to 40 seconds for
 * a finished round.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvavia.weparty.model.bean.net.PingInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ConfigManager;
import app.user.UserSession;
import network.ConnectionManager;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PingUtilTest {

    private AppTestSupport app;

    @After
    public void tearDown() {
        // The socket is disconnected first, if one was made, so no connect from this test carries
        // into the next one.
        if (ConnectionManager.Holder.instance.connection != null) {
            ConnectionManager.Holder.instance.connection.disconnect();
        }
        // app stays null when the test failed before starting it, so stop is skipped then.
        if (app != null) {
            app.stop();
        }
    }

    /** The socket's connect starts a ping round over the config's ping list: this machine only, each location timed. */
    @Test
    public void connectPingsTheConfiguredLocationsOfThisMachine() throws Exception {
        AppTestSupport.waitFor(() -> !PingUtil.running.get(), 20000); // a round of an earlier test in this JVM
        PingUtil.pingInfos.clear();
        PingUtil.pingResults.clear();
        app = AppTestSupport.start();
        app.launchToHome();
        // Done means infos were loaded, no round is running, and at least as many pings finished
        // as there are infos; e.g. 3 infos need a finishedCount of 3 or more.
        boolean done = AppTestSupport.waitFor(() -> !PingUtil.pingInfos.isEmpty() && !PingUtil.running.get()
                && PingUtil.finishedCount.get() >= PingUtil.pingInfos.size(), 40000);
        // On failure the message dumps the round's counters, results, startup config and whether
        // the user is bound, to show where the round stopped.
        assertTrue("infos=" + PingUtil.pingInfos.size() + " running=" + PingUtil.running + " done=" + PingUtil.finishedCount
                + " results=" + PingUtil.pingResults + " cfg=" + ConfigManager.InstanceHolder.INSTANCE.startupConfig
                + " bound=" + app.servers.ms.isBound(UserSession.getUid()), done);
        for (PingInfo info : PingUtil.pingInfos) {
            assertEquals("127.0.0.1", info.ip);
            assertTrue(PingUtil.pingResults.get(info.location) < 1001);
        }
    }
}
