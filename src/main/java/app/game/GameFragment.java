/*
 * Home game screen that turns bridge clicks and sticky EventBus events into game actions. Bridge
 * click types 1 to 3 and room joins first run MainActivity's audio permission check through
 * getMainPipeline. An observer class then acts on the Boolean result by opening a dialog and
 * sending a request. A room-join event sets joinedRoom, which later stops the resume-game dialog
 * and the winning-streak check. After a bind-match event the fragment resyncs chat sessions and
 * asks the server whether an unfinished game is still running.
 */
package app.game;

import android.content.Context;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.model.bean.bridge.game.BridgeClick;
import com.talvavia.weparty.model.bean.event.BindMatchRspEvent;
import com.talvavia.weparty.model.bean.event.JoinRoomEvent;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import app.chatsync.ChatMessageRepo;
import app.chatsync.SessionSyncTask;
import app.dialog.WinningStreakDialog;
import app.callbacks.TaggedRunnable;
import app.svga.audio.AppUtils;
import app.threadpool.MainThreadScheduler;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import app.util4.Logger2;
import app.navigation.ActivityUtils;
import mvp.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import config.AppConfig;
import app.dialog.ConfirmDialog;
import callback.ResultCallback;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import network.ConnectionManager;

import io.reactivex.internal.operators.observable.ObservableMap;
public class GameFragment extends BaseFragment implements GameView {
    public static final int defaultType = 0;
    /**
     * Only ever set to true, by a JoinRoomEvent. The getGameState callbacks read it when their
     * response arrives, because a join can happen while that request is pending.
     */
    public boolean joinedRoom = false;
    // Set by the presenter; the search-room dialog sends the typed room number through it.
    public GameActionListener listener;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public final String getPageName() {
        return "首页";
    }

    @Override
    public final String getPageUrl() {
        return "demoapp://home";
    }

    @Override
    public final BasePresenter createPresenter() {
        return new GamePresenter(this);
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            trackPageView();
        }
    }

    /**
     * Types 1 to 3 wait for the permission pipeline: 1 starts random matching, 2 creates a new
     * game and 3 opens the search-room dialog. Type 4 opens BridgeClickHandler at once, and any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBridgeClick(BridgeClick event) {
        int type = event.type;
        if (type == 1) {
            getMainPipeline().subscribe(new GameMatchObserver(this));
            return;
        }
        if (type == 2) {
            getMainPipeline().subscribe(new NewGameObserver(this));
            return;
        }
        if (type == 3) {
            getMainPipeline().subscribe(new GameGuideObserver(this));
            return;
        }
        if (type == 4) {
            ActivityUtils.showFragment(this.requireContext(), new BridgeClickHandler());
        }
    }

    /**
     * Works only while the fragment is hosted by MainActivity; anywhere else it throws
     * IllegalStateException instead of returning a stream.
     */
    public final Observable<Boolean> getMainPipeline() {
        if (!(getActivity() instanceof MainActivity)) {
            throw new IllegalStateException("need on main activity");
        }
        // The check asks for the microphone and, the first time, for a name and gender.
        return ((MainActivity) getActivity()).voicePermissionPresenter.checkAudioPermission();
    }

    /**
     * The event is sticky, so a join posted before this fragment subscribed is still delivered.
     * Removing it right away keeps it from being delivered again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJoinRoomResult(JoinRoomEvent eventResult) {
        // Set before the blank check, so even an event without a room number suppresses the later
        // resume dialog and streak check.
        this.joinedRoom = true;
        EventBus.getDefault().removeStickyEvent(eventResult);
        String roomNumber = eventResult.roomNumber;
        if (AppUtils.isBlank(roomNumber)) {
            return;
        }
        MainThreadScheduler.post(new DispatchTask(this, roomNumber, eventResult, 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBindMatchSuccessEvent(BindMatchRspEvent event) {
        if (event == null) {
            return;
        }
        long uid = UserSession.getUid();
        // Loads the user's conversation map and maps it through SessionSyncTask. Subscribing the
        // empty ObserverAdapter starts the chain and discards its output.
        Observable sessionV2 = ChatMessageRepo.loadConversationMap(uid);
        SessionSyncTask result = new SessionSyncTask(uid, 1);
        sessionV2.getClass();
        ObservableMap syncFlow = new ObservableMap<>(sessionV2, result);
        ObserverAdapter dataObserver = new ObserverAdapter<>();
        syncFlow.subscribe(dataObserver);
        EventBus.getDefault().removeStickyEvent(event);
        // The sticky event is already consumed, so the game-state query is skipped for good when
        // the fragment is outside MainActivity or AppConfig.inGame is true.
        if (!(getActivity() instanceof MainActivity) || AppConfig.inGame) {
            return;
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFail(String reason, int type) {
                // A failed query falls back to the streak check, unless a room was joined while
                // the query was pending.
                if (joinedRoom) {
                  return;
                }
                Context context = getContext();
                WinningStreakDialog.checkAndResetStreak(context);
            }

            @Override
            public void onSuccess(Object result) {
                Gamecenter.GetGameStateRsp response = (Gamecenter.GetGameStateRsp) result;
                Logger2.debug("socket getGameState response = " + response.toString());
                // An unfinished game brings up a ConfirmDialog whose confirm button resumes it
                // through ResumeGameListener with the returned game id, host and port. Cancel has
                // no callback.
                if (response.getInGame()) {
                    long gameId = response.getGid();
                    String host = response.getGameServerHost();
                    int port = response.getGameServerPort();
                    if (joinedRoom){
                        return;
                    }
                    GameFragment dialog = GameFragment.this;
                    Context context = dialog.getContext();
                    ResumeGameListener listener = new ResumeGameListener(dialog, gameId, host, port);
                    ConfirmDialog dia = new ConfirmDialog();
                    dia.confirmCallback = listener;
                    dia.cancelCallback = null;
                    dia.title = context.getString(R.string.game_is_playing);
                    dia.message = context.getString(R.string.check_game_is_playing);
                    dia.width = -2;
                    dia.cancelable = true;
                    dia.positiveText = context.getString(R.string.resume_game);
                    dia.show(context);
                    return;
                }
                if (joinedRoom) {
                    return;
                }
                Context context = getContext();
                WinningStreakDialog.checkAndResetStreak(context);
            }
        };
        Gamecenter.GetGameStateReq request = Gamecenter.GetGameStateReq.newBuilder().build();
        Gamecenter.ReqBody body = Gamecenter.ReqBody.newBuilder().setGetGameState(request).build();
        // Sends an empty GetGameState request with codes 3 and 4. The callback above receives a
        // GetGameStateRsp or a failure reason.
        ConnectionManager.Holder.instance.send(3, 4, body, callback);
    }

    /**
     * Called by the match, new-game and search callbacks and by ShowDialogTask to end matching. It
     * posts a TaggedRunnable with code 4 for the host activity through MainThreadScheduler, and
     * requireActivity throws if the fragment is detached.
     */
    @Override
    public final void dismissMatching() {
        MainThreadScheduler.post(new TaggedRunnable(requireActivity(), 4));
    }
}
