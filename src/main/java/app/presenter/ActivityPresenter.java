package app.presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of a presenter that works for an activity. It registers itself on the event bus, so its
 * subclass's @Subscribe methods receive events until the activity is destroyed (MainActivity.onDestroy
 * unregisters it).
 */
public abstract class ActivityPresenter<A> {
    public final A activity;

    public ActivityPresenter(A activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }
}
