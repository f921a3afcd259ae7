/*
 * Moves the terminal signal of a source Completable onto a Scheduler. ObserveOnObserver subscribes
 * upstream, becomes the downstream's disposable, and on onComplete or onError schedules itself.
 * Its run() then delivers the stored error, or completion when none is stored, on the scheduler's
 * thread. The error field is the only state handed from the upstream thread to that run, and it is
 * written before scheduling.
 */
package app.alvinex;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;

public final class CompletableObserveOn extends Completable {

    public final Completable source;
    public final Scheduler scheduler;

    public CompletableObserveOn(Completable source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        ObserveOnObserver observeOnObserver = new ObserveOnObserver(observer, scheduler);
        source.subscribe(observeOnObserver);
    }

    public static final class ObserveOnObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {
        private static final long serialVersionUID = 8571289934935992137L;

        public final CompletableObserver downstream;
        public final Scheduler scheduler;

        public Throwable error;

        public ObserveOnObserver(CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onComplete() {
            // replace swaps the upstream disposable for the scheduled task without disposing it,
            // so dispose() now cancels the pending delivery. If this observer is already disposed,
            // the new task is disposed instead.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first upstream disposable, so downstream.onSubscribe is
            // called at most once.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
