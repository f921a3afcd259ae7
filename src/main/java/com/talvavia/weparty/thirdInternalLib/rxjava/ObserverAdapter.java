package com.talvavia.weparty.thirdInternalLib.rxjava;

import u6.h_2;
import w6.a_2;
import w6.b_2;

public class ObserverAdapter<T> implements h_2<T> {

    protected b_2 disposable;
    protected a_2 disposables;

    public ObserverAdapter() {
    }

    public ObserverAdapter(a_2 disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(b_2 disposable) {
        this.disposable = disposable;
        // The subscription is only passed on when disposables came from the one-argument
        // constructor; otherwise it is kept only in disposable.
        if (disposables != null) {
            disposables.d(disposable);
        }
    }

    public b_2 getDisposable() {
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
