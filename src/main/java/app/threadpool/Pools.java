package app.threadpool;

/**
 * Shared thread pools
 */
public final class Pools {
    /**
     * Built when Pools is first used; its threads are named io-poll-1, io-poll-2, and so on.
     */
    public final static NamedThreadPool ioPool = new NamedThreadPool("io-poll-");

    static {
        // created but not retained
        new NamedThreadPool("cpu-pool-");
    }
}
