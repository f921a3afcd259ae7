/*
 * Keeps the listeners of one connection, identified by its Request and RequestSink, and turns each
 * connection event into a task posted to the main thread. That task calls every listener
 * registered when it runs. The listener list is guarded by locking on the list itself, and
 * delivery iterates over a copy taken under that lock.
 */
package queue;

import java.util.ArrayList;
import java.util.List;

import app.threadpool.MainThreadScheduler;
import client.RequestSink;
import listener.BaseSocketListener;
import model.Request;
import response.SocketResponse;

/**
 * The listeners of one connection and the hand-over of its events to them on the main thread.
 */
public final class RequestQueue {
    public final List<BaseSocketListener> responses = new ArrayList<>();
    public final RequestSink sink;
    public final Request request;

    public RequestQueue(Request request, RequestSink sink) {
        this.request = request;
        this.sink = sink;
    }

    /**
     * A null listener is ignored, and one already registered (by equals) is not added again, so a
     * listener added twice still gets each event once.
     */
    public void addResponse(BaseSocketListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (responses) {
            if (!responses.contains(listener)) {
                responses.add(listener);
            }
        }
    }

    /**
     * The copy lets the listeners be called outside the lock, so an addResponse from another
     * thread, or from a listener during delivery, cannot break the loop.
     */
    private List<BaseSocketListener> snapshot() {
        synchronized (responses) {
            return new ArrayList<>(responses);
        }
    }

    public void dispatchConnect() {
        dispatch(listener -> listener.onConnect());
    }

    public void dispatchDisconnect(final Exception e) {
        dispatch(listener -> listener.onDisconnect(e));
    }

    public void dispatchPulse() {
        dispatch(listener -> listener.onPulseSend());
    }

    public void dispatchWrite(final String action) {
        dispatch(listener -> listener.onWrite(action));
    }

    public void dispatchRead(final String action, final SocketResponse response) {
        dispatch(listener -> listener.onRead(action, response));
    }

    private interface Event {
        void sendTo(BaseSocketListener listener);
    }

    /** Hands the event to every listener on the main thread. */
    private void dispatch(final Event event) {
        // The snapshot is taken when the posted task runs, not when the event is dispatched, so a
        // listener added in between also receives the event.
        MainThreadScheduler.post(() -> {
            for (BaseSocketListener listener : snapshot()) {
                event.sendTo(listener);
            }
        });
    }
}
