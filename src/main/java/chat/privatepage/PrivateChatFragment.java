/*
 * Shows a one-to-one chat page. open() adds it to the activity for a conversation id, and
 * onViewCreated resolves that id to a ConversationDisplayModel through ConversationCache, checking
 * memory first and then an async lookup. bindConversation then wires the input bar, message list,
 * presenter and event bus. The list is always rebuilt from conversation.getAllMsgs(); the reload
 * methods differ only in where they scroll afterwards, using an anchor recorded by saveAnchor.
 * ChatPresenter drives the page through the PrivateChatView methods, EventBus events trigger
 * message reloads or a blacklist panel refresh, and the draft is saved on pause and when the view
 * is destroyed.
 */
package chat.privatepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.model.bean.event.chat.ConversationNewMsgSaveEvent;
import com.talvavia.weparty.model.bean.event.social.BlacklistChangeEvent;
import com.talvavia.weparty.model.bean.event.social.FriendStateEvent;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.brigde.api.SwitchResponseCallback;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.InputAwareLayout;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.KeyboardAwareLinearLayout;
import com.talvavia.weparty.view.fragment.friend.notification.NotificationBanner;

import app.chat.EmojiDeleteCallback;
import chat.EditTextWatcher;
import chat.EditorActionListener;
import app.chat.GameStateCallback;
import chat.RecorderListener;
import chat.ChatTextMenuListener;
import app.chatsync.ConversationCache;
import app.storage2.StoragePaths;
import app.svga.audio.AppUtils;
import app.text2.StringUtils;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import chat.holder.ChatMsgAdapter;
import config.AppConfig;
import app.navigation.ActivityUtils;
import friend.FriendManager;
import mvp.BasePresenter;
import org.greenrobot.eventbus.Subscribe;
import release.Releasable;
import app.voice.AudioRecordHolder;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import scheduler.android.AndroidSchedulers;
/**
 * 聊天界面
 */
public class PrivateChatFragment extends BaseFragment implements PrivateChatView, KeyboardAwareLinearLayout.KeyboardHiddenListener, KeyboardAwareLinearLayout.KeyboardShownListener {

    /**
     * Peer id read from the "Model_Key" argument; it stays 0 until onViewCreated reads it.
     */
    public long conversationKey = 0L;
    public static final int DEFAULT_ARG = 0;

    public RecyclerView messageList;
    public ChatSenderView senderView;
    public SwipeRefreshLayout refreshLayout;
    public InputAwareLayout inputLayout;
    public NotificationBanner notificationBanner;

    public View blacklistPanel;
    public TextView unblockText;
    public Group blockedGroup;
    public ImageView blacklistIcon;
    public TextView blacklistText;
    public Group friendGroup;
    public Group actionGroup;

    public TextView nicknameView;
    public TextView statusView;
    public ImageView officialBadge;

    public ConversationDisplayModel conversation;
    public ChatMsgAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * First visible message and its top pixel offset, written by saveAnchor and read by
     * scrollToAnchor; a null anchor makes scrollToAnchor jump to the bottom instead.
     */
    public ChatMsgDisplayModel anchorMessage = null;
    public int anchorOffset = 0;

