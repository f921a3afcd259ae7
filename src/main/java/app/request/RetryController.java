/*
 * Repeatedly sends a packet through a RequestSink on a RetryTimer worker. Each tick sends
 * requestBody unless the controller is stopped, sink or body is unset, or the attempt limit is
 * reached, and then sleeps delayMillis. updateDelay and restart derive the delay from
 * options.heartbeatMillis with a one-second floor. In RESTART_FOREGROUND mode they leave the timer
 * paused instead.
 */
package app.request;

import java.util.concurrent.atomic.AtomicInteger;

import app.gameexception.HungryDogException;
import client.RequestSink;
import options.RequestOptions;
import protocol.Packet;
import worker.RetryWorker;

public final class RetryController {

    public Packet requestBody;

    public volatile RequestSink sink;

    public volatile RequestOptions options;

    public volatile int mode;

    public volatile long delayMillis;

    public volatile boolean stopped;

    public final RetryTimer timer;

    public volatile AtomicInteger attemptCount;

    public final synchronized void stop() {
        attemptCount.set(0);
        stopped = true;
        // The counter resets to 0, so a later run allows one send fewer than a fresh controller
        // starting at -1.
        if (timer != null) timer.pause();
    }

    public final synchronized void restart() {
        if (timer != null) timer.pause();

        updateDelay();
        // Resumes only a timer that is paused, and never in RESTART_FOREGROUND mode.
        if (mode != RESTART_FOREGROUND && timer.paused) {
            timer.resume();
        }
    }

    public RetryController(RequestSink sink, RequestOptions options) {
        this.timer = new RetryTimer();

        this.stopped = false;
        // Starting at -1 makes the first increment yield 0: with maxAttempts 3, ticks send at
        // counts 0, 1 and 2, and the fourth tick reports failure.
        this.attemptCount = new AtomicInteger(-1);

        this.sink = sink;
        this.options = options;
        this.mode = options.mode;
    }

    public final synchronized void updateDelay() {
        if (mode != RESTART_FOREGROUND) {
            long delayMillis = this.options.heartbeatMillis;

            // Floor example: a heartbeatMillis of 250 gives 1000 ms, while 5000 stays 5000.
            if (delayMillis < 1000L) {
                delayMillis = 1000L;
            }

            this.delayMillis = delayMillis;
        } else if (timer != null) {
            timer.pause();
        }
    }

    public final class RetryTimer extends RetryWorker {

        @Override
        public final void tick() throws InterruptedException {
            // Once stopped, a tick pauses the worker instead of sending.
            if (RetryController.this.stopped) {
                pause();
                return;
            }

            if (RetryController.this.sink != null && RetryController.this.requestBody != null) {
                // A limit of -1 means unlimited attempts.
                if (RetryController.this.options.maxAttempts == -1
                        || RetryController.this.attemptCount.incrementAndGet() < RetryController.this.options.maxAttempts) {
                    RetryController.this.sink.send(requestBody);
                } else {
                    // The counter keeps growing past the limit, so every later tick reports
                    // failure again while the timer runs.
                    RetryController.this.sink.onFailure(new HungryDogException());
                }
            }

            // The sleep runs even when nothing was sent; delayMillis is 0 until updateDelay has
            // run.
            Thread.sleep(delayMillis);
        }

        @Override
        public final void onError(Exception e) {
        }
    }

    public static final int RESTART_FOREGROUND = 1;
}
