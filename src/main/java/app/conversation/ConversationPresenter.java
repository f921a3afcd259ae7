package app.conversation;

import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;

import java.util.ArrayList;

import app.chatsync.ConversationCache;
import mvp.BasePresenter;
import app.notify.NotificationHelper;
import app.svga.audio.AppUtils;

public final class ConversationPresenter extends BasePresenter<ConversationLoadListener> {

    /**
     * True only when notifications are disabled and some unread messages lie outside the official
     * assistant conversation.
     */
    public static boolean hasUnreadConversation() {
        boolean bl = NotificationHelper.isNotificationEnabled(WeApplication.instance);
        if (bl) {
            return false;
        }

        int unReadTotal = ConversationCache.getTotalUnread();
        int totalNewMessageCount = unReadTotal;
        if (totalNewMessageCount <= 0)
            return false;

        // unread messages that do not all belong to the official assistant conversation
        ConversationDisplayModel model = ConversationCache.findConversation(
                AppUtils.makeKey(0, AppUtils.getOfficialAssistantUid())
        );
        // Example: 5 unread in total, with 5 in the assistant conversation, gives false; with 3
        // there, it gives true. With no assistant conversation, any unread gives true.
        return model == null || model.unRead < totalNewMessageCount;
    }

    /**
     * The fragment's adapter shows this list, and it is refilled in place from ConversationCache.
     */
    public final ArrayList<ConversationDisplayModel> conversations = new ArrayList<>();

    public ConversationPresenter(ConversationLoadListener view) {
        super(view);
    }

}
