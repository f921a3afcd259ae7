package app.observer;

/**
 * Receives the outcome of a task that reports one result, such as ConfigTask's Boolean success.
 */
public abstract class ResultObserver {

    public ResultObserver() {
    }

    public abstract void onResult(Object result);
}
