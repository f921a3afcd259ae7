package com.talvavia.weparty.model.bean.chat;

import android.text.TextUtils;

import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;
import com.talvavia.weparty.thirdInternalLib.rxjava.CompletableObserverAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * A conversation as the list and the chat page show it: its stored row, its unread count and the
 * messages loaded so far, kept in time order without duplicates. Conversations order newest first.
 */
public class ConversationDisplayModel implements Comparable<ConversationDisplayModel> {
    public interface MsgFilter {
        boolean accept(ChatMsgDisplayModel msg);
    }

    public ConversationEntity conversation;
    public int unRead;
    public final ArrayList<ChatMsgDisplayModel> msgs = new ArrayList<>();

    public ConversationDisplayModel(ConversationEntity conversation) {
        this.conversation = conversation;
    }

    public static boolean isOtherSendMsg(ChatMsgDisplayModel msg) {
        return msg != null && msg.msg != null && msg.msg.isOtherSend();
    }

    /**
     * The later of two messages in message order; a null one loses.
     */
    public static ChatMsgDisplayModel pickLaterSentMsg(ChatMsgDisplayModel a, ChatMsgDisplayModel b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a.compareTo(b) >= 0 ? a : b;
    }

    /**
     * The peer's uid.
     */
    public long getConversationId() {
        return conversation.sessionId;
    }

    public int getUnread() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public synchronized void addAllMsg(List<ChatMsgDisplayModel> list) {
        if (list == null) {
            return;
        }
        for (ChatMsgDisplayModel msg : list) {
            if (msg != null && !msgs.contains(msg)) {
                msgs.add(msg);
            }
        }
        Collections.sort(msgs);
    }

    /**
     * The message being sent takes the place of a stored copy of it that a load on the io thread
     * may have added first: the send updates this object's state, so the page must show it.
     */
    public synchronized void addSendMsg(ChatMsgDisplayModel msg) {
        int index = msgs.indexOf(msg);
        if (msg != null && index >= 0) {
            msgs.set(index, msg);
        } else if (msg != null) {
            msgs.add(msg);
            Collections.sort(msgs);
        }
    }

    public synchronized List<ChatMsgDisplayModel> getAllMsgs() {
        return new ArrayList<>(msgs);
    }

    public synchronized List<ChatMsgDisplayModel> getAllPictureMsgs() {
        ArrayList<ChatMsgDisplayModel> pictures = new ArrayList<>();
        for (ChatMsgDisplayModel msg : msgs) {
            if (msg.isPictureType()) {
                pictures.add(msg);
            }
        }
        return pictures;
    }

    /**
     * The latest message, shown in the conversation list; null when none is loaded.
     */
    public ChatMsgDisplayModel getDisplayMsg() {
        return getLastMsg(null);
    }

    /**
     * Time of the latest loaded message that the filter accepts (any message for null); 0 when
     * there is none.
     */
    public long getLastMsgTime(MsgFilter filter) {
        ChatMsgDisplayModel last = getLastMsg(filter);
        return last == null ? 0 : last.getTime();
    }

    public long getLastOtherMsgTime() {
        return getLastMsgTime(new MsgFilter() {
            @Override
            public boolean accept(ChatMsgDisplayModel msg) {
                return isOtherSendMsg(msg);
            }
        });
    }

    /**
     * Time of the latest message shown; newer messages are loaded after it. 0 when none is shown.
     */
    public long getLastDisplayMsgTimeForLoadNewMsgs() {
        return getLastMsgTime(null);
    }

    /**
     * Stores the draft when it differs from the saved one; the write runs on the io scheduler.
     */
    public void check2Save(String draft) {
        String saved = conversation.draft;
        if (TextUtils.equals(TextUtils.isEmpty(saved) ? "" : saved, TextUtils.isEmpty(draft) ? "" : draft)) {
            return;
        }
        conversation.draft = draft;
        conversation.draftUpdateTime = System.currentTimeMillis();
        ChatDatabase.getInstance().conversationDao().insertConversations(conversation)
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserverAdapter());
    }

    public synchronized ChatMsgDisplayModel getLastMsg(MsgFilter filter) {
        ChatMsgDisplayModel last = null;
        for (ChatMsgDisplayModel msg : msgs) {
            if (filter == null || filter.accept(msg)) {
                last = pickLaterSentMsg(last, msg);
            }
        }
        return last;
    }

    /**
     * Newest activity first: the latest message's time, or for a conversation without messages its
     * stored sort time (when it was made; a start-up sync makes rows for old messages too).
     */
    @Override
    public int compareTo(ConversationDisplayModel other) {
        return Long.compare(other.getActivityTime(), getActivityTime());
    }

    public long getActivityTime() {
        long sortTime = conversation == null ? 0 : conversation.sortTime;
        long lastMsgTime = getLastMsgTime(null);
        return lastMsgTime > 0 ? lastMsgTime : sortTime;
    }
}
