package app.dns;

import solver.StringUtils;

import app.svga.audio.AppUtils;
import app.util4.Logger2;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Resolves a host with the system lookup. If that yields nothing, it falls back to addresses
 * cached from earlier successful lookups.
 */
public final class HttpDnsResolver implements Dns {

    public final DnsCache cache = new DnsCache();

    @Override
    public final List<InetAddress> lookup(String hostname) {
        List resultList;
        try {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                int length = addresses.length;
                if (length != 0) {
                    if (length != 1) {
                        resultList = ArraysKt.toList(addresses);
                    } else {
                        resultList = AppUtils.listOf(addresses[0]);
                    }
                } else {
                    resultList = CollectionsKt.emptyList();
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
                    // sneakyThrow lets the checked UnknownHostException leave lookup() without a throws
                    // clause.
                    throw sneakyThrow(new UnknownHostException(StringUtils.concat("lookup url :", hostname)));
                } else {
                    return new ArrayList<>();
                }
            }
            resultList = cached;
        }
        // The host is already a key here, so this only saves if the 10-second window has passed.
        cache.cacheAddresses(hostname, resultList);
        Logger2.debug("HttpDns lookup success:" + hostname);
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
