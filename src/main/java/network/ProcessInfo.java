package network;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the socket requests of this process: each head carries its own pid, and the server
 * answers with the same pid, which finds the request's callback (app.handlers.ResponseHandler).
 */
public final class ProcessInfo {
    private static final AtomicInteger lastPid = new AtomicInteger();

    public static int getPid() {
        return lastPid.incrementAndGet();
    }
}
