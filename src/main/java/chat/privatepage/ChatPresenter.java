/*
 * Drives the private chat page. It loads the other user's profile, loads newer and older messages
 * from the chat database, sends and resends messages, opens image previews, and polls the other
 * side's online state every ten seconds. The conversation field must be set before the load, send,
 * preview and poll methods run. Loaded messages are added to that field, and the PrivateChatView
 * is told to redraw on the main thread. Database and send work runs on the io scheduler, and
 * several result handlers leave the view alone once the lifecycle container is disposed.
 */
package chat.privatepage;

import android.content.Context;
import android.content.Intent;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;
import com.talvavia.weparty.thirdInternalLib.pictureView.ImagePreviewDownloadActivity;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

import app.callbacks.CallbackAdapter;
import app.callbacks.ResultMapper;
import app.callbacks.TaggedMapper;
import app.callbacks.TaggedRunnable;
import app.callbacks.TaskStep;
import app.chatsync.ChatSyncTask;
import app.chatsync.ConversationCache;
import app.chatsync.FailedMessageHandler;
import app.executor.ExecutorPools;
import app.threadpool.MainThreadScheduler;
import app.user.OnlineStateCache;
import app.user.UserInfoCache;
import app.user.UserSession;
import app.util4.Logger2;
import callback.Callback;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.navigation.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import scheduler.android.AndroidSchedulers;
public final class ChatPresenter extends PrivateChatPresenter {
    /**
     * This list is reused for each poll: it is cleared and refilled with the single current
     * session id before the online-state request.
     */
    public final ArrayList<Long> sessionIds = new ArrayList<>();
    /**
     * Posted on the main-thread handler after each poll, and removed again in onDestroy.
     */
    public final TaggedRunnable pollTask = new TaggedRunnable(this, 7);

