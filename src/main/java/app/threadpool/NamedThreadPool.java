/*
 * Thread pool whose threads carry a caller-chosen name prefix plus a running number. Idle threads,
 * core ones included, end after five seconds. The work queue is unbounded, so once five threads
 * are busy new tasks wait in the queue and the pool does not grow toward ten.
 */
package app.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * custom thread pool
 */
public final class NamedThreadPool extends ThreadPoolExecutor {

    public NamedThreadPool(String namePrefix) {
        super(
                5,
                10,
                5,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(namePrefix)
        );
        allowCoreThreadTimeOut(true);
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        public String namePrefix = "default-pool-";
        public final ThreadGroup group;
        public final AtomicInteger counter = new AtomicInteger(1);

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
            this.group = Thread.currentThread().getThreadGroup();
        }

        /**
         * The counter starts at 1, so the prefix "io-" names threads "io-1", "io-2" and so on; a
         * stack size of 0 leaves the platform default.
         */
        @Override
        public Thread newThread(Runnable r) {
            // create a new thread from runnable init
            Thread t = new Thread(
                    group,
                    r,
                    namePrefix + counter.getAndIncrement(),
                    0
            );
            // A new thread inherits daemon status and priority from its creator; these resets make
            // every pool thread non-daemon at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

}
