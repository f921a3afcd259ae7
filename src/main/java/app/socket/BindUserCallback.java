/*
 * Handles the server's reply to the bind-user request sent after a socket connects. If the reply
 * marks the user illegal, the current connection is dropped and a new one is opened to the host
 * and port the reply names. Otherwise the reply's heartbeat interval is applied to the connection
 * options. A heartbeat packet then becomes the retry controller's request body, the controller is
 * restarted, and a sticky event announces the bind. Failures are logged and shown as a toast.
 */
package app.socket;

import android.util.Log;

import com.talvavia.weparty.internalLib.net.proto.Connector;
import com.talvavia.weparty.model.bean.event.BindMatchRspEvent;

import callback.ResultCallback;
import client.RequestSink;
import network.ConnectionManager;
import options.RequestOptions;
import app.request.RetryController;
import app.chat.ToastUtil;

import org.greenrobot.eventbus.EventBus;
/**
 * 校验登录结果
 */
public final class BindUserCallback implements ResultCallback {

    public final SocketConnectionListener socketHandler;

    public BindUserCallback(SocketConnectionListener socketHandler) {
        this.socketHandler = socketHandler;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast runs before the null check, so a null result passes the cast and returns early
        // below, while a result of any other type throws ClassCastException.
        Connector.BindUserRsp bindUserRsp = (Connector.BindUserRsp) result;
        Log.i("Socket", "bind success");
        if (bindUserRsp == null) {
            return;
        }
        //非法用户，断开后重连到返回的服务器
        if (bindUserRsp.getIllegal()) {
            ConnectionManager manager = ConnectionManager.Holder.instance;
            String serverHost = bindUserRsp.getServerHost();
            int serverPort = bindUserRsp.getServerPort();
            RequestSink current = manager.connection;
            if (current != null) {
                current.disconnect();
                manager.connection = null;
            }
            manager.connect(serverPort, serverHost);
        } else {
            //设置心跳内容
            RequestOptions options = socketHandler.connection.createOptions();
            // The server sends seconds and the options take milliseconds, so a heartbeat of 30
            // becomes 30000.
            options.heartbeatMillis = bindUserRsp.getHeartbeat() * 1000;
            socketHandler.connection.setOptions(options);
            RetryController controller = socketHandler.connection.getRetryController();
            HeartbeatPacket heartbeat = new HeartbeatPacket();
            // The body is swapped under the controller's monitor, and restart() is called only
            // after that, so the heartbeat body is already in place when the restart happens.
            synchronized (controller) {
                controller.requestBody = heartbeat;
            }
            controller.restart();
            // A sticky post keeps the event for subscribers that register after the bind has
            // finished.
            EventBus.getDefault().postSticky(new BindMatchRspEvent());
        }

    }

    @Override
    public void onFail(String msg, int retCode) {
        Log.i("Socket", "bind fail code = " + retCode + " msg = " + msg);
        ToastUtil.showToast(msg);
    }
}
