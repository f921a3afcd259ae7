/*
 * Declares the presenter operations the chat page and its list adapter depend on: sending a
 * message, previewing an image and loading a user's Person into a callback. The chat page hands
 * its presenter to ChatMsgAdapter as this type.
 */
package chat.privatepage;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.user.Person;

import callback.Callback;
import mvp.BasePresenter;

public abstract class PrivateChatPresenter extends BasePresenter {
    /**
     * 发送msg
     */
    public abstract void sendMsg(ChatMsgDisplayModel entity);

    public abstract void previewImage(ChatMsgDisplayModel entity);


    /**
     * 加载用户信息
     */
    public abstract void loadPerson(long conversationId, Callback<Person> callback);



    public PrivateChatPresenter(PrivateChatView view) {
        super(view);
    }
}
