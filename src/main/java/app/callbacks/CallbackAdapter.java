/*
 * Routes callbacks from many interfaces through one class: each method casts target to the one
 * type it acts on, so an adapter works only through the method matching its target. Only
 * onBiResult and onLinkClick branch on kind, and kind 4 turns onBiResult into a dispatcher for
 * socket frames that parses protobuf bodies by command and type. Several methods use shared
 * singletons: ConversationCache.conversations, ChatDatabase, ConfigManager, PushIdStore and the
 * default EventBus. startRecording creates the AudioRecordFragment overlay that TaggedRunnable tag
 * 8 later animates.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import chat.RecorderListener;
import app.chatsync.ConversationCache;
import app.chatsync.InsertMessageCall;
import app.config.ConfigManager;
import app.conversation.ConversationListFragment;
import mvp.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import app.dialog.LoginLimitDialog;
import io.reactivex.functions.Function;
import app.handlers.GameCenterHandler;
import app.handlers.PushHandler;
import app.handlers.ResponseHandler;
import app.invite.InviteFriendAdapter;
import app.util4.Logger2;
import callback.BiCallback;
import app.push.PushIdStore;
import app.push.PushIdUpdateSubscriber;
import app.request.RetryController;
import app.resource.ConfirmPresenter;
import app.resource.CancelCallback;
import app.signin.SignInLifecycleCallbacks;
import app.socket.SocketConnectionListener;
import app.startup.StartupFragment;
import app.startup.StartupPresenterBase;
import app.svga.audio.AppUtils;
import app.svga.audio.SvgaMovie;
import app.svga.audio.SvgaMovieDrawable;
import app.text.LinkSpan;
import app.user.UserSession;
import friendlist.FriendListFragment;
import friendlist.FriendListPresenter;
import user.infocard.BlackListClickListener;
import user.infocard.UserInfoCardFragment;
import user.infocard.UserInfoPresenter;
import app.navigation.ActivityUtils;
import app.voice.AudioRecordHolder;
import chat.holder.CaveatViewHolder;
import chat.privatepage.PrivateChatFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.protobuf.GeneratedMessageV3;
import com.talvavia.weparty.internalLib.firebase.push.MessagingService;
import com.talvavia.weparty.internalLib.net.proto.Connector;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.internalLib.net.proto.Head;
import com.talvavia.weparty.internalLib.net.proto.Push;
import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.internalLib.svga.SVGABaseView;
import com.talvavia.weparty.internalLib.svga.SvgaUtils;
import com.talvavia.weparty.internalLib.widgets.CustomSearchView;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.model.bean.user.UpdateUserInfo;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;
import com.talvavia.weparty.thirdInternalLib.pictureView.LargeItemView;
import com.talvavia.weparty.thirdInternalLib.pictureView.PreviewAdapter;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import com.talvavia.weparty.view.fragment.social.chat.audio.AudioRecordFragment;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One adapter for many callback interfaces. target is the object each callback acts on and must be
 * the type that method casts it to. kind matters only in onBiResult (4 or other) and onLinkClick
 * (10, 11 or other). Every other method ignores it.
 */
