/*
 * Passes a loaded person to an optional callback after the base observer handling. A null callback
 * is allowed, and the person is then simply dropped.
 */
package chat.privatepage;

import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import callback.Callback;
import io.reactivex.disposables.CompositeDisposable;

public final class LoadPersonSubscriber extends ObserverAdapter<Person> {
    public final Callback callback;

    public LoadPersonSubscriber(CompositeDisposable lifecycle, Callback callback) {
        super(lifecycle);
        this.callback = callback;
    }

    @Override
    public final void onNext(Person person) {
        super.onNext(person);
        if (callback != null) {
            callback.onResponse(person);
        }
    }
}
