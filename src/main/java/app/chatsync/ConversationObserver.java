/*
 * Observer for conversation updates that keeps ObserverAdapter's own error handling and also
 * prints the stack trace.
 */
package app.chatsync;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

// 会话更新的观察者
public final class ConversationObserver extends ObserverAdapter<ConversationDisplayModel> {

    @Override
    public final void onError(Throwable t) {
        super.onError(t);
        t.printStackTrace();
    }

}
