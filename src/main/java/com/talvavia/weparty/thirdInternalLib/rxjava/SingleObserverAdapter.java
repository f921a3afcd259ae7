/*
 * A no-op SingleObserver base that keeps no Disposable of its own. On subscription it only
 * registers the Disposable with the CompositeDisposable passed in, so with the no-argument
 * constructor nothing is retained and the subscription cannot be cancelled through this object.
 */
package com.talvavia.weparty.thirdInternalLib.rxjava;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SingleObserverAdapter<T> implements SingleObserver<T> {

    protected CompositeDisposable disposables;

    public SingleObserverAdapter() {
    }

    public SingleObserverAdapter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (disposables != null) {
            disposables.add(s);
        }
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

}
