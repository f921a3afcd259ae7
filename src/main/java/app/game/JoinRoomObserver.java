/*
 * Joins a given room once the permission pipeline emits true. It shows MatchingDialog in mode 1
 * and calls GamePresenter.joinRoom with the room number.
 */
package app.game;

import com.talvavia.weparty.model.bean.event.JoinRoomEvent;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.dialog.MatchingDialog;

public final class JoinRoomObserver extends ObserverAdapter {
    public final GameFragment fragment;
    public final String roomNumber;
    public final JoinRoomEvent event;

    public JoinRoomObserver(GameFragment fragment, String roomNumber, JoinRoomEvent event) {
        this.fragment = fragment;
        this.roomNumber = roomNumber;
        this.event = event;
    }

    @Override
    public void onNext(Object result) {
        boolean success = (boolean) result;
        if (!success) {
            return;
        }

        GameFragment gameFragment = this.fragment;
        if (gameFragment.presenter == null) {
            return;
        }

        // The join code comes from the event: joinWays 1 sends 7, and any other value sends 6.
        MatchingDialog.show(gameFragment.getContext(), 1);
        ((GamePresenter) gameFragment.presenter).joinRoom(event.joinWays == 1 ? 7 : 6, roomNumber);
    }
}
