package app.pool;

/**
 * The pool state of a pooled object (FactoryPools.Poolable): whether it is back in its pool.
 */
public final class PoolStates {

    public static final class PoolState {
        public volatile boolean isReleased;
    }
}
