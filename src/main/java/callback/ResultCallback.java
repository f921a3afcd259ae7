package callback;

/**
 * The outcome of a socket request: its answer, or the failure message and code.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFail(String msg, int retCode);
}
