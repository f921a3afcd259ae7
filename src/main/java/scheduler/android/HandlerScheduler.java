/*
 * Adapts an Android Handler to RxJava's Scheduler: each task is wrapped in a ScheduledRunnable and
 * sent as a delayed Message whose callback is that wrapper, so the task runs on the Handler's
 * thread. Workers share the scheduler's Handler and tag their messages with themselves, so
 * disposing a worker cancels only its own pending tasks. Messages from scheduleDirect carry no tag
 * and are cancelled only through the returned Disposable. The one constructor sets async to false,
 * so messages are never marked asynchronous.
 */
package scheduler.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerScheduler extends Scheduler {
    public final boolean async;
    public final Handler handler;

    public static final class HandlerWorker extends Scheduler.Worker {
        public final boolean async;
        public final Handler handler;
        /**
         * Volatile because dispose() and schedule() may run on different threads, and schedule()
         * reads this flag twice.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            // Removes only messages whose obj is this worker, which is why schedule() tags each
            // message with obj = this.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            // A disposed worker accepts no new work and returns EmptyDisposable.INSTANCE instead.
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduled);
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }
            // toMillis truncates, so 1500 microseconds becomes 1 ms, and the Handler treats a
            // negative delay as 0.
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            // dispose() can run on another thread between the earlier check and the send, so disposal is
            // checked again and the posted runnable removed.
            if (!this.disposed) {
                return scheduled;
            }
            this.handler.removeCallbacks(scheduled);
            return EmptyDisposable.INSTANCE;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Runnable runnable;
        public final Handler handler;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            // removeCallbacks drops a pending message whose callback is this wrapper; a run that
            // has already started is not interrupted.
            this.handler.removeCallbacks(this);
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Each call returns a new worker with its own disposed flag but the same Handler.
        return new HandlerWorker(this.handler, this.async);
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);
        Message message = Message.obtain(this.handler, scheduled);
        if (this.async) {
            message.setAsynchronous(true);
        }
        this.handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }
}
