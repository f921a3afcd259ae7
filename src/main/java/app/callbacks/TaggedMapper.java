package app.callbacks;

import chat.privatepage.ChatPresenter;
import chat.privatepage.PrivateChatView;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import io.reactivex.functions.Function;

/**
 * A mapping step chosen by kind, over two objects it was given. 4: a message saved again for
 * sending (first the chat presenter, second the message) is shown in its new state and sent.
 */
public final class TaggedMapper implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedMapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object saved) {
        switch (kind) {
            case 4: {
                ChatPresenter presenter = (ChatPresenter) first;
                ChatMsgDisplayModel model = (ChatMsgDisplayModel) second;
                // The message still goes out after the page is closed; only the row is not
                // refreshed then.
                if (!presenter.lifecycle.isDisposed()) {
                    ((PrivateChatView) presenter.view).refreshMessage(model);
                }
                presenter.sendMsgWithCallback(model);
                return Boolean.TRUE;
            }
            default:
                return saved;
        }
    }
}
