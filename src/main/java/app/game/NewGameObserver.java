/*
 * Creates a new game once the permission pipeline emits true. It shows MatchingDialog in mode 2
 * and sends a NewGameReq for game mode 1 on map 1 with the latest ping results. NewGameCallback
 * handles the reply through the fragment's GamePresenter.
 */
package app.game;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.dialog.MatchingDialog;
import app.util.PingUtil;
import network.ConnectionManager;

public final class NewGameObserver extends ObserverAdapter {
    public final GameFragment fragment;

    public NewGameObserver(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        boolean success = (boolean) result;
        if (!success) {
            return;
        }

        GameFragment gameFragment = this.fragment;
        // Returns before any dialog is shown when the fragment has no presenter, because the reply
        // callback is built from it.
        if (gameFragment.presenter == null) {
            return;
        }

        MatchingDialog.show(gameFragment.getContext(), 2);
        GamePresenter presenter = (GamePresenter) gameFragment.presenter;
        presenter.getClass();

        NewGameCallback responseCallback = new NewGameCallback(presenter);
        Gamecenter.NewGameReq.Builder builder = Gamecenter.NewGameReq.newBuilder().setGameMode(1);
        Gamecenter.NewGameReq newGameReq =  builder.setMapId(1).putAllPing(PingUtil.pingResults).build();
        Gamecenter.ReqBody body = Gamecenter.ReqBody.newBuilder().setNewGame(newGameReq).build();
        ConnectionManager.Holder.instance.send(3, 2, body, responseCallback);
    }
}
