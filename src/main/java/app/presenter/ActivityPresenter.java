package app.presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of a presenter that works for an activity. It registers itself on the event bus, so its
 * subclass's @Subscribe methods receive events for the life of the process.
 */
public abstract class ActivityPresenter<A> {
    public final A activity;

    public ActivityPresenter(A activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }
}
