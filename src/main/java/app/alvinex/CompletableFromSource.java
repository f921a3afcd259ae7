/*
 * Turns a TaskStep step into a Completable. Each subscription creates an ErrorSafeEmitter, gives
 * it to the observer before anything runs, then passes it to the static TaskStep.prepareDeviceId.
 * This class never signals completion itself. It catches what that call throws and delivers it
 * downstream at most once, using the emitter's atomic disposed marker, or sends it to
 * RxJavaPlugins when the emitter was already disposed.
 */
package app.alvinex;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import app.callbacks.TaskStep;
import app.svga.audio.AppUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Completable that calls TaskStep.prepareDeviceId with an emitter. The emitter is handed to the
 * observer before any work starts.
 */
public final class CompletableFromSource extends Completable {
    public final TaskStep source;

    public CompletableFromSource(TaskStep source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        ErrorSafeEmitter emitter = new ErrorSafeEmitter(observer);
        observer.onSubscribe(emitter);

        try {
            // getClass() throws NullPointerException when source is null, so a null source reaches
            // the catch block and is reported like any other failure.
            source.getClass();
            TaskStep.prepareDeviceId(emitter);
        } catch (Throwable error) {
            AppUtils.rethrowFatal(error);
            // Deliver the error once unless already disposed; otherwise hand it to the global handler
            Disposable previous;
            boolean delivered;
            // getAndSet makes the switch to DISPOSED atomic, so if two paths race, only the one
            // that saw a non-DISPOSED previous value calls onError.
            if (emitter.get() != DisposableHelper.DISPOSED
                    && (previous = emitter.getAndSet(DisposableHelper.DISPOSED)) != DisposableHelper.DISPOSED) {
                try {
                    emitter.downstream.onError(error);
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
                delivered = true;
            } else {
                delivered = false;
            }
            if (!delivered) {
                RxJavaPlugins.onError(error);
            }
        }
    }

    /**
     * Holds the current Disposable, or the DISPOSED marker once disposed. dispose() swaps in the
     * marker and disposes what it replaced.
     */
    public static final class ErrorSafeEmitter extends AtomicReference<Disposable> implements Disposable {
        private static final long serialVersionUID = -2467358622224974244L;

        public final CompletableObserver downstream;

        public ErrorSafeEmitter(CompletableObserver downstream) {
            this.downstream = downstream;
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
        public String toString() {
            return String.format("%s{%s}", ErrorSafeEmitter.class.getSimpleName(), super.toString());
        }
    }
}
