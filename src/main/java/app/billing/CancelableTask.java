/*
 * Wraps one of two deferred actions in a Runnable. Kind 0 acts as a timeout watchdog: it cancels a
 * still-running Future and then runs an optional fallback. Kind 1 takes a pending event from its
 * own AnalyticsEvent(5) and delivers it to an EventDispatcher.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzb;

import events.EventDispatcher;
import events.QueuedEvent;

import java.util.concurrent.Future;

public final class CancelableTask implements Runnable {
    public final int kind;
    public final Object future;
    public final Object callback;

    /**
     * The runnable is optional, and cancel(true) may interrupt the task's thread.
     */
    public CancelableTask(Future future, Runnable runnable) {
        this.kind = 0;
        this.future = future;
        this.callback = runnable;
    }

    public CancelableTask(EventDispatcher dispatcher) {
        this.kind = 1;
        this.callback = dispatcher;
        // Each instance builds its own AnalyticsEvent rather than sharing one.
        this.future = new AnalyticsEvent(5);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Cancels the task if it has not finished by the time this runs.
                if (!((Future) this.future).isDone() && !((Future) this.future).isCancelled()) {
                    Runnable runnable = (Runnable) this.callback;
                    ((Future) this.future).cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    // The fallback runs after cancel is requested, whatever cancel returned.
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            default:
                QueuedEvent event = ((AnalyticsEvent) this.future).pollPending();
                if (event != null) {
                    ((EventDispatcher) this.callback).deliver(event);
                    return;
                }
                // When nothing is pending, run fails loudly instead of delivering nothing.
                throw new IllegalStateException("No pending post available");
        }
    }
}
