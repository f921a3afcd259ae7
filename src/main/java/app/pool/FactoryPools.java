/*
 * Builds object pools on a fixed-size androidx SimplePool. acquire takes a pooled object or
 * creates one from the factory, and release resets the object and returns it to the pool. Objects
 * that implement Poolable carry a PoolState whose isReleased flag is cleared on acquire and set on
 * release. This lets such objects tell whether they are currently handed out.
 */
package app.pool;

import android.util.Log;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

public final class FactoryPools {
    /**
     * Default resetter used by newPool; it leaves released objects unchanged.
     */
    public static final Resetter<Object> noopResetter = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(SimplePool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            Object acquire = this.pool.acquire();
            boolean poolable = false;
            // An empty pool falls back to the factory; level 2 is Log.VERBOSE.
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(acquire.getClass());
                    Log.v("FactoryPools", sb.toString());
                }
            }
            if (acquire instanceof Poolable) {
                poolable = true;
            }
            // Clearing the flag marks the object as in use again, whether it was pooled or new.
            if (poolable) {
                ((Poolable) acquire).getPoolState().isReleased = false;
            }
            return (T) acquire;
        }

        @Override
        public boolean release(T t) {
            boolean poolable = t instanceof Poolable;
            if (poolable) {
                ((Poolable) t).getPoolState().isReleased = true;
            }
            // The flag is set and the reset runs even when the pool then declines the object.
            this.resetter.reset(t);
            // SimplePool returns false when the pool is already full, leaving the object unpooled.
            // It throws IllegalStateException if the same object is already in the pool.
            return this.pool.release(t);
        }
    }

    public interface Poolable {
        PoolStates.PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * size caps how many idle objects are kept, not how many can be acquired.
     */
    public static FactoryPool newPool(int size, Factory factory) {
        SimplePool pool = new SimplePool<>(size);
        Resetter resetter = noopResetter;
        return new FactoryPool<>(pool, factory, resetter);
    }
}
