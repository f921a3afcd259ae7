/*
 * Sends recorded voice clips. onBiResult gets a file path and a duration, builds a message with
 * media type 3 and hands it to presenter.resendMsg. apply adds a built message to the
 * conversation, tells the view unless the presenter lifecycle is disposed, then sends it, and it
 * always returns TRUE.
 */
package chat.privatepage;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.MsgBuilder;

import callback.BiCallback;
import io.reactivex.functions.Function;
import app.user.UserSession;

import java.io.Serializable;

public final class VoiceMessageSender implements BiCallback, Function {
    public final ChatPresenter presenter;

    public VoiceMessageSender(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onBiResult(Serializable obj, Serializable obj1) {
        String path = (String) obj;
        // The second argument must be an Integer, or the cast fails before any message is built.
        int duration = (Integer) obj1;
        presenter.resendMsg(MsgBuilder.newBuilder(presenter.conversation.getConversationId()).setMediaType(3).setPathForLocalFile(path).setNum(duration)
                .setFileNotUploaded(true).setSenderUid(UserSession.getUid()).setTime(presenter.getNextMsgTime()).build());
    }

    @Override
    public final Object apply(Object obj) {
        ChatMsgDisplayModel model = (ChatMsgDisplayModel) obj;
        presenter.conversation.addSendMsg(model);
        // After disposal only the view update is skipped; the message is still added and sent.
        if (!presenter.lifecycle.isDisposed()) {
            ((PrivateChatView) presenter.view).onSendMsgAdded();
        }
        presenter.sendMsgWithCallback(model);
        return Boolean.TRUE;
    }
}
