package app.chatsync;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * End of a conversation load: once the whole conversation list was reloaded from the store, with each conversation's messages and unread count
 * prepared, the pages showing ConversationCache are told through a ConversationLoadEvent.
 */
public class ConversationLoadObserver extends ObserverAdapter<ConversationDisplayModel> {

    @Override
    public void onComplete() {
        super.onComplete();
        EventBus.getDefault().post(new ConversationLoadEvent());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        e.printStackTrace();
    }
}
