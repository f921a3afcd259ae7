package mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the page presenters: holds the page's view and the page lifecycle, a CompositeDisposable
 * that the page's subscriptions join and that is disposed when the page goes away.
 */
public abstract class BasePresenter<V> {
    public V view;
    public final CompositeDisposable lifecycle = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Called by the page when its view is destroyed.
     */
    public final void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        lifecycle.dispose();
    }
}
