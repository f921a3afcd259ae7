package com.talvavia.weparty.brigde.api;

import android.util.Log;

import com.talvavia.weparty.brigde.UnityBridgeService;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;
import com.talvavia.weparty.model.bean.bridge.game.GameState;
import com.talvavia.weparty.model.bean.bridge.manifest.SettingManifest;
import com.talvavia.weparty.model.bean.bridge.manifest.SysManifest;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.model.bean.user.UserInfo;

import app.dialog.InputDialog;
import app.util.JsonUtil;
import callback.Callback;
import config.AppConfig;

import java.util.HashMap;

/**
 * Static requests from native to Unity. Each builds a BridgeParam with its uri and JSON data and
 * sends it through UnityBridgeService; Unity's reply (a BridgeResponse, code 200 on success, the data
 * in msg) goes to the response callback built here, which hands it to the caller's callback.
 */
public class NativeCallUnityApi {

    public static void restartLoading() {
        callUnity(BridgeParam.newParam("restartLoading"), new IntResponseCallback(0));
    }

    public static void UpdateABTestConfig(HashMap abTestMap) {
        callUnity(BridgeParam.newParam("UpdateABTestConfig").setReqData(JsonUtil.toJson(abTestMap)), new IntResponseCallback(1));
    }

    public static void UpdateKeyboardText(InputDialog.KeyboardText keyboardText) {
        callUnity(BridgeParam.newParam("UpdateKeyboardText").setReqData(JsonUtil.toJson(keyboardText)), new IntResponseCallback(2));
    }

    /** The callback, if any, gets a Boolean: true when Unity answered 200. */
    public static void updateUserInfo(UserInfo userInfo, Callback callback) {
        callUnity(BridgeParam.newParam("updateUserInfo").setReqData(JsonUtil.toJson(userInfo)), new ForwardingResponseCallback(callback, 0));
    }

    /** Sends a fresh SysManifest. The callback, if any, gets a Boolean. */
    public static void updateSysManifest(Callback callback) {
        callUnity(BridgeParam.newParam("updateSysManifest").setReqData(JsonUtil.toJson(new SysManifest())), new ForwardingResponseCallback(callback, 1));
    }

    /** Sends a fresh SettingManifest. The callback, if any, gets a Boolean. */
    public static void updateSettingManifest(Callback callback) {
        callUnity(BridgeParam.newParam("updateSettingManifest").setReqData(JsonUtil.toJson(new SettingManifest())), new ForwardingResponseCallback(callback, 2));
    }

    /** The callback gets a Boolean: true when Unity accepted the login user. */
    public static void updateLoginUser(LoginUserInfo loginUserInfo, Callback callback) {
        callUnity(BridgeParam.newParam("updateLoginUser").setReqData(JsonUtil.toJson(loginUserInfo)), new NestedResponseCallback(callback, 0));
    }

    /** The callback gets Unity's GameState; a failed reply counts as not in game. */
    public static void getGameState(Callback callback) {
        callUnity(BridgeParam.newParam("getGameState"), new NestedResponseCallback(callback, 1));
    }

    /** The runnable runs once Unity has answered. The game handed to Unity is running from now on. */
    public static void restartGame(Runnable runnable) {
        AppConfig.inGame = true;
        callUnity(BridgeParam.newParam("restartGame"), new RunnableResponseCallback(runnable, 0));
    }

    /**
     * Sends a prepared param: a reply (type 2) goes out as it is, anything else as a new request.
     */
    public static void callUnity(BridgeParam param) {
        callUnity(param, new IntResponseCallback(2));
    }

    private static void callUnity(BridgeParam param, Callback responseCallback) {
        if (param.type == 2) {
            UnityBridgeService.nativeCallUnity(param);
            return;
        }
        // A param built without data (newParam only) has type 0; it is still a request.
        param.type = 1;
        UnityBridgeService.sendRequest(param, responseCallback);
    }

    private static boolean isSuccess(BridgeResponse response) {
        return response != null && response.code == 200;
    }

    private static void logFailure(BridgeResponse response) {
        if (!isSuccess(response)) {
            Log.w("NativeCallUnity", response == null ? "no response" : response.code + " " + response.msg);
        }
    }

    // Replies to requests without a caller callback: only failures are logged.

    public static void handleResponse(BridgeResponse response) {
        logFailure(response);
    }

    public static void checkResponse(BridgeResponse response) {
        logFailure(response);
    }

    public static void consumeResponse(BridgeResponse response) {
        logFailure(response);
    }

    // Replies whose callback gets a Boolean success.

    public static void deliverResponse(Callback callback, BridgeResponse response) {
        logFailure(response);
        if (callback != null) {
            callback.onResponse(isSuccess(response));
        }
    }

    public static void dispatchResponse(Callback callback, BridgeResponse response) {
        deliverResponse(callback, response);
    }

    public static void returnResponse(Callback callback, BridgeResponse response) {
        deliverResponse(callback, response);
    }

    public static void forwardResponse(Callback callback, BridgeResponse response) {
        deliverResponse(callback, response);
    }

    /** The callback gets the GameState that Unity put in msg. */
    public static void relayResponse(Callback callback, BridgeResponse response) {
        logFailure(response);
        GameState gameState = null;
        if (isSuccess(response)) {
            gameState = JsonUtil.fromJson(response.msg, GameState.class);
        }
        if (gameState == null) {
            gameState = new GameState(false);
        }
        if (callback != null) {
            callback.onResponse(gameState);
        }
    }

    /** The callback gets the BridgeResponse itself. */
    public static void passResponse(Callback callback, BridgeResponse response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    /** Runs the runnable whatever Unity answered. */
    public static void runOnResponse(Runnable runnable, BridgeResponse response) {
        logFailure(response);
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Runs the runnable only when Unity answered 200. */
    public static void runAfterResponse(Runnable runnable, BridgeResponse response) {
        logFailure(response);
        if (runnable != null && isSuccess(response)) {
            runnable.run();
        }
    }
}
