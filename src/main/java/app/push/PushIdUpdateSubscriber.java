package app.push;

import app.util4.Logger2;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

/**
 * Only logs how a push id update ended. Errors are neither rethrown nor retried.
 */
public final class PushIdUpdateSubscriber extends ObserverAdapter<Boolean> {

    @Override
    public void onError(Throwable e) {
        Logger2.info("update pushId error");
    }

    @Override
    public void onComplete() {
        Logger2.info("update pushId success");
    }
}
