/*
 * Holds the current request for a handler and passes responses to its RequestQueue. setRequest
 * stores a clone and getRequest returns a clone. setRequest also asks the listener to move the
 * cache entry from the old request to the new one. handleResponse adds a response to the queue,
 * and removeResponse deletes one from the queue's list under that list's lock.
 */
package app.request;

import client.RequestSink;
import listener.BaseSocketListener;
import listener.RequestListener;
import model.Request;
import queue.RequestQueue;

public abstract class BaseRequestHandler implements RequestSink {
    public final RequestQueue requestQueue;

    public RequestListener listener;

    public Request request;

    public final Request initialRequest;

    @Override
    public final synchronized void setRequest(Request request) {
        // The old request is captured first so the cache entry stored under it can be removed.
        Request previous = this.request;
        this.request = request.clone();

        var queue = this.requestQueue;
        if (queue != null) queue.getClass();

        var listener = this.listener;
        // The listener must be a RequestChangeListener, otherwise the cast below throws
        // ClassCastException.
        if (listener != null) {
            Request current = this.request;
            ((RequestChangeListener) listener).replaceKey(this, previous, current);
        }
    }

    @Override
    public final Object handleResponse(Object o) {
        // Any object that is not a BaseSocketListener makes this cast throw ClassCastException.
        BaseSocketListener response = (BaseSocketListener) o;
        this.requestQueue.addResponse(response);
        return this;
    }

    @Override
    public final Object removeResponse(Object o) {
        BaseSocketListener response = (BaseSocketListener) o;
        var queue = this.requestQueue;
        // A null response skips the lock and leaves the list unchanged.
        if (response != null) {
            synchronized (queue.responses) {
                queue.responses.remove(response);
            }
        }
        RequestSink sink = queue.sink;
        return this;
    }

    /**
     * initialRequest is always null here, and the handler passes itself to the queue as its sink.
     */
    public BaseRequestHandler(Request request) {
        this.request = request;
        this.initialRequest = null;
        this.requestQueue = new RequestQueue(request, this);
    }

    @Override
    public final Request getRequest() {
        Request request = this.request;
        // Returns null when no request is set, otherwise a clone rather than the stored instance.
        return request != null ? request.clone() : null;
    }
}
