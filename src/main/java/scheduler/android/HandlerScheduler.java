package scheduler.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import u6.i_2;

import z6.c_2;

/**
 * Posts work to one Handler; this constructor sets async false, so its messages are never
 * asynchronous.
 */
public final class HandlerScheduler extends i_2 {
    public final boolean async;
    public final Handler handler;

    public static final class HandlerWorker extends i_2.b_2 {
        public final boolean async;
        public final Handler handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public final void c() {
            this.disposed = true;
            // Removes only messages whose obj is this worker, which is why a() tags each message
            // with obj = this.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        @SuppressLint({"NewApi"})
        public final w6.b_2 a(Runnable run, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            // A disposed worker accepts no new work and returns c_2.INSTANCE instead.
            if (this.disposed) {
                return c_2.INSTANCE;
            }
            ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduled);
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }
            // unit.toMillis(0) is 0 for any unit, so the work is posted to run with no delay.
            this.handler.sendMessageDelayed(message, unit.toMillis(0));
            // c() can run on another thread between the earlier check and the send, so disposal is
            // checked again and the posted runnable removed.
            if (!this.disposed) {
                return scheduled;
            }
            this.handler.removeCallbacks(scheduled);
            return c_2.INSTANCE;
        }
    }

    public static final class ScheduledRunnable implements Runnable, w6.b_2 {
        public final Runnable runnable;
        public final Handler handler;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void c() {
            // Cancels only a run that has not started; a finished or running task is unaffected.
            this.handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } catch (Throwable t) {
                l7.a_2.b(t);
            }
        }
    }

    @Override
    public final i_2.b_2 a() {
        return new HandlerWorker(this.handler, this.async);
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final w6.b_2 c(Runnable run, TimeUnit unit) {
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
        // These messages carry no obj tag, so only the returned handle can cancel them.
        this.handler.sendMessageDelayed(message, unit.toMillis(0));
        return scheduled;
    }
}
