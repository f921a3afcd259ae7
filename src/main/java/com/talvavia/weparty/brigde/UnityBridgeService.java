package com.talvavia.weparty.brigde;

import android.os.Looper;
import android.util.Log;

import com.talvavia.weparty.brigde.api.UnityCallNativeApi;
import com.talvavia.weparty.brigde.internal.BufferData;
import com.talvavia.weparty.brigde.internal.TcpReceiveImpl;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;
import com.unity3d.player.UnityPlayer;

import app.threadpool.MainThreadScheduler;
import callback.Callback;
import app.util.JsonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Both ends of the Unity bridge. Unity calls unityCallNative with a BridgeParam as JSON: type 1 runs
 * the UnityCallNativeApi handler named by uri, type 2 completes the native request with that reqId.
 * Native messages go to Unity as JSON through UnityPlayer.UnitySendMessage.
 */
public class UnityBridgeService {

    /** Unity object and method that receive the native messages. */
    public static final String UNITY_OBJECT = "NativeBridge";
    public static final String UNITY_METHOD = "OnNativeCall";

    private static final AtomicLong nextReqId = new AtomicLong(1);

    /** Native requests waiting for Unity's type 2 reply, by reqId. */
    private static final ConcurrentHashMap<Long, Callback> pendingRequests = new ConcurrentHashMap<>();

    /** Set by Unity; gets the raw socket frames. */
    private static volatile TcpReceiveImpl tcpReceiver;

    /**
     * The entry Unity calls. The handlers and the reply callbacks run on the main thread.
     */
    public static void unityCallNative(String json) {
        final BridgeParam param = JsonUtil.fromJson(json, BridgeParam.class);
        if (param == null) {
            Log.e("UnityBridge", "bad bridge message: " + json);
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (param.type == 2) {
                    onUnityResponse(param);
                } else {
                    dispatch(param);
                }
            }
        });
    }

    /**
     * Runs the UnityCallNativeApi handler public static void uri(BridgeParam). An unknown uri is
     * answered with code 404.
     */
    private static void dispatch(BridgeParam param) {
        Method method;
        try {
            method = UnityCallNativeApi.class.getMethod(param.uri, BridgeParam.class);
        } catch (Throwable e) {
            Log.e("UnityBridge", "no native handler for " + param.uri);
            UnityCallNativeApi.responseError(param, 404, "unknown uri " + param.uri);
            return;
        }
        try {
            method.invoke(null, param);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            UnityCallNativeApi.responseError(param, 500, "native handler failed for " + param.uri);
        } catch (Throwable e) {
            e.printStackTrace();
            UnityCallNativeApi.responseError(param, 500, "native handler failed for " + param.uri);
        }
    }

    private static void onUnityResponse(BridgeParam param) {
        Callback callback = pendingRequests.remove(param.reqId);
        if (callback == null) {
            Log.w("UnityBridge", "no waiting request " + param.reqId + " " + param.uri);
            return;
        }
        callback.onResponse(JsonUtil.fromJson(param.rspData, BridgeResponse.class));
    }

    /**
     * Gives the request a new reqId, keeps callback until Unity's reply with that reqId arrives, and
     * sends the request. The callback gets the reply's BridgeResponse (null if it has none).
     */
    public static void sendRequest(BridgeParam param, Callback callback) {
        param.reqId = nextReqId.getAndIncrement();
        if (callback != null) {
            pendingRequests.put(param.reqId, callback);
        }
        nativeCallUnity(param);
    }

    /**
     * Sends one message (a native request or a reply to Unity's request) to Unity as JSON.
     */
    public static void nativeCallUnity(BridgeParam param) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, JsonUtil.toJson(param));
    }

    /** Called by Unity to receive the socket frames. */
    public static void registerTcpReceiver(TcpReceiveImpl receiver) {
        tcpReceiver = receiver;
    }

    /**
     * Hands one socket frame to Unity's receiver; frames are dropped while none is registered.
     */
    public static void onReceiveUnityTcp(byte[] bytes) {
        TcpReceiveImpl receiver = tcpReceiver;
        if (receiver != null) {
            receiver.onTcpReceived(new BufferData(bytes));
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThreadScheduler.post(runnable);
        }
    }
}
