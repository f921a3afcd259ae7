/*
 * Checks that the main-thread scheduler runs delayed work on the main looper's clock. Neither a
 * timer nor a delay fires before 500 ms, both fire at 500 ms, and a disposed timer never runs.
 */
package scheduler.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AndroidSchedulersTest {
    @Test
    public void delayedMainThreadTasksRunAfterTheirDelayAndNotWhenDisposed() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        AtomicInteger runs = new AtomicInteger();
        // scheduleDirect (timer) and a worker (delay) both wait their 500 ms.
        Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.getMainScheduler()).subscribe(runs::incrementAndGet);
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.getMainScheduler()).subscribe(v -> runs.incrementAndGet());
        Disposable cancelled = Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.getMainScheduler()).subscribe(runs::incrementAndGet);
        // Disposed before any time passes, so its task must never run. If it did, the count would
        // reach three.
        cancelled.dispose();
        // Robolectric's main looper moves its clock only when idled, so at 499 ms nothing is due
        // yet.
        main.idleFor(Duration.ofMillis(499));
        assertEquals(0, runs.get());
        main.idleFor(Duration.ofMillis(1));
        // Two runs, not three: the timer and the delay fired, and the disposed timer stayed
        // silent.
        assertEquals(2, runs.get());
    }
}
