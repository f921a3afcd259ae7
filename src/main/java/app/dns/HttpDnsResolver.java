package app.dns;

import androidx.appcompat.widget.y_2;

import app.svga.audio.AppUtils;
import app.util4.Logger2;

import d8.l_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import q7.d_2;

/**
 * Resolves a host with the system lookup. If that yields nothing, it falls back to addresses
 * cached from earlier successful lookups.
 */
public final class HttpDnsResolver implements l_2 {

    public final DnsCache cache = new DnsCache();

    @Override
    public final List<InetAddress> b(String hostname) {
        List resultList;
        try {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                int length = addresses.length;
                if (length != 0) {
                    if (length != 1) {
                        resultList = d_2.D0(addresses);
                    } else {
                        resultList = AppUtils.listOf(addresses[0]);
                    }
                } else {
                    resultList = q7.l_2.a;
                }
            } catch (NullPointerException e) {
                // Rethrown as UnknownHostException, but the outer catch swallows it as well, so
                // either failure falls through to the cache fallback.
                UnknownHostException unknownHost = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHost.initCause(e);
                throw unknownHost;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            resultList = null;
        }

        if (resultList != null && resultList.size() > 0) {
            // A successful system lookup refreshes the cache and returns at once.
            cache.cacheAddresses(hostname, resultList);
            return resultList;
        }

        // system lookup failed: fall back to the cached addresses
        if (resultList == null || resultList.size() == 0) {
            List cached = null;
            try {
                cached = cache.addressCache.get(hostname);
            } catch (Exception e) {
                AppUtils.logError(e);
            }
            if (cached == null || cached.size() == 0) {
                // This throws only when the host is not a substring of the literal URL. Hosts
                // inside it get an empty list instead.
                if ("https://api.chatapp.example/".indexOf(hostname) == -1) {
                    // sneakyThrow lets the checked UnknownHostException leave b() without a throws
                    // clause.
                    throw sneakyThrow(new UnknownHostException(y_2.g("lookup url :", hostname)));
                } else {
                    return new ArrayList<>();
                }
            }
            resultList = cached;
        }
        // The host is already a key here, so this only saves if the 10-second window has passed.
        cache.cacheAddresses(hostname, resultList);
        Logger2.d("HttpDns lookup success:" + hostname);
        return resultList;
    }

    // Throws a checked exception that the interface method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown unchanged. The return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
