/*
 * Runs a Callable as a Completable. The observer first gets an empty disposable, then the callable
 * runs synchronously on the subscribing thread and its return value is discarded. A normal return
 * signals completion and a throw signals the error, each only if the observer has not disposed in
 * the meantime.
 */
package app.alvinex;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import app.svga.audio.AppUtils;

import java.util.concurrent.Callable;

public final class CompletableFromCallable extends Completable {

    public final Callable<?> callable;

    public CompletableFromCallable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Disposable emitter = Disposables.empty();
        observer.onSubscribe(emitter);

        try {
            callable.call();
        } catch (Throwable error) {
            AppUtils.rethrowFatal(error);

            // The error goes downstream only while the emitter is not disposed, and otherwise goes
            // to RxJavaPlugins.onError.
            if (!emitter.isDisposed()) {
                observer.onError(error);
            } else {
                RxJavaPlugins.onError(error);
            }

            return;
        }

        // If the observer disposed during call(), completion is dropped silently.
        if (!emitter.isDisposed()) {
            observer.onComplete();
        }
    }
}
