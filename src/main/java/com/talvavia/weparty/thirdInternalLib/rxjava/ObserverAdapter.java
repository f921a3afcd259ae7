/*
 * A no-op Observer base that records the Disposable it receives on subscription. When it is built
 * with a CompositeDisposable, it also adds the Disposable there, so the owner can cancel this
 * stream alone through getDisposable or together with others by clearing the container.
 */
package com.talvavia.weparty.thirdInternalLib.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ObserverAdapter<T> implements Observer<T> {

    protected Disposable disposable;
    protected CompositeDisposable disposables;

    public ObserverAdapter() {
    }

    public ObserverAdapter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        // The no-argument constructor leaves the container null, so only the individual reference
        // is kept.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

}
