package app.handlers;

import com.google.protobuf.GeneratedMessageV3;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.internalLib.net.proto.Head;

/**
 * Takes the answer out of a game-centre body (the one field of its oneof that is set) and hands it
 * to the request's callback.
 */
public final class GameCenterHandler {

    public static void handle(Head.RspHead head, Gamecenter.RspBody body) {
        GeneratedMessageV3 message = null;
        for (Object value : body.getAllFields().values()) {
            if (value instanceof GeneratedMessageV3) {
                message = (GeneratedMessageV3) value;
            }
        }
        ResponseHandler.handle(head, message);
    }
}