public final class CallbackAdapter implements OnCompleteListener, SignInLifecycleCallbacks.SignInListener, BiCallback,
SvgaUtils.SvgaLoadListener, ObservableOnSubscribe, Function, PreviewAdapter.ViewClickListener, LinkSpan.OnLinkClickListener, CustomSearchView.SearchFinishListener,
CancelCallback, EmojiView.EmojiAdapter.EmojiSelectListener, ItemViewHolder.OnItemClickListener, ConfirmPresenter {

    public final Object target;
    public final int kind;

    @Override
    public final void onItemClick(Object item) {
        ConversationListFragment fragment = (ConversationListFragment) this.target;
        ConversationDisplayModel model = (ConversationDisplayModel) item;
        int position = ConversationListFragment.defaultPosition;
        // Opens the private chat for the clicked row's sessionId, launched from the fragment's
        // Context; item must be a ConversationDisplayModel.
        PrivateChatFragment.open(fragment.getContext(), model.conversation.sessionId);
    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Used as an RxJava mapping step after a delete: target is the session key and result must be
     * a non-null Boolean, since a null unboxes into a NullPointerException. On true, the first
     * cached conversation with that sessionKey is removed and a ConversationLoadEvent is posted.
     * The Boolean is returned unchanged, so the stream passes it on.
     */
    @Override
    public final Object apply(Object result) {
        String sessionKey = (String) this.target;
        Boolean deleted = (Boolean) result;
        ArrayList conversations = ConversationCache.conversations;
        if(deleted.booleanValue()) {
            Iterator iterator = ConversationCache.conversations.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                Object next = iterator.next();
                ConversationDisplayModel model = (ConversationDisplayModel) next;
                if(next != null && model.conversation != null && sessionKey.equals(model.conversation.sessionKey)) {
                    ConversationCache.conversations.remove(model);
                    EventBus.getDefault().post(new ConversationLoadEvent());
                    // Stopping right after remove matters: ArrayList's iterator is fail-fast, so
                    // calling next() after a direct remove on the list would throw
                    // ConcurrentModificationException. It also means at most one matching entry is
                    // removed per call.
                    break;
                }
            }
        }

        return deleted;
    }

    @Override
    public final void onClick2() {
        // Forwards the click to the LargeItemView's own listener; with none set, the click is
        // dropped.
        PreviewAdapter.ViewClickListener listener = ((LargeItemView) this.target).viewClickListener;
        if(listener != null) {
            listener.onClick2();
        }

    }

    @Override
    public final void onCancel() {
        StartupFragment fragment = (StartupFragment) this.target;
        int loadMode = StartupFragment.loadFromDefault;
        // Asks the startup presenter to run its login check again after the cancel; if the
        // fragment has no presenter, nothing happens.
        BasePresenter presenter = fragment.presenter;
        if(presenter != null) {
            ((StartupPresenterBase) presenter).checkLogin();
        }

    }

    @Override
    public final void onConfirm() {
        // target is the BlackListClickListener, and the confirm acts on its UserInfoCardFragment:
        // the shown user's targetUid goes to the presenter's addToBlackList, skipped when no
        // presenter is attached.
        UserInfoCardFragment fragment = ((BlackListClickListener) this.target).fragment;
        BasePresenter presenter = fragment.presenter;
        if(presenter != null) {
            ((UserInfoPresenter) presenter).addToBlackList(fragment.targetUid);
        }

    }

    @Override
    public final void onBiResult(Serializable first, Serializable second) {
        // Kind 4 reads first as the response header and second as the raw body bytes; any other
        // kind reads first as a Boolean and second as a String for reportInvite.
        switch(this.kind) {
            case 4: {
                SocketConnectionListener listener = (SocketConnectionListener) this.target;
                Head.RspHead head = (Head.RspHead) first;
                byte[] bytes = (byte[]) second;
                if(head == null) {
                    return;
                }

                // Every parse and handler call runs inside this try, so a malformed body or a
                // throwing handler is logged under the Socket tag and the frame is dropped.
                try {
                    int command = head.getCommand();
                    if(command == 1) {
                        // Command 1 type 2 needs no body: it only resets attemptCount to -1 while
                        // holding the controller's lock, so the write can't interleave with other
                        // code synchronising on it. Other command 1 types parse a ConnRspBody, and
                        // only type 1 passes on its bind-user part.
                        if(head.getType() == 2) {
                            RetryController controller = listener.connection.getRetryController();
                            synchronized(controller) {
                                controller.attemptCount.set(-1);
                            }

                            Log.i("Socket", "onPulseFeed");
                        }
                        else {
                            Connector.ConnRspBody connBody = Connector.ConnRspBody.parseFrom(bytes);
                            if(head.getType() == 1) {
                                ResponseHandler.handle(head, connBody.getBindUser());
                            }
                        }
                    }
                    else if(command == 3) {
                        GameCenterHandler.handle(head, Gamecenter.RspBody.parseFrom(bytes));
                    }
                    else if(command == 4) {
                        PushHandler.handle(head, Push.PushBody.parseFrom(bytes));
                    }
                    else if(command == 5) {
                        Socialserver.SsRspBody socialBody = Socialserver.SsRspBody.parseFrom(bytes);
                        // Command 5 takes the send-message part for type 1 and the message-list
                        // part for type 2; any other type returns with no handler call. Commands
                        // other than 1, 3, 4 and 5 do nothing.
                        int type = head.getType();
                        GeneratedMessageV3 message;
                        if(type == 1) {
                            message = socialBody.getSendMsg();
                        }
                        else if(type == 2) {
                            message = socialBody.getGetMsgList();
                        }
                        else {
                            return;
                        }

                        ResponseHandler.handle(head, message);
                    }
                }
                catch(Throwable e) {
                    e.printStackTrace();
                    Log.e("Socket", "Error = " + Log.getStackTraceString(e));
                }

                return;
            }
            default: {
                // For non-4 kinds, target must be the invite row's UserViewHolder, and both values
                // go straight to the static reportInvite.
                InviteFriendAdapter.UserViewHolder.reportInvite(((InviteFriendAdapter.UserViewHolder) this.target), ((Boolean) first), ((String) second));
            }
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Emits what InsertMessageCall returns inside a database transaction. The same entity
        // object is retried, so the caller's entity keeps the adjusted time. Example: time 1000
        // gives null, so the next try uses 1001; if that succeeds, the stream gets the result once
        // and then completes.
        ChatMsgEntity entity = (ChatMsgEntity) this.target;
        // A null result moves the time up by 1 and the insert is tried again; a thrown exception
        // (a closed, corrupt or full database) ends the stream with that error.
        while(true) {
            try {
                ChatMsgEntity inserted = (ChatMsgEntity) ChatDatabase.getInstance().runInTransaction(new InsertMessageCall(entity));
                if(inserted != null) {
                    emitter.onNext(inserted);
                    emitter.onComplete();
                    return;
                }
            }
            catch(Throwable e) {
                e.printStackTrace();
                AppUtils.logError(e);
                emitter.onError(e);
                return;
            }

            // Retry with the next timestamp until the insert succeeds.
            entity.time = entity.time + 1;
        }
    }

    @Override
    public final void onLoaded(SvgaMovie movie) {
        SVGABaseView view = (SVGABaseView) this.target;
        SvgaMovieDrawable drawable = new SvgaMovieDrawable(movie);
        boolean checked = SVGABaseView.checked;
        // The drawable is set before startAnimation() so playback starts on the new movie.
        view.setImageDrawable(drawable);
        view.startAnimation();
    }

    @Override
    public final void onSearchFinish(String keyword) {
        FriendListFragment fragment = (FriendListFragment) this.target;
        int searchType = FriendListFragment.defaultValue;
        // TextUtils.isEmpty treats null and an empty string alike, so a cleared search box sends
        // no query to the presenter.
        if(!TextUtils.isEmpty(keyword)) {
            ((FriendListPresenter) fragment.presenter).searchFriends(keyword);
        }

    }

    @Override
    public final void onLinkClick(String link) {
        // url is filled only for the "kefu_url" link, from the user config's kefuUrl. For kind 11
        // and the default, any other link leaves url at its initial value; kind 10 ignores url and
        // opens the clicked link itself.
        String url = "";
        ConfigManager config = ConfigManager.InstanceHolder.INSTANCE;
        Object target = this.target;
        switch(this.kind) {
            case 10: {
                AppUtils.openUrl(((TextView)target).getContext(), link);
                return;
            }
            case 11: {
                LoginLimitDialog dialog = (LoginLimitDialog)target;
                int limitType = LoginLimitDialog.DEFAULT_LIMIT_TYPE;
                if("kefu_url".equals(link)) {
                    url = config.getUserConfig().kefuUrl;
                }

                AppUtils.openUrl(dialog.limitContactKfTv.getContext(), url);
                return;
            }
            default: {
                CaveatViewHolder holder = (CaveatViewHolder)target;
                int viewType = CaveatViewHolder.VIEW_TYPE_NONE;
                if("kefu_url".equals(link)) {
                    url = config.getUserConfig().kefuUrl;
                }

                AppUtils.openUrl(holder.itemView.getContext(), url);
                return;
            }
        }
    }

    /**
     * Handles the result of the messaging token fetch: a failed task is only logged. On success
     * the token is saved and sent through UserSession.updateUserInfo only when no push id is
     * stored or the stored one differs, so fetching the same token again sends no update.
     */
    @Override
    public final void onComplete(Task task) {
        MessagingService service = (MessagingService) this.target;
        int defaultValue = MessagingService.DEFAULT_VALUE;
        if(!task.isSuccessful()) {
            Object[] formatArgs = {task.getException()};
            boolean logEnabled = Logger2.enabled;
            Logger2.info(String.format("MessagingService Fetching FCM registration token failed", formatArgs));
            return;
        }

        String token = (String) task.getResult();
        Logger2.info("MessagingService onNewToken: " + token);
        // isEmpty is checked first, so a null stored id never reaches equals.
        if(TextUtils.isEmpty(PushIdStore.getPushId()) || !PushIdStore.getPushId().equals(token)) {
            PushIdStore.prefs.put(token, "PUSH_ID", String.class);
            UpdateUserInfo info = new UpdateUserInfo();
            info.pushId = token;
            UserSession.updateUserInfo(info).subscribe(new PushIdUpdateSubscriber());
        }
    }

    /**
     * Starts a recording press: it marks the button as recording, vibrates for 50 ms when a
     * listener is attached, adds the recording overlay, then starts the timer. Each call starts a
     * new thread on timerRunnable.
     */
    public final void startRecording() {
        AudioRecorderButton button = (AudioRecorderButton) this.target;
        button.recording = true;
        AudioRecorderButton.RecordListener recordListener = button.recorderListener;
        // The listener is cast to RecorderListener to reach its chat model's Context for the
        // vibrator service.
        if(recordListener != null) {
            ((Vibrator) ((RecorderListener) recordListener).chatModel.getContext().getSystemService("vibrator")).vibrate(50L);
        }

        AudioRecorderButton.VoiceView voiceView = button.voiceView;
        if(voiceView != null) {
            AudioRecordHolder holder = (AudioRecordHolder) voiceView;
            // The overlay fragment is created and kept on the holder even when no activity is
            // found; it is then added to no container. This is the fragment TaggedRunnable tag 8
            // animates.
            holder.fragment = new AudioRecordFragment(holder.context);
            Activity activity = ActivityUtils.getFragmentActivity(holder.context);
            if(activity != null) {
                FrameLayout container = (FrameLayout) activity.findViewById(com.wejoy.weparty.R.id.overlay_other_container);
                holder.container = container;
                // -1 by -1 is MATCH_PARENT in both directions, so the overlay fills the container.
                container.addView(holder.fragment, new FrameLayout.LayoutParams(-1, -1));
            }
        }

        // The timing flag is set before the timer thread starts, whose loop runs only while it is
        // set; state 2 is set last.
        button.timing = true;
        new Thread(button.timerRunnable).start();
        button.state = 2;
    }
}
