package app.game;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;

import java.nio.charset.StandardCharsets;

import mvp.BasePresenter;
import network.ConnectionManager;

/**
 * Presenter of the home page's game actions.
 */
public class GamePresenter extends BasePresenter<GameView> implements GameActionListener {

    public GamePresenter(GameFragment fragment) {
        super(fragment);
        // The search-room dialog sends its room number through the fragment's listener.
        fragment.listener = this;
    }

    /**
     * Joins the room with the given number; the action is the launch type (3 for a searched room).
     */
    @Override
    public void sendAction(int type, String roomNumber) {
        joinRoom(type, roomNumber);
    }

    /**
     * Looks the room up by its number and launches the game with the given launch type. The
     * room number is the game id's bytes, lowest byte first (the invite page builds it so).
     */
    public void joinRoom(int type, String roomNumber) {
        byte[] bytes = roomNumber.getBytes(StandardCharsets.ISO_8859_1);
        long gid = 0;
        for (int i = 0; i < bytes.length && i < 8; i++) {
            gid |= (bytes[i] & 0xffL) << (8 * i);
        }
        Gamecenter.SearchGameReq req = Gamecenter.SearchGameReq.newBuilder().setGid(gid).build();
        Gamecenter.ReqBody body = Gamecenter.ReqBody.newBuilder().setSearchGame(req).build();
        // SearchGameCallback launches on success and dismisses the matching dialog on failure.
        ConnectionManager.Holder.instance.send(3, 1, body, new SearchGameCallback(this, gid, type));
    }
}
