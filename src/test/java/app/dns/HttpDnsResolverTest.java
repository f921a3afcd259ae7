/*
 * Robolectric tests of HttpDnsResolver's address cache. The first sends one API call to the local
 * servers under the name localhost, stops them, and then shows that a newly built resolver already
 * holds a loopback address for that host. The second uses a host that the system lookup rejects.
 * With the cache empty the lookup throws UnknownHostException, and once the cache holds an entry
 * the same lookup returns it.
 */
package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.storage.StoreHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import net.ApiClient;
import okhttp3.FormBody;
import server.StandInServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsResolverTest {
    @Test
    public void apiHostIsResolvedAndCachedAcrossARestart() throws Exception {
        StandInServers s = StandInServers.start();
        try {
            StoreHolder.getInstance().store.put(s.baseUrl().replace("127.0.0.1", "localhost"), "base_url", String.class);
            ApiClient.api = null;
            ApiClient.getApi().getFriendList(new FormBody.Builder().build()).blockingFirst();
        } finally {
            s.stop();
            // Cleared again so later tests do not get a client for servers that are now stopped.
            ApiClient.api = null;
        }
        // A new resolver (as after a restart) reads the saved cache back.
        List<InetAddress> cached = new HttpDnsResolver().cache.addressCache.get("localhost");
        assertTrue(cached.get(0).isLoopbackAddress());
    }

    @Test
    public void failedLookupFallsBackToTheCacheAndFailsWhenItIsEmpty() {
        // A bracketed host that is no IPv6 literal fails the system lookup without any query.
        String host = "[not-an-address]";
        HttpDnsResolver resolver = new HttpDnsResolver();
        // Clearing first means the exception cannot come from an entry left by an earlier test.
        resolver.cache.addressCache.clear();
        try {
            resolver.lookup(host);
            // fail() throws an AssertionError, which is not an Exception, so it escapes the catch
            // below.
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof UnknownHostException);
        }
        List<InetAddress> known = Collections.singletonList(InetAddress.getLoopbackAddress());
        resolver.cache.addressCache.put(host, known);
        assertEquals(known, resolver.lookup(host));
    }
}
