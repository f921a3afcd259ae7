/*
 * Keeps RequestCache keys in step with handlers. The old key is removed and the sink is put under
 * the new key inside one lock on the cache, so no other holder of that lock sees neither key.
 */
package app.request;

import listener.RequestListener;
import model.Request;
import client.RequestSink;

public final class RequestChangeListener implements RequestListener {
    public final RequestCache queue;

    public final void replaceKey(RequestSink sink, Request oldRequest, Request newRequest) {
        var queue = this.queue;

        synchronized (queue.cache) {
            queue.cache.remove(oldRequest);
            queue.cache.put(newRequest, sink);
        }
    }

    public RequestChangeListener(RequestCache queue) {
        this.queue = queue;
    }
}
