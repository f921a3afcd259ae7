package http;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient used for the plain HTTP posts made for Unity.
 */
public final class HttpService {

    public static final class Holder {
        public static final HttpService instance = new HttpService();
    }

    public final OkHttpClient client = new OkHttpClient();
}
