/*
 * Handles the reply to a search-game request for a known game id and type. On success it stores
 * the returned port and host, with the held type and id, in GameLaunchInfo and restarts the game
 * with ShowDialogTask(owner, 1). On failure it only shows the reason as a toast and ends matching,
 * leaving GameLaunchInfo and pinging untouched.
 */
package app.game;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;

import app.chat.ToastUtil;
import gameconfig.GameLaunchInfo;
import callback.ResultCallback;

public final class SearchGameCallback implements ResultCallback {
    public final GamePresenter owner;
    public final long gameId;
    public final int gameType;

    public SearchGameCallback(GamePresenter owner, long gameId, int gameType) {
        this.owner = owner;
        this.gameId = gameId;
        this.gameType = gameType;
    }

    @Override
    public void onFail(String reason, int type) {
        ToastUtil.showToast(reason);
        ((GameView) owner.view).dismissMatching();
    }

    @Override
    public void onSuccess(Object result) {
        Gamecenter.SearchGameRsp response = (Gamecenter.SearchGameRsp) result;
        String host = response.getHost();
        GameLaunchInfo.update(response.getPort(), host, gameType, gameId);
        NativeCallUnityApi.restartGame(new ShowDialogTask(owner, 1));
    }
}
