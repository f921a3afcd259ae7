/*
 * Maps requests to handlers in a shared HashMap, with a singleton in Holder. getOrCreate always
 * builds a new handler, replacing any entry for an equal request. It attaches a
 * RequestChangeListener so later setRequest calls re-key that entry.
 */
package app.request;

import java.util.HashMap;

import model.Request;
import options.RequestOptions;

public final class RequestCache {

    public volatile HashMap cache;

    public final RequestHandler getOrCreate(Request request, RequestOptions options) {
        RequestHandler handler = new RequestHandler(request);
        handler.applyOptions(options);

        handler.listener = new RequestChangeListener(this);

        synchronized (this.cache) {
            this.cache.put(request, handler);
        }

        return handler;
    }

    public RequestCache() {
        this.cache = new HashMap();
        new HashMap<>();
        this.cache.clear();
    }

    public static final class Holder {
        public static final RequestCache INSTANCE = new RequestCache();
    }
}
