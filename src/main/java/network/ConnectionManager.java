package network;

import com.google.protobuf.GeneratedMessageV3;
import com.talvavia.weparty.internalLib.net.proto.Head;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.handlers.ResponseHandler;
import app.net.error.HttpException;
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
 * The app's socket connection (connector, game centre, push and social server, told apart by the
 * head's command): connects, binds the user through SocketConnectionListener, and sends requests
 * whose answers reach their ResultCallback.
 */
public final class ConnectionManager {

    public volatile RequestSink connection;

    /**
     * Opens the connection to host:port; its listener binds the user once it is connected.
     */
    public synchronized void connect(int port, String host) {
        RequestSink previous = connection;
        if (previous != null) {
            previous.disconnect();
        }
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

    /**
     * Sends body as request type of the social server (command 5); the answer's message comes as
     * the single value, a failure as an HttpException with the server's code and message.
     */
    public Single<Object> send(final GeneratedMessageV3 body, final int type) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) {
                send(5, type, body, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result == null) {
                            emitter.onError(new HttpException(-1, "empty answer"));
                        } else {
                            emitter.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String msg, int retCode) {
                        emitter.onError(new HttpException(retCode, msg));
                    }
                });
            }
        });
    }

    public static final class Holder {
        public static final ConnectionManager instance = new ConnectionManager();
    }
}
