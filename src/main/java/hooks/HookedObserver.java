package hooks;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Wraps an Observer at subscription time (the Observable subscribe hook) and hands every signal on
 * to it unchanged.
 */
public final class HookedObserver<T> implements Observer<T> {

    public final Observer<T> downstream;

    public HookedObserver(final Observer<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override
    public void onNext(final T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(final Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
