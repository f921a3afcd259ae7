/*
 * A no-op CompletableObserver base whose only action is to keep the Disposable it receives on
 * subscription in a public field, so the caller can cancel the work later.
 */
package com.talvavia.weparty.thirdInternalLib.rxjava;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class CompletableObserverAdapter implements CompletableObserver {

    public Disposable disposable;

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }

}
