package app.alvinex;

import java.util.concurrent.atomic.AtomicReference;

import u6.i_2;

/**
 * Re-delivers the source's terminal signal from a task scheduled on the given scheduler.
 */
public final class CompletableObserveOn extends u6.a_2 {

    public final u6.a_2 source;
    public final i_2 scheduler;

    public CompletableObserveOn(u6.a_2 source, i_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void c(u6.b_2 observer) {
        ObserveOnObserver observeOnObserver = new ObserveOnObserver(observer, scheduler);
        source.b(observeOnObserver);
    }

    public static final class ObserveOnObserver extends AtomicReference<w6.b_2> implements u6.b_2, w6.b_2, Runnable {
        private static final long serialVersionUID = 8571289934935992137L;

        public final u6.b_2 downstream;
        public final i_2 scheduler;

        /**
         * Set before scheduling so that run() can tell error from completion. A null value means
         * completion.
         */
        public Throwable error;

        public ObserveOnObserver(u6.b_2 downstream, i_2 scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void c() {
            z6.b_2.a(this);
        }

        @Override
        public void onComplete() {
            z6.b_2.g(this, scheduler.b(this));
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
            z6.b_2.g(this, scheduler.b(this));
        }

        @Override
        public void onSubscribe(w6.b_2 d) {
            if (z6.b_2.h(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                // Cleared before delivery, so a repeated run reports completion instead of the
                // same error twice.
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
