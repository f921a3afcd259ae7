package options;

/**
 * Options of a socket connection: the heartbeat mode, its interval and how many heartbeats may go
 * unanswered before the connection is given up.
 */
public final class RequestOptions {
    // 0 sends heartbeats; RetryController.RESTART_FOREGROUND keeps them paused.
    public int mode;
    public long heartbeatMillis = 5000L;
    public int maxAttempts = 5;
    public int connectTimeoutMillis = 10000;

    public RequestOptions copy() {
        RequestOptions options = new RequestOptions();
        options.mode = mode;
        options.heartbeatMillis = heartbeatMillis;
        options.maxAttempts = maxAttempts;
        options.connectTimeoutMillis = connectTimeoutMillis;
        return options;
    }
}
