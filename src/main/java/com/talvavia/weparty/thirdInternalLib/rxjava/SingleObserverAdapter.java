package com.talvavia.weparty.thirdInternalLib.rxjava;

import u6.k;
import w6.a_2;
import w6.b_2;

public class SingleObserverAdapter<T> implements k<T> {

    protected a_2 disposables;

    public SingleObserverAdapter() {
    }

    public SingleObserverAdapter(a_2 disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(b_2 s) {
        // Unlike ObserverAdapter, the subscription is not stored here, so without a disposables
        // holder nothing keeps it.
        if (disposables != null) {
            disposables.d(s);
        }
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

}
