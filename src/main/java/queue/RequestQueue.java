package queue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(Request request, RequestSink sink) {
        this.request = request;
        this.sink = sink;
    }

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

    private List<BaseSocketListener> snapshot() {
        synchronized (responses) {
            return new ArrayList<>(responses);
        }
    }

    public void dispatchConnect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseSocketListener listener : snapshot()) {
                    listener.onConnect();
                }
            }
        });
    }

    public void dispatchDisconnect(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseSocketListener listener : snapshot()) {
                    listener.onDisconnect(e);
                }
            }
        });
    }

    public void dispatchPulse() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseSocketListener listener : snapshot()) {
                    listener.onPulseSend();
                }
            }
        });
    }

    public void dispatchWrite(final String action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseSocketListener listener : snapshot()) {
                    listener.onWrite(action);
                }
            }
        });
    }

    public void dispatchRead(final String action, final SocketResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseSocketListener listener : snapshot()) {
                    listener.onRead(action, response);
                }
            }
        });
    }
}
