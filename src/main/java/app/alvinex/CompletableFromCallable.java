package app.alvinex;

import app.svga.audio.AppUtils;

import java.util.concurrent.Callable;

/**
 * Runs the callable on subscribe, and its return value is ignored.
 */
public final class CompletableFromCallable extends u6.a_2 {

    public final Callable<?> callable;

    public CompletableFromCallable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public final void c(u6.b_2 observer) {
        w6.c_2<Runnable> emitter = new w6.d_2(a7.a_2.b);
        observer.onSubscribe(emitter);

        try {
            callable.call();
        } catch (Throwable error) {
            AppUtils.rethrowFatal(error);

            // The error goes downstream only while the emitter is not disposed, and otherwise goes
            // to l7.a_2.b.
            if (!emitter.a()) {
                observer.onError(error);
            } else {
                l7.a_2.b(error);
            }

            // Returning here keeps onComplete from following onError.
            return;
        }

        if (!emitter.a()) {
            observer.onComplete();
        }
    }
}
