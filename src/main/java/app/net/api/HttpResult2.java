/*
 * Pairs a raw OkHttp response with its converted body, which may be null; the body is cast
 * unchecked to T.
 */
package app.net.api;

import okhttp3.Response;

import javax.annotation.Nullable;

/**
 * 封装请求结果
 */
public final class HttpResult2<T> {
    public final Response raw;

    @Nullable
    public final T body;
    public HttpResult2(Response rawResponse, @Nullable Object body) {
        this.raw = rawResponse;
        this.body = (T) body;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
