package app.threadpool;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one Handler on the main Looper. The Rx main-thread scheduler
 * is scheduler.android.AndroidSchedulers.
 */
public final class MainThreadScheduler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
