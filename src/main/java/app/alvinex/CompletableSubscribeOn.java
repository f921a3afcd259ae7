/*
 * Subscribes to a source Completable on a Scheduler thread. The observer gets the
 * SubscribeOnObserver as its disposable immediately, then that observer is scheduled. Its run()
 * subscribes the source, whose signals pass straight to the downstream on whatever thread the
 * source emits. Two handles are kept: the AtomicReference holds the upstream disposable and task
 * holds the scheduled work, and dispose() cancels both.
 */
package app.alvinex;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class CompletableSubscribeOn extends Completable {
    public final Completable source;
    public final Scheduler scheduler;

    public CompletableSubscribeOn(Completable source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(source, observer);
        observer.onSubscribe(parent);

        Disposable f = scheduler.scheduleDirect(parent);

        SequentialDisposable sd = parent.task;
        sd.getClass();
        // The observer may already have disposed parent inside onSubscribe above. In that case
        // replace finds task DISPOSED and disposes f, cancelling the scheduled subscription.
        DisposableHelper.replace(sd, f);
    }

    public static final class SubscribeOnObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;

        public final CompletableObserver downstream;
        public final Completable source;
        public final SequentialDisposable task;

        public SubscribeOnObserver(Completable source, CompletableObserver downstream) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // If dispose() ran before the source subscribed, setOnce finds DISPOSED and disposes d
            // at once.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            SequentialDisposable taskSerial = task;
            taskSerial.getClass();
            DisposableHelper.dispose(taskSerial);
        }

        @Override
        public void run() {
            // Runs on the scheduler thread, so the source's subscription work happens there rather
            // than on the caller's thread.
            source.subscribe(this);
        }
    }
}
