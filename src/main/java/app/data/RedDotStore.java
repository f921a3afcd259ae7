package app.data;

import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;

import app.friend.FriendStore;
import app.user.UserSession;

/**
 * The new-friend red dot: whether the user has seen the friend requests, kept per user, and how
 * many requests still wait for an answer.
 */
public final class RedDotStore {

    /**
     * The per-user key of the seen flag, e.g. uid 42 gives "KEY_NEW_FRIEND_MSG_READ42".
     */
    public static String getKey() {
        return "KEY_NEW_FRIEND_MSG_READ" + UserSession.getUid();
    }

    public static void markRead(String key, boolean read) {
        UserSession.writeStorage(read, key, Boolean.class);
    }

    /**
     * Friend requests neither accepted nor ignored yet.
     */
    public static int getUnreadCount() {
        int count = 0;
        for (NewFriendMsgDisplayModel model : FriendStore.getModels()) {
            if (model.isUndone()) {
                count++;
            }
        }
        return count;
    }
}
