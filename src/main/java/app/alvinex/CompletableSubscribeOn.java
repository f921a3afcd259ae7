package app.alvinex;

import java.util.concurrent.atomic.AtomicReference;

import u6.i_2;

import z6.e_2;

/**
 * Subscribes to the source from a scheduler task. Its signals pass straight through without being
 * re-scheduled.
 */
public final class CompletableSubscribeOn extends u6.a_2 {
    public final u6.a_2 source;
    public final i_2 scheduler;

    public CompletableSubscribeOn(u6.a_2 source, i_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void c(u6.b_2 observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(source, observer);
        // Downstream gets the disposable before scheduling, so it can cancel before the source is
        // ever subscribed.
        observer.onSubscribe(parent);

        w6.b_2 f = scheduler.b(parent);

        // getClass() checks task for null before the scheduled handle is stored in it.
        e_2 sd = parent.task;
        sd.getClass();
        z6.b_2.g(sd, f);
    }

    public static final class SubscribeOnObserver extends AtomicReference<w6.b_2>
            implements u6.b_2, w6.b_2, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;

        public final u6.b_2 downstream;
        public final u6.a_2 source;
        public final e_2 task;

        public SubscribeOnObserver(u6.a_2 source, u6.b_2 downstream) {
            this.downstream = downstream;
            this.source = source;
            this.task = new e_2();
        }

        @Override
        public void onSubscribe(w6.b_2 d) {
            z6.b_2.h(this, d);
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
        public void c() {
            // Disposal covers both the upstream held by this object and the scheduled handle held
            // in task.
            z6.b_2.a(this);
            e_2 taskSerial = task;
            taskSerial.getClass();
            z6.b_2.a(taskSerial);
        }

        @Override
        public void run() {
            // Runs on the scheduler, so the subscription to source happens on that scheduler's
            // thread.
            source.b(this);
        }
    }
}
