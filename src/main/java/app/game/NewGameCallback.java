/*
 * Handles the server's reply to the new-game request sent by NewGameObserver.
 */
package app.game;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;

import app.callbacks.PopupDismissTask;
import app.chat.ToastUtil;
import app.util.PingUtil;
import gameconfig.GameLaunchInfo;
import callback.ResultCallback;

public final class NewGameCallback implements ResultCallback {
    public final GamePresenter owner;

    public NewGameCallback(GamePresenter presenter) {
        this.owner = presenter;
    }

    /**
     * Clears GameLaunchInfo.current, shows the reason as a toast and ends matching. Error type 411
     * also restarts pinging while holding the PingUtil class lock.
     */
    @Override
    public void onFail(String reason, int errorType) {
        GameLaunchInfo.current.reset();
        ToastUtil.showToast(reason);
        ((GameView) owner.view).dismissMatching();
        if (errorType == 411) {
            synchronized (PingUtil.class) {
                PingUtil.startPing();
            }
        }
    }

    /**
     * Stores the port, host, type 2 and game id in GameLaunchInfo, then restarts the game with a
     * PopupDismissTask coded 8.
     */
    @Override
    public void onSuccess(Object result) {
        Gamecenter.NewGameRsp response = (Gamecenter.NewGameRsp) result;
        long gameId = response.getGid();
        String host = response.getGameServerHost();
        GameLaunchInfo.update(response.getGameServerPort(), host, 2, gameId);
        NativeCallUnityApi.restartGame(new PopupDismissTask(owner, 8));
    }
}
