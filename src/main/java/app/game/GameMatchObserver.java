/*
 * Starts random matching once the permission pipeline emits true. It shows MatchingDialog in mode
 * 0, then sends a MatchReq with the user's gender and nickname, map id 1 and the latest ping
 * results. MatchCallback handles the reply through the fragment's GamePresenter.
 */
package app.game;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.dialog.MatchingDialog;
import app.user.UserSession;
import app.util.PingUtil;
import network.ConnectionManager;

public final class GameMatchObserver extends ObserverAdapter {
    public final GameFragment fragment;

    public GameMatchObserver(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        boolean success = (boolean) result;
        if (!success) {
            return;
        }
        GameFragment gameFragment = this.fragment;
        // Checked before the dialog is shown, so a fragment without a presenter gets neither a
        // dialog nor a request.
        if (gameFragment.presenter == null) {
            return;
        }
        MatchingDialog.show(gameFragment.getContext(), 0);

        GamePresenter presenter = (GamePresenter) gameFragment.presenter;
        presenter.getClass();
        MatchCallback responseCallback = new MatchCallback(presenter);
        Gamecenter.MatchReq.Builder builder = Gamecenter.MatchReq.newBuilder()
                .setGender(UserSession.getGender())
                .setName(UserSession.getNickname());
        Gamecenter.MatchReq matchReq = builder.addMapIds(1).putAllPing(PingUtil.pingResults).build();
        Gamecenter.ReqBody body = Gamecenter.ReqBody.newBuilder().setMatch(matchReq).build();
        ConnectionManager.Holder.instance.send(3, 3, body, responseCallback);
    }
}
