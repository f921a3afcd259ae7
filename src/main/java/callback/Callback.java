package callback;

/**
 * A one-value result handed back to whoever asked for it (bridge replies, picker results, loaded
 * users, texts to send).
 */
public interface Callback<T> {
    void onResponse(T result);
}
