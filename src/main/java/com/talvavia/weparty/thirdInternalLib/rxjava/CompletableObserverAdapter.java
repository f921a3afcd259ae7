package com.talvavia.weparty.thirdInternalLib.rxjava;

public class CompletableObserverAdapter implements u6.b_2 {

    public w6.b_2 disposable;

    @Override
    public final void onSubscribe(w6.b_2 disposable) {
        // Public so the owner can reach the subscription handle after subscribing.
        this.disposable = disposable;
    }

    @Override
    public final void onError(Throwable e) {
    }

}
