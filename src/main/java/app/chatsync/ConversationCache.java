package app.chatsync;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.svga.audio.AppUtils;
import app.user.UserSession;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import scheduler.android.AndroidSchedulers;

/**
 * The conversations of the signed-in user as the conversation list shows them, newest first. The
 * list is read and changed on the main thread; loads run on the io scheduler.
 */
public final class ConversationCache {

    public static final ArrayList<ConversationDisplayModel> conversations = new ArrayList<>();

    /**
     * Time of the newest message over all conversations; 0 when none is loaded.
     */
    public static long getLatestMsgTime() {
        long latest = 0;
        for (ConversationDisplayModel model : new ArrayList<>(conversations)) {
            latest = Math.max(latest, model.getLastMsgTime(null));
        }
        return latest;
    }

    /**
     * Sum of the unread counts of all conversations.
     */
    public static int getTotalUnread() {
        int total = 0;
        for (ConversationDisplayModel model : new ArrayList<>(conversations)) {
            total += model.getUnread();
        }
        return total;
    }

    /**
     * The cached conversation with this session key, or null.
     */
    public static ConversationDisplayModel findConversation(String sessionKey) {
        if (sessionKey == null) {
            return null;
        }
        for (ConversationDisplayModel model : new ArrayList<>(conversations)) {
            if (model.conversation != null && sessionKey.equals(model.conversation.sessionKey)) {
                return model;
            }
        }
        return null;
    }

    /**
     * The conversation of ownId with the peer sessionId of the given type: the cached one, or else
     * the stored one, which is created when missing and then joins the cache. Emits on the main
     * thread.
     */
    public static Observable<ConversationDisplayModel> getConversation(long ownId, int type, long sessionId) {
        ConversationDisplayModel cached = findConversation(AppUtils.makeKey(type, sessionId));
        if (cached != null) {
            return Observable.just(cached);
        }
        return Observable.create(new ConversationFetcher(ownId, type, sessionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler())
                .map(model -> {
                    upsertConversation(model);
                    Collections.sort(conversations);
                    return model;
                });
    }

    /**
     * Puts the model in place of the cached conversation with the same session key, or adds it.
     */
    public static void upsertConversation(ConversationDisplayModel model) {
        if (model == null || model.conversation == null) {
            return;
        }
        for (int i = 0; i < conversations.size(); i++) {
            ConversationDisplayModel cached = conversations.get(i);
            if (cached.conversation != null && model.conversation.sessionKey.equals(cached.conversation.sessionKey)) {
                conversations.set(i, model);
                return;
            }
        }
        conversations.add(model);
    }

    /**
     * Prepares messages read from the store for display.
     */
    public static void prepareMessages(List list) {
        processDisplayModels(list);
    }

    /**
     * Precomputes what each message shows: emoji text, audio file, local photo state.
     */
    public static void processDisplayModels(List list) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            ((ChatMsgDisplayModel) item).processDisplayModel(AppUtils.app);
        }
    }

    /**
     * Loads the stored messages of the conversation into it and recounts its unread messages when
     * the peer's latest message changed; with notify, the recount is announced. Emits the model,
     * on the io scheduler (a conversation just fetched comes on the main thread).
     */
    public static Single<ConversationDisplayModel> prepareConversation(ConversationDisplayModel model, boolean notify) {
        final long lastOtherMsgTime = model.getLastOtherMsgTime();
        return Single.just(model)
                .observeOn(Schedulers.io())
                .map(new ChatSyncTask(UserSession.getUid(), 4))
                .map(list -> {
                    model.addAllMsg((List<ChatMsgDisplayModel>) list);
                    return model;
                })
                .map(new UnreadCountUpdater(model, lastOtherMsgTime, notify));
    }

    /**
     * Opening a conversation: loads its stored messages into it, marks it read up to the peer's
     * latest message and clears its unread count. Runs on the io scheduler and emits the messages
     * in time order.
     */
    public static Single<List<ChatMsgDisplayModel>> prepareUnreadSync(ConversationDisplayModel model) {
        return Single.just(model)
                .subscribeOn(Schedulers.io())
                .map(new ChatSyncTask(UserSession.getUid(), 4))
                .map(list -> {
                    List<ChatMsgDisplayModel> msgs = list == null ? new ArrayList<>() : (List<ChatMsgDisplayModel>) list;
                    model.addAllMsg(msgs);
                    model.conversation.lastReadTime = Math.max(model.conversation.lastReadTime, model.getLastOtherMsgTime());
                    if (model.conversation.hasInsert()) {
                        // insertConversations updates the stored row (read time, sort time, draft).
                        ChatDatabase.getInstance().conversationDao().insertConversations(model.conversation).blockingAwait();
                    }
                    model.setUnRead(0);
                    return msgs;
                });
    }
}