    /**
     * Holds the messages the page shows. It is set from outside and read by the load, send,
     * preview and poll methods, which throw on null.
     */
    public ConversationDisplayModel conversation;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps a pending poll from running after the page is destroyed.
        MainThreadScheduler.handler.removeCallbacks(pollTask);
    }

    public ChatPresenter(PrivateChatView view) {
        super(view);
    }

    @Override
    public final void loadPerson(long uid, Callback<Person> callback) {
        UserInfoCache.getUserInfoAsync(uid).subscribe(new LoadPersonSubscriber(lifecycle, callback));
    }

    public final void loadNewMsgs() {
        ConversationDisplayModel conversationModel = conversation;

        Single<List<ChatMsgDisplayModel>> unreadLoader;
        // When this time is 0, the unread messages are prepared through ConversationCache. Any
        // other value queries the database for this session's messages since that time, mapped on
        // the io scheduler.
        final long lastDisplayMsgTime = conversationModel.getLastDisplayMsgTimeForLoadNewMsgs();
        if (lastDisplayMsgTime == 0) {
            unreadLoader = ConversationCache.prepareUnreadSync(conversationModel);
        } else {
            Single<List<ChatMsgDisplayModel>> newerMsgsQuery = ChatDatabase.getInstance().chatMsgDao().observeMessagesSince(UserSession.getUid(),
                    conversationModel.conversation.sessionKey, lastDisplayMsgTime);
            ResultMapper mapper = new ResultMapper(6);
            unreadLoader = newerMsgsQuery.map(mapper).subscribeOn(Schedulers.io());
        }
        unreadLoader
                .observeOn(AndroidSchedulers.getMainScheduler())
                .subscribe(new SingleObserverAdapter<List<ChatMsgDisplayModel>>() {
                    @Override
                    public final void onSuccess(List<ChatMsgDisplayModel> value) {
                        // A result that arrives after the lifecycle is disposed is dropped before
                        // it reaches the conversation or the view.
                        if (ChatPresenter.this.lifecycle.isDisposed()) {
                            return;
                        }
                        ChatPresenter.this.conversation.addAllMsg(value);
                        ((PrivateChatView) ChatPresenter.this.view).reloadMessages();
                    }
                });
    }


    /**
     * 加载历史消息: up to 30 stored messages at or before the earliest one shown (any time when
     * none is shown), processed for display like the newer ones, delivered on the main thread.
     */
    public final Single<List<ChatMsgDisplayModel>> loadHistory() {
        List<ChatMsgDisplayModel> shown = conversation.getAllMsgs();
        // The time of the first shown message is the bound; for example, a list starting at time
        // 1700 queries with 1700. The chain is only assembled here, and the caller subscribes and
        // handles the result.
        long before = shown.isEmpty() ? Long.MAX_VALUE : shown.get(0).getTime();
        return ChatDatabase.getInstance().chatMsgDao()
                .observeMessages(UserSession.getUid(), conversation.conversation.sessionKey, before)
                .map(new ResultMapper(6))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    /**
     * 发送消息
     */
    @Override
    public final void sendMsg(ChatMsgDisplayModel msgModel) {
        // The message is marked before it is handed to the io-thread flow, so anything reading it
        // there sees status 1 and the fresh timestamps.
        msgModel.msg.msg_status = 1;
        msgModel.msg.sendStateTime = System.currentTimeMillis();
        msgModel.msg.setTime(getNextMsgTime());

        FailedMessageHandler handler = new FailedMessageHandler(msgModel);
        Observable.create(handler).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler())
                .map(new TaggedMapper(4, this, msgModel)).subscribe(new ObserverAdapter<>());
    }

    @Override
    public final void previewImage(ChatMsgDisplayModel msgModel) {
        final List<ChatMsgDisplayModel> images = conversation.getAllPictureMsgs();
        // A message found among the conversation's pictures opens the viewer over all of them at
        // its index. A message that is not found is shown as a one-item list at position 0. Both
        // contains and indexOf use equals.
        if (images.contains(msgModel)) {
            int index = images.indexOf(msgModel);
            Context context = ((PrivateChatView) view).getContext();
            ArrayList<ChatMsgDisplayModel> msgModels = new ArrayList<>(images);
            Intent intent = new Intent(context, ImagePreviewDownloadActivity.class);
            intent.putExtra("extra_image_position", index);
            intent.putExtra("extra_image_items", msgModels);
            context.startActivity(intent);
        } else {
            Context context = ((PrivateChatView) view).getContext();
            ArrayList<ChatMsgDisplayModel> msgModels = new ArrayList<>();
            msgModels.add(msgModel);
            int position = 0;
            Intent intent = new Intent(context, ImagePreviewDownloadActivity.class);
            intent.putExtra("extra_image_position", position);
            intent.putExtra("extra_image_items", msgModels);
            context.startActivity(intent);
        }
    }

    /**
     * 重发消息
     */
    public final void resendMsg(ChatMsgEntity msg) {
        // Unlike sendMsg, this keeps the message's old ordering time; only its status and
        // send-state time are reset.
        msg.msg_status = 1;
        msg.sendStateTime = System.currentTimeMillis();
        CallbackAdapter voiceMsgCallback = new CallbackAdapter(msg, 7);
        Observable voiceMsgObservable = Observable.create(voiceMsgCallback).subscribeOn(Schedulers.io());
        TaskStep socketMsgCallback = new TaskStep(19);
        // CallbackAdapter's work and TaskStep(19) run on the io scheduler, then VoiceMessageSender
        // runs on the main thread with this presenter.
        Observable flow = voiceMsgObservable.map(socketMsgCallback).observeOn(AndroidSchedulers.getMainScheduler());
        VoiceMessageSender sender = new VoiceMessageSender(this);
        flow.map(sender).subscribe(new ObserverAdapter<>());
    }

    /**
     * 轮询拉取对方当前状态
     */
    public final void pollOnlineState() {
        long sessionId = conversation.conversation.sessionId;
        sessionIds.clear();
        sessionIds.add(sessionId);
        // The request covers the one current session. ChatSyncTask maps the result with that
        // session id, and OnlineStateSubscriber passes it to the view.
        Observable flow = OnlineStateCache.fetchOnlineStates(sessionIds);
        flow.map(new ChatSyncTask(sessionId, 5))
                .subscribe(new OnlineStateSubscriber(this));
        // Each call schedules pollTask again ten seconds later on the main thread.
        MainThreadScheduler.postDelayed(pollTask, 10000L);
    }


    /**
     * Returns the later of the clock and one past the newest message time, so a new time always
     * exceeds the last one. For example, clock 1000 with last 1500 gives 1501, and clock 2000
     * gives 2000.
     */
    public final long getNextMsgTime() {
        long current = ActivityUtils.currentTimeMillis();
        long nextTime = conversation.getLastMsgTime(null) + 1;
        return Math.max(current, nextTime);
    }

    public final void sendMsgWithCallback(final ChatMsgDisplayModel displayModel) {
        Observable
                .just(displayModel)
                .flatMap(new TaskStep(20))
                .observeOn(AndroidSchedulers.getMainScheduler())
                .subscribe(new ObserverAdapter<ChatMsgDisplayModel>() {
                    @Override
                    public final void onNext(ChatMsgDisplayModel model) {
                        super.onNext(model);
                        Logger2.error("chat send msg success ");
                        // When the lifecycle is disposed, the result is ignored and the view
                        // is not touched.
                        if (ChatPresenter.this.lifecycle.isDisposed()) {
                            return;
                        }
                        PrivateChatView view = (PrivateChatView) ChatPresenter.this.view;
                        view.refreshAndScroll();
                        // A returned status of 0 also triggers dispatch(4) on the low-priority
                        // executor; other statuses only refresh the view.
                        if (model.getMsgStatus() == 0) {
                            ExecutorPools.lowPriorityExecutor.dispatch(4);
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);
                        Logger2.error("chat send msg error ");
                        // No model comes back on failure, so the view redraws the original message
                        // that was passed in.
                        if (ChatPresenter.this.lifecycle.isDisposed()) {
                            return;
                        }
                        ((PrivateChatView) ChatPresenter.this.view).refreshMessage(displayModel);
                    }
                });
    }
}