    /**
     * The tag is the class name plus the conversation id, so popping it inclusively removes an
     * earlier page for the same conversation before the new one is added. A failure while popping
     * is printed and ignored, so the new page still opens; in unity mode the page goes to the
     * overlay container.
     */
    public static void open(Context context, long conversationId) {
        String tag = PrivateChatFragment.class.getName() + conversationId;
        // 先移除同一会话已打开的页面
        try {
            FragmentManager fragmentManager = ActivityUtils.getFragmentManager(context);
            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Fragment fragment = new PrivateChatFragment();
        Bundle args = new Bundle();
        args.putLong("Model_Key", conversationId);
        args.putString("fragment_tag", tag);
        fragment.setArguments(args);
        int containerId = AppConfig.unityMode ? R.id.overlay_unity_container : R.id.content_container;
        ActivityUtils.addFragment(context, fragment, containerId, tag);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chat_private;
    }

    @Override
    public final boolean needsEventBus() {
        // Registration waits until a conversation is bound, because the handlers below dereference
        // conversation; bindConversation calls registerEventBus itself.
        return conversation != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlacklistChangeEvent(BlacklistChangeEvent event) {
        refreshBlacklistState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationLoadEvent(ConversationLoadEvent event) {
        ((ChatPresenter) presenter).loadNewMsgs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationNewMsgSaveEvent(ConversationNewMsgSaveEvent event) {
        // Reloads only when the saved message belongs to this conversation's session key.
        if (StringUtils.equalsNullable(event.sessionKey, conversation.conversation.sessionKey)) {
            ((ChatPresenter) presenter).loadNewMsgs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStateChange(FriendStateEvent event) {
        refreshBlacklistState();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ChatPresenter(this);
    }

    /**
     * Must run after onViewCreated has the views, since it touches senderView, inputLayout and
     * messageList. conversation is set before registerEventBus so the event handlers can use it.
     * loadPerson is called twice: once with the session id and a GameStateCallback, and once with
     * conversationKey and a SwitchResponseCallback.
     */
    public final void bindConversation(ConversationDisplayModel conversation) {
        this.conversation = conversation;
        registerEventBus();
        ((ChatPresenter) presenter).conversation = conversation;
        senderView.inputPanel = inputLayout;
        senderView.recordButton.setVisibility(View.GONE);
        senderView.sendButton.setVisibility(View.GONE);
        senderView.moreIcon.setVisibility(View.GONE);
        senderView.clearIcon.setVisibility(View.VISIBLE);
        senderView.emojiIcon.setVisibility(View.VISIBLE);
        senderView.voiceIcon.setVisibility(View.VISIBLE);
        senderView.editText.setVisibility(View.VISIBLE);
        // Caps the input at 800 characters and 5 visible lines.
        senderView.editText.setMaxLength(800);
        senderView.editText.setMaxLines(5);
        senderView.editText.setImeOptions(4);
        senderView.editText.setInputType(131073);
        senderView.editText.setOnTextMenuListener(new ChatTextMenuListener(senderView));
        senderView.editText.addTextChangedListener(new EditTextWatcher(senderView));
        senderView.editText.setOnEditorActionListener(new EditorActionListener(senderView, DEFAULT_ARG));
        // Record button limits are a minimum of 1, a maximum of 60 and a countdown of 5; the files
        // go under StoragePaths.recordDir.
        senderView.recordButton.setMinTime(1);
        senderView.recordButton.setMaxTime(60);
        senderView.recordButton.setCountdownTime(5);
        senderView.recordButton.setAudioDir(StoragePaths.recordDir);
        senderView.recordButton.setVoiceView(new AudioRecordHolder(senderView.getContext()));
        senderView.recordButton.setRecorderListener(new RecorderListener(senderView));
        senderView.emojiView.setEmojiListener(new EmojiDeleteCallback(senderView));
        // A non-blank saved draft is put back into the input box.
        if (!AppUtils.isBlank(this.conversation.conversation.draft)) {
            senderView.setDraftText(this.conversation.conversation.draft);
        }
        adapter = new ChatMsgAdapter((PrivateChatPresenter) presenter);
        layoutManager = new LinearLayoutManager(getContext());
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        // The adapter must exist before this call, which fills it from the cached conversation and
        // scrolls to the newest message.
        reloadAndScrollToBottom();
        ChatPresenter p1 = (ChatPresenter) presenter;
        p1.loadPerson(p1.conversation.conversation.sessionId, new GameStateCallback(p1, 1));
        p1.pollOnlineState();
        // Unread sync results are switched to the main scheduler before MessageListSubscriber
        // handles them.
        ConversationCache.prepareUnreadSync(p1.conversation)
                .observeOn(AndroidSchedulers.getMainScheduler())
                .subscribeWith(new MessageListSubscriber(p1));
        refreshBlacklistState();
        // Separate RefreshListener instances serve pull-to-refresh and input panel changes.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        ChatSenderView sender2 = senderView;
        ChatPresenter p2 = (ChatPresenter) presenter;
        Objects.requireNonNull(p2);
        // Senders are split by input kind: MessageSender mode 0 for text, VoiceMessageSender for
        // recordings and MessageSender mode 1 for picked images; requireNonNull fails at once if
        // the presenter is missing.
        sender2.sendCallback = new MessageSender(p2, 0);
        ChatSenderView sender3 = senderView;
        ChatPresenter p3 = (ChatPresenter) presenter;
        Objects.requireNonNull(p3);
        sender3.durationCache = new VoiceMessageSender(p3);
        ChatSenderView sender4 = senderView;
        ChatPresenter p4 = (ChatPresenter) presenter;
        Objects.requireNonNull(p4);
        sender4.imagesCallback = new MessageSender(p4, 1);
        senderView.setOnInputPanelChangeListener(new RefreshListener(this));
        // Lets onKeyboardShown keep the newest message in view.
        inputLayout.shownListeners.add(this);
        inputLayout.hiddenListeners.add(this);
        BasePresenter p = presenter;
        if (p != null) {
            ((ChatPresenter) p).loadPerson(conversationKey, new SwitchResponseCallback(this, 3));
        }
    }

    /**
     * 记录列表顶部可见的消息及其偏移，用于刷新后恢复位置
     */
    public final void saveAnchor() {
        // Is called before items are replaced. If the first child's holder is missing, is not an
        // ItemViewHolder or holds no ChatMsgDisplayModel, the earlier anchor is kept.
        if (layoutManager == null) {
            return;
        }
        // An empty list clears the anchor, so scrollToAnchor falls back to the bottom.
        if (adapter.getItemCount() == 0) {
            anchorMessage = null;
            return;
        }
        // getChildAt(0) is the topmost laid-out child, and its getTop() is the pixel offset from
        // the list top, which is negative when it is partly scrolled off.
        View anchorView = layoutManager.getChildAt(0);
        RecyclerView.ViewHolder vh = messageList.findContainingViewHolder(anchorView);
        if (vh == null || !(vh instanceof ItemViewHolder) || ((ItemViewHolder) vh).getData() == null) {
            return;
        }
        if (((ItemViewHolder) vh).getData() instanceof ChatMsgDisplayModel) {
            anchorMessage = (ChatMsgDisplayModel) ((ItemViewHolder) vh).getData();
            anchorOffset = anchorView.getTop();
        }
    }

    /**
     * offset shifts the anchor's index before scrolling: an anchor found at index 10 with offset
     * -1 scrolls to position 9 at the saved pixel offset. Any exception from the layout manager is
     * printed and ignored.
     */
    public final void scrollToAnchor(int offset) {
        if (layoutManager == null || anchorMessage == null) {
            scrollToBottom();
            return;
        }
        try {
            int index = adapter.items.indexOf(anchorMessage) + offset;
            layoutManager.scrollToPositionWithOffset(index, anchorOffset);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void reloadAndScrollToBottom() {
        adapter.replaceItems(conversation.getAllMsgs());
        scrollToBottom();
    }

    /**
     * Stops an empty list from scrolling to index -1.
     */
    public final void scrollToBottom() {
        if (adapter.getItemCount() <= 0) {
            return;
        }
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    public final void refreshAndScrollToAnchor() {
        saveAnchor();
        adapter.replaceItems(conversation.getAllMsgs());
        scrollToAnchor(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments there is no conversation id, so the page removes itself.
        if (bundle != null) {
            conversationKey = bundle.getLong("Model_Key");
        } else {
            ActivityUtils.removeFragment(this);
            return;
        }

        // Looks up the in-memory cache with the key from AppUtils.makeKey(0, conversationKey). On
        // a miss, the async lookup binds on success and closes the page on error.
        ConversationDisplayModel conversation = ConversationCache.findConversation(AppUtils.makeKey(0, conversationKey));
        if (conversation != null) {
            bindConversation(conversation);
            return;
        }
        ConversationCache.getConversation(UserSession.getUid(), 0, conversationKey).subscribe(new ObserverAdapter() {
            @Override
            public final void onError(Throwable e) {
                super.onError(e);
                ActivityUtils.removeFragment(PrivateChatFragment.this);
            }

            @Override
            public final void onNext(Object obj) {
                ConversationDisplayModel con = (ConversationDisplayModel) obj;
                super.onNext(con);
                bindConversation(con);
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A page that never bound a conversation has no draft to save.
        if (conversation == null) {
            return;
        }
        try {
            // Stores the current input as the draft through check2Save, and prints any exception
            // so the pause still completes.
            conversation.check2Save(senderView.getDraftText());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (conversation == null) {
            return;
        }
        try {
            conversation.check2Save(senderView.getDraftText());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Releases every view holder the adapter tracked, then empties the list so a later pass
        // finds nothing to release.
        ArrayList<Releasable> holders = adapter.viewHolders;
        for (Releasable holder : holders) {
            holder.release();
        }
        holders.clear();
    }

    @Override
    public final void refreshMessage(ChatMsgDisplayModel msg) {
        ChatMsgAdapter adapter = this.adapter;
        try {
            // indexOf gives -1 for a message no longer in the list; any exception from the notify
            // is printed and ignored.
            adapter.notifyItemChanged(adapter.items.indexOf(msg));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void reloadMessages() {
        reloadAndScrollToBottom();
    }

    @Override
    public final void refreshAndScroll() {
        refreshAndScrollToAnchor();
    }

    @Override
    public final void onPullToRefresh() {
        // When the top item is already visible, the anchor is restored one position above its new
        // index; otherwise the anchor position itself is kept.
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            saveAnchor();
            adapter.replaceItems(conversation.getAllMsgs());
            scrollToAnchor(-1);
        } else {
            refreshAndScrollToAnchor();
        }
    }

    @Override
    public final void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public final String getPageName() {
        return "聊天页面";
    }

    @Override
    public final String getPageUrl() {
        return "weparty://chatPage";
    }

    @Override
    public final boolean isPageTrackingEnabled() {
        return true;
    }

    @Override
    public final void onSendMsgAdded() {
        reloadAndScrollToBottom();
    }

    @Override
    public final void showTypingState(int flag) {
        // Only flags 1 and 2 show the status line, with text chosen by
        // AppUtils.setOnlineStateText; any other value hides it.
        boolean shouldShow = flag == 2 || flag == 1;
        if (shouldShow) {
            statusView.setVisibility(View.VISIBLE);
            AppUtils.setOnlineStateText(statusView, flag);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindPerson(Person person){
        nicknameView.setText(person.getNickname());
        // The badge shows only when isOfficialV() is true.
        officialBadge.setVisibility(person.isOfficialV() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void refreshBlacklistState() {
        // The conversation id serves as the other user's uid.
        long otherUid = conversation.getConversationId();
        boolean inBlacklist = FriendManager.isFriend(otherUid);
        boolean isOfficial = AppUtils.getOfficialAssistantUid() == otherUid;
        // The whole panel is hidden for a friend (inBlacklist holds isFriend) or for the official
        // assistant.
        if (inBlacklist || isOfficial) {
            blacklistPanel.setVisibility(View.GONE);
            unblockText.setVisibility(View.GONE);
            blockedGroup.setVisibility(View.GONE);
            friendGroup.setVisibility(View.GONE);
            actionGroup.setVisibility(View.GONE);
        } else {
            boolean blacklisted;
            synchronized (FriendManager.class) {
                // blackList is read while holding the FriendManager class lock.
                blacklisted = FriendManager.blackList.contains(otherUid);
            }
            blacklistPanel.setVisibility(View.VISIBLE);
            // For a blacklisted peer, the unblock text and blocked group are hidden, the icon is
            // selected and del_black_user is shown; otherwise add_black_user is shown.
            unblockText.setVisibility(blacklisted ? View.GONE : View.VISIBLE);
            blockedGroup.setVisibility(blacklisted ? View.GONE : View.VISIBLE);
            friendGroup.setVisibility(View.VISIBLE);
            actionGroup.setVisibility(View.VISIBLE);
            blacklistIcon.setSelected(blacklisted);
            blacklistText.setText(blacklisted ? R.string.del_black_user : R.string.add_black_user);
        }
    }

    @Override
    public final void onKeyboardHidden() {
        if (conversation == null) {
            return;
        }
    }

    @Override
    public final void onKeyboardShown() {
        // Does nothing before a conversation is bound; otherwise it keeps the newest message in
        // view and resets the emoji icon to its default image.
        if (conversation == null) {
            return;
        }
        scrollToBottom();
        senderView.emojiIcon.setImageResource(R.drawable.chat_emoji_icon);
    }

    @Override
    public final void onMessagesUpdated() {
        reloadAndScrollToBottom();
    }
}
