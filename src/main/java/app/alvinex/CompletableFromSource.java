package app.alvinex;

import app.callbacks.TaskStep;
import app.svga.audio.AppUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Completable that calls TaskStep.initDeviceId with an emitter. The emitter is handed to the
 * observer before any work starts.
 */
public final class CompletableFromSource extends u6.a_2 {
    public final TaskStep source;

    public CompletableFromSource(TaskStep source) {
        this.source = source;
    }

    @Override
    public final void c(u6.b_2 observer) {
        ErrorSafeEmitter emitter = new ErrorSafeEmitter(observer);
        observer.onSubscribe(emitter);

        try {
            // If source is null this throws NullPointerException here, because the static call
            // below never touches the instance.
            source.getClass();
            TaskStep.initDeviceId(emitter);
        } catch (Throwable error) {
            AppUtils.rethrowFatal(error);
            // Deliver the error once unless already disposed; otherwise hand it to the global handler
            w6.b_2 previous;
            boolean delivered;
            if (emitter.get() != z6.b_2.DISPOSED
                    && (previous = emitter.getAndSet(z6.b_2.DISPOSED)) != z6.b_2.DISPOSED) {
                try {
                    emitter.downstream.onError(error);
                } finally {
                    // The previously held reference is released even if onError throws.
                    if (previous != null) {
                        previous.c();
                    }
                }
                delivered = true;
            } else {
                delivered = false;
            }
            if (!delivered) {
                l7.a_2.b(error);
            }
        }
    }

    /**
     * Serializable only because AtomicReference is; the serialVersionUID exists for that reason
     * alone.
     */
    public static final class ErrorSafeEmitter extends AtomicReference<w6.b_2> implements w6.b_2 {
        private static final long serialVersionUID = -2467358622224974244L;

        public final u6.b_2 downstream;

        public ErrorSafeEmitter(u6.b_2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void c() {
            z6.b_2.a(this);
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", ErrorSafeEmitter.class.getSimpleName(), super.toString());
        }
    }
}
