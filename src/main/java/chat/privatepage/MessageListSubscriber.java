/*
 * Adds a loaded list of messages to the presenter's conversation and tells the view its messages
 * changed. It has no disposable container or lifecycle check, and failures go to the inherited
 * handler.
 */
package chat.privatepage;

import java.util.List;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

public final class MessageListSubscriber extends SingleObserverAdapter<List<ChatMsgDisplayModel>> {
    public final ChatPresenter presenter;

    public MessageListSubscriber(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(List<ChatMsgDisplayModel> chatMsgDisplayModelList) {
        presenter.conversation.addAllMsg(chatMsgDisplayModelList);
        ((PrivateChatView) presenter.view).onMessagesUpdated();
    }
}
