package network;

import com.google.protobuf.GeneratedMessageV3;
import com.talvavia.weparty.internalLib.net.proto.Head;

import app.handlers.ResponseHandler;
import app.request.RequestCache;
import app.request.RequestHandler;
import app.socket.RequestPacket;
import app.socket.SocketConnectionListener;
import app.user.UserSession;
import callback.ResultCallback;
import client.RequestSink;
import gameconfig.GameLaunchInfo;
import language.LanguageManager;
import model.Request;
import options.RequestOptions;

/**
 * The game-centre socket connection: connects, binds the user through SocketConnectionListener,
 * and sends requests whose answers reach their ResultCallback.
 */
public final class ConnectionManager {

    public volatile RequestSink connection;

    /**
     * Opens the connection to host:port; its listener binds the user once it is connected.
     */
    public synchronized void connect(int port, String host) {
        RequestHandler handler = RequestCache.Holder.INSTANCE.getOrCreate(new Request(host, port), new RequestOptions());
        handler.handleResponse(new SocketConnectionListener(handler));
        connection = handler;
        handler.connect();
    }

    /**
     * Sends body as request type of command; the callback gets the answer, or onFail when the
     * server answers with an error code or the connection is not open.
     */
    public void send(int command, int type, GeneratedMessageV3 body, ResultCallback callback) {
        int pid = ProcessInfo.getPid();
        Head.ReqHead head = Head.ReqHead.newBuilder()
                .setCommand(command)
                .setType(type)
                .setUid(UserSession.getUid())
                .setPid(pid)
                .setGid(GameLaunchInfo.current.gid)
                .setLang(LanguageManager.current())
                .build();
        if (callback != null) {
            ResponseHandler.register(pid, callback);
        }
        RequestSink current = connection;
        if (current == null || !current.send(new RequestPacket(head, body))) {
            ResponseHandler.fail(pid, "socket not connected", -1);
        }
    }

    public static final class Holder {
        public static final ConnectionManager instance = new ConnectionManager();
    }
}
