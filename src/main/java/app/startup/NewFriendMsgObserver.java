/*
 * Observer for the friend list load begun after login: each emitted list, checked only by its
 * cast, posts a new NewFriendMsgEvent on the default EventBus.
 */
package app.startup;

import com.talvavia.weparty.model.bean.event.social.NewFriendMsgEvent;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class NewFriendMsgObserver extends ObserverAdapter {

    @Override
    public final void onNext(final Object o) {
        final List list = (List)o;
        EventBus.getDefault().post(new NewFriendMsgEvent());
    }
}
