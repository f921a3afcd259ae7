/*
 * Exposes one RxJava Scheduler that runs work on the Android main thread through a Handler on the
 * main Looper. The instance is built in the nested holder class and copied into MAIN_SCHEDULER
 * during static initialisation, where any failure is rethrown through ExceptionHelper.wrapOrThrow.
 * As a result, getMainScheduler returns that same object on every call.
 */
package scheduler.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.internal.util.ExceptionHelper;

public final class AndroidSchedulers {
    public static final HandlerScheduler MAIN_SCHEDULER;

    static {
        HandlerScheduler scheduler;
        try {
            scheduler = MainSchedulerHolder.mainScheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        MAIN_SCHEDULER = scheduler;
    }

    public static final class MainSchedulerHolder {
        public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    public static Scheduler getMainScheduler() {
        HandlerScheduler scheduler = MAIN_SCHEDULER;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }
}
