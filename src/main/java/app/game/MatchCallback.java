/*
 * Handles the server's reply to the match request sent by GameMatchObserver.
 */
package app.game;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;

import app.chat.ToastUtil;
import app.util.PingUtil;
import gameconfig.GameLaunchInfo;
import callback.ResultCallback;

public final class MatchCallback implements ResultCallback {
    public final GamePresenter owner;

    public MatchCallback(GamePresenter presenter) {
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
     * Stores the port, host, type 1 and game id in GameLaunchInfo before restarting the game.
     * ShowDialogTask(owner, 0) is handed to the restart and ends matching.
     */
    @Override
    public void onSuccess(Object result) {
        Gamecenter.MatchRsp response = (Gamecenter.MatchRsp) result;
        long gameId = response.getGid();
        String host = response.getGameServerHost();
        GameLaunchInfo.update(response.getGameServerPort(), host, 1, gameId);
        NativeCallUnityApi.restartGame(new ShowDialogTask(owner, 0));
    }
}
