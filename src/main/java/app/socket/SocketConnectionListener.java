/*
 * Reacts to socket life-cycle events for one connection. On connect it builds a bind-user request
 * from session, device and app data. It sends that request as command 1, type 1 with a
 * BindUserCallback, which later sets up heartbeats or reconnects. On each read it forwards the raw
 * frame to the Unity bridge. It then splits off the 2-byte head length, parses the response head,
 * and hands the head and body bytes to a CallbackAdapter.
 */
package app.socket;

import android.util.Log;

import com.talvavia.weparty.brigde.UnityBridgeService;
import com.talvavia.weparty.internalLib.net.proto.Connector;
import com.talvavia.weparty.internalLib.net.proto.Head;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import app.util4.AppInfo;
import client.RequestSink;
import app.navigation.ActivityUtils;
import config.AppConfig;
import app.util2.DeviceUtils;
import app.callbacks.CallbackAdapter;
import listener.BaseSocketListener;
import network.ConnectionManager;
import app.util.PingUtil;
import response.SocketResponse;
import app.user.UserSession;

/**
 * socket连接监听
 */
public final class SocketConnectionListener extends BaseSocketListener {

    /**
     * Public so that BindUserCallback can read and replace this connection's options and reach its
     * retry controller after binding.
     */
    public final RequestSink connection;

    public SocketConnectionListener(RequestSink connection) {
        this.connection = connection;
    }

    @Override
    public void onPulseSend() {
        Log.i("Socket", "onPulseSend");
    }

    @Override
    public void onConnect() {
        PingUtil.pingIfIdle();
        Log.i("Socket", "connect success");

        BindUserCallback callback = new BindUserCallback(this);

        Connector.BindUserReq userReq = Connector.BindUserReq.newBuilder()
                .setSid(UserSession.getSid())
                .setDeviceId(ActivityUtils.getDeviceId())
                .setIdfa(DeviceUtils.cachedId)
                .setRegion(Locale.getDefault().getCountry())
                .setResVersion(AppConfig.unityManifest.res_version)
                .setMarket(AppInfo.getChannel())
                .setVersion(AppInfo.getVersionName())
                .build();

        Connector.ConnReqBody connReqBody = Connector.ConnReqBody.newBuilder()
                .setBindUser(userReq)
                .build();

        // The request goes through the shared ConnectionManager instance, not through the
        // connection field held by this listener.
        ConnectionManager.Holder.instance.send(1, 1, connReqBody, callback);
    }

    @Override
    public void onWrite(String action) {
        Log.i("Socket", "onSocketWriteResponse action = " + action);
    }

    @Override
    public void onRead(String action, SocketResponse response) {
        Log.i("Socket", "onSocketReadResponse action = " + action);

        // The adapter is built before the null checks, and every read gets a new one.
        CallbackAdapter dispatcher = new CallbackAdapter(this, 4);
        if (response == null) {
            return;
        }
        try {
            byte[] bytes = response.data;
            if (bytes == null || bytes.length == 0) {
                return;
            }
            // Unity receives the whole frame before any parsing, so it still gets the bytes even
            // when head parsing fails later.
            UnityBridgeService.onReceiveUnityTcp(bytes);
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            //获取包头长度
            int headerLength = buffer.getShort() & 0xFFFF;
            //包头内容
            byte[] headerBytes = new byte[headerLength];
            //包内容
            byte[] bodyBytes = new byte[bytes.length - headerLength - 2];
            System.arraycopy(bytes, 2, headerBytes, 0, headerLength);
            System.arraycopy(bytes, 2 + headerLength, bodyBytes, 0, bodyBytes.length);

            Head.RspHead rspHead = Head.RspHead.parseFrom(headerBytes);

            dispatcher.onBiResult(rspHead, bodyBytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
