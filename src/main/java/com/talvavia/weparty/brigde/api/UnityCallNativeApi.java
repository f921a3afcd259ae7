/*
 * Static handlers for requests coming from Unity. Each takes a BridgeParam whose reqData holds the
 * payload, usually JSON. Handlers that answer use responseSuccess or responseError, and both end
 * in callUnityResponse. It turns the same param into the reply, setting type 2 and storing a
 * serialized BridgeResponse with the code (200 for success), then hands it to
 * UnityBridgeService.nativeCallUnity. Asynchronous handlers (user lookup, game state, purchases,
 * HTTP posts) keep the param in their callbacks, so the answer reaches the request that caused it.
 * Several handlers that open native screens return without effect while ownerActivity is null.
 */
package com.talvavia.weparty.brigde.api;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wejoy.weparty.R;
import com.talvavia.weparty.brigde.UnityBridgeService;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;
import com.talvavia.weparty.model.bean.bridge.game.BridgeClick;
import com.talvavia.weparty.model.bean.bridge.game.EnterGameInfo;
import com.talvavia.weparty.model.bean.bridge.game.GameGrade;
import com.talvavia.weparty.model.bean.bridge.game.GameState;
import com.talvavia.weparty.model.bean.bridge.game.StaticsInfo;
import com.talvavia.weparty.model.bean.bridge.manifest.SettingManifest;
import com.talvavia.weparty.model.bean.bridge.manifest.SysManifest;
import com.talvavia.weparty.model.bean.bridge.manifest.UnityManifestInfo;
import com.talvavia.weparty.model.bean.bridge.net.HttpPostInfo;
import com.talvavia.weparty.model.bean.bridge.net.ProgressInfo;
import com.talvavia.weparty.model.bean.bridge.pay.OrderInfo;
import com.talvavia.weparty.model.bean.bridge.social.InviteReq;
import com.talvavia.weparty.model.bean.bridge.social.ShowUserInfo;
import com.talvavia.weparty.model.bean.config.ProductConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;
import com.talvavia.weparty.model.bean.event.ShowNativeViewEvent;
import com.talvavia.weparty.model.bean.event.UnityShowHomeEvent;
import com.talvavia.weparty.model.bean.store.Goods;
import com.talvavia.weparty.model.bean.store.RewardInfo;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.model.bean.user.UserInfo;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.config.ConfigManager;
import app.events.ActivityLifecycleHandler;
import com.android.billingclient.api.ProductDetails;
import callback.Callback;
import org.greenrobot.eventbus.EventBus;
import app.net.error.HttpException;
import app.callbacks.FragmentCallback;
import http.HttpCallback;
import http.HttpService;
import okhttp3.FormBody;
import okhttp3.Request;
import app.dialog.InputDialog;
import app.invite.InviteFragment;
import app.util.JsonUtil;
import app.util4.Logger2;
import app.events.bridge.EventBridge;
import callback.ResultCallback;
import network.ConnectionManager;
import app.profile.UserInfoFragment;
import pay.purchase.LoginSwitchListener;
import pay.purchase.OrderCreateTask;
import pay.purchase.PurchaseRewardCallback;
import pay.purchase.RewardCallbackWrapper;
import app.push.PushIdStore;
import app.storage.StoreHolder;
import app.tracking.ThinkingTracker;
import app.navigation.ActivityUtils;
import config.AppConfig;
import gameconfig.GameLaunchInfo;
import app.user.UserInfoCache;
import app.user.UserSession;
import user.infocard.UserInfoCardFragment;
import friend.FriendManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnityCallNativeApi {

    /**
     * Host for fragments, dialogs, purchases and sign-in; it starts as null, and handlers that
     * need it check it first.
     */
    public static MainActivity ownerActivity = null;


    public static void log(final BridgeParam param) {
        // The payload must be a JSON object with a string message field; the text is written to
        // logcat under the tag Unity, and no response is sent.
        String message = JsonUtil.getJsonField("message", param.reqData).getAsString();
        Log.i("Unity", message);
    }

    public static void onClickStartGame(final BridgeParam param) {
        // The four click handlers ignore the payload and post a BridgeClick on the default
        // EventBus. The numbers are 1 for start game, 2 for create room, 3 for search room and 4
        // for game course, and subscribers tell the clicks apart by them.
        EventBus.getDefault().post(new BridgeClick(1));
    }


    public static void onClickCreateRoom(final BridgeParam param) {
        EventBus.getDefault().post(new BridgeClick(2));


    }

    public static void onClickSearchRoom(final BridgeParam param) {
        EventBus.getDefault().post(new BridgeClick(3));

    }


    public static void onClickGameCourse(final BridgeParam param) {
        EventBus.getDefault().post(new BridgeClick(4));
    }


    public static void getUserInfo(final BridgeParam param) {
        // The payload must carry a numeric uid.
        final int uid = JsonUtil.getJsonField("uid", param.reqData).getAsInt();

        UserInfoCache.getUserInfoAsync(uid).subscribe(new ObserverAdapter<Person>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures answer with code 501, using the HttpException message or an empty
                // message for any other error type.
                String message = e instanceof HttpException ? ((HttpException) e).message : "";
                responseError(param, 501, message);
            }

            @Override
            public void onNext(Person person) {
                super.onNext(person);
                responseSuccess(param, JsonUtil.toJson(person));
            }
        });
    }


    public static void setUnityManifest(final BridgeParam param) {
        // A payload that parses to a manifest replaces AppConfig.unityManifest, while one that
        // parses to null leaves the stored manifest as it was. No response is sent in either case.
        UnityManifestInfo paramData = JsonUtil.fromJson(param.reqData, UnityManifestInfo.class);

        if (paramData == null) {
            paramData = AppConfig.unityManifest;
        } else {
            AppConfig.unityManifest = paramData;
        }

    }


    public static void getSysManifest(final BridgeParam param) {
        // The payload is not read; a newly constructed SysManifest is serialized and returned with
        // code 200.
        SysManifest sysManifest = new SysManifest();

        responseSuccess(param, JsonUtil.toJson(sysManifest));
    }


    public static void getSettingManifest(final BridgeParam param) {
        // Same pattern as getSysManifest: a fresh SettingManifest is returned, not the stored
        // settings the payload of updateSetting writes.
        SettingManifest settingManifest = new SettingManifest();

        responseSuccess(param, JsonUtil.toJson(settingManifest));
    }


    public static void isFriend(final BridgeParam param) {
        int targetUid = JsonUtil.getJsonField("uid", param.reqData).getAsInt();
        // FriendManager may return null; then is_friend is left out and Unity receives an empty
        // object {} rather than false.
        Boolean isFriend = FriendManager.isFriend(targetUid);

        JsonObject jsonObject = new JsonObject();
        if (isFriend != null) {
            jsonObject.addProperty("is_friend", isFriend);
        }
        responseSuccess(param, jsonObject.toString());
    }


    public static void checkNotifyPermission(final BridgeParam param) {

    }


    public static void getEnterGameInfo(final BridgeParam param) {
        // Like the manifests, a freshly constructed EnterGameInfo is returned, and the payload is
        // ignored.
        EnterGameInfo enterGameInfo = new EnterGameInfo();
        responseSuccess(param, JsonUtil.toJson(enterGameInfo));
    }


    public static void getGameState(final BridgeParam param) {
        // The wrapper sends any GameState it gets back to this param as JSON with code 200,
        // through SwitchResponseCallback kind 0.
        final Callback task = new SwitchResponseCallback(param, 0);

        ResultCallback netCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gamecenter.GetGameStateRsp rsp = (Gamecenter.GetGameStateRsp) obj;
                if (rsp != null) {
                    // While in a game, the server port, host and room gid are stored in
                    // GameLaunchInfo; otherwise the launch info is reset and AppConfig.inGame is
                    // cleared.
                    if (rsp.getInGame()) {
                        long roomId = rsp.getGid();
                        String serverAddr = rsp.getGameServerHost();
                        int port = rsp.getGameServerPort();
                        GameLaunchInfo.update(port, serverAddr, 0, roomId);
                    } else {
                        GameLaunchInfo.current.reset();
                        AppConfig.inGame = false;
                    }

                    // The same four values from the reply are echoed to Unity in both branches.
                    GameState result = new GameState(rsp.getInGame(), rsp.getGid(), rsp.getGameServerHost(), rsp.getGameServerPort());
                    task.onResponse(result);
                } else {
                    // A null reply is reported as not in a game, but unlike the false branch it
                    // leaves GameLaunchInfo and AppConfig.inGame untouched.
                    task.onResponse(new GameState(false));
                }
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                // Network failures pass their code and message straight through as the response
                // code and text.
                responseError(param, errCode, errMsg);
            }

        };

        Gamecenter.GetGameStateReq req = Gamecenter.GetGameStateReq.newBuilder().build();
        Gamecenter.ReqBody reqBody = Gamecenter.ReqBody.newBuilder().setGetGameState(req).build();
        ConnectionManager.Holder.instance.send(3, 4, reqBody, netCallback);
    }


    public static void exit(final BridgeParam param) {
        // Shows the native view again but, unlike showHome, leaves unityMode and inGame as they
        // are.
        ShowNativeViewEvent.show();
    }


    public static void updateSetting(final BridgeParam param) {
        SettingManifest settingManifest = JsonUtil.fromJson(param.reqData, SettingManifest.class);

        // A payload that does not parse is ignored.
        if (settingManifest == null)
            return;

        // Storage is written only when either flag differs from the session's current value, and
        // then both keys are rewritten. Each key is suffixed with the uid, so uid 42 writes
        // KEY_GAME_BG_VOICE42 and KEY_GAME_VOICE42, keeping the settings per account.
        if (settingManifest.bgMusicState != UserSession.isGameBgVoiceEnabled() || settingManifest.effectState != UserSession.isGameVoiceEnabled()) {
            UserSession.writeStorage(settingManifest.bgMusicState, "KEY_GAME_BG_VOICE" + UserSession.getUid(), Boolean.class);
            UserSession.writeStorage(settingManifest.effectState, "KEY_GAME_VOICE" + UserSession.getUid(), Boolean.class);
        }
    }


    public static void getPurchaseDiamondInfo(final BridgeParam param) {
        // The reply is asynchronous: this param travels in a FragmentCallback stored on the shared
        // client before the query starts. Because it is a single field, a second request made
        // before the first finishes overwrites the first request's callback.
        GooglePayClient googlePayClient = GooglePayClient.SingletonHolder.INSTANCE;
        googlePayClient.pendingCallback = new FragmentCallback(param, 5);
        googlePayClient.querySkuDetails();
    }

    // Receives the queried product details of the Google Play products.
    public static void responseDiamondGoods(BridgeParam param, Map<String, ProductDetails> productDetailMap) {
        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        // A missing startup or product config falls back to a freshly built default object instead
        // of failing.
        StartupConfig startUpConfig = configManager.startupConfig != null ? configManager.startupConfig : new StartupConfig();
        ProductConfig productConfig = startUpConfig.productConfig != null ? startUpConfig.productConfig : new ProductConfig();
        List<Goods> goodsList = productConfig.goodsList;

        JsonArray goodsArray = new JsonArray();
        // Only configured goods whose Google product id is a key in the queried map are listed, in
        // config order. For example, three configured goods with details for two of them give a
        // two-element goods_list.
        for (Goods goods : goodsList) {
            ProductDetails productDetail = productDetailMap.get(goods.googleProductId);
            if (productDetail == null) continue;

            JsonObject goodsJson = new JsonObject();
            goodsJson.addProperty("goods_id", goods.goodsId);
            goodsJson.addProperty("product_id", goods.googleProductId);
            // The price is the store's formatted one-time purchase price, not a value from the
            // config.
            goodsJson.addProperty("price", productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice());
            goodsJson.addProperty("diamond", goods.diamond);
            goodsJson.addProperty("gift_diamond", goods.giftDiamond);
            goodsJson.addProperty("imgurl", goods.imgUrl);

            goodsArray.add(goodsJson);
        }

        JsonObject result = new JsonObject();
        result.add("goods_list", goodsArray);
        result.addProperty("customer_service_url", configManager.getUserConfig().kefuUrl);
        responseSuccess(param, JsonUtil.toJson(result));
    }


    public static void purchaseDiamond(final BridgeParam param) {
        OrderInfo orderInfo = JsonUtil.fromJson(param.reqData, OrderInfo.class);
        MainActivity activity = ownerActivity;
        // With no activity, no order is made and Unity gets no response.
        if (activity == null) return;

        int goodsType = orderInfo.goodsType;
        int goodsId = orderInfo.goodsId;
        String googleProductId = orderInfo.productId;
        // Both purchase outcomes answer the original param: a failure with its code and message, a
        // success with the reward list as JSON.
        final PurchaseRewardCallback purchaseCallback = new PurchaseRewardCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                responseError(param, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<RewardInfo> data) {
                responseSuccess(param, JsonUtil.toJson(data));
            }
        };


        final OrderCreateTask orderCreateTask = new OrderCreateTask(activity, goodsType, goodsId, googleProductId, purchaseCallback);

        RewardCallbackWrapper loginCallback = new RewardCallbackWrapper(purchaseCallback);
        // Users with bind info start the order at once. Others are signed in first. A
        // LoginSwitchListener holding the current uid, the order task and a wrapper around the
        // same purchase callback is set as the event bridge's handler before signIn is called on
        // the first entry of its handlers list.
        if (UserSession.hasBindInfo()) {
            orderCreateTask.run();
        } else {
            long uid = UserSession.getUid();
            EventBridge loginManager = activity.eventBridge;
            loginManager.handler = new LoginSwitchListener(uid, orderCreateTask, loginCallback);
            ((ActivityLifecycleHandler) loginManager.handlers.get(0)).signIn();
        }
    }


    public static void getRandomNickname(final BridgeParam param) {
        // reqData here is the raw gender string, not JSON. Only "1" passes true to randomNickname;
        // any other value, null included, passes false. The nickname is sent back as a plain
        // string.
        String gendertype = param.reqData;

        String randomNickname = ConfigManager.randomNickname("1".equals(gendertype));

        responseSuccess(param, randomNickname);
    }


    public static void clearUnityMaskView(final BridgeParam param) {
        MainActivity activity = ownerActivity;
        if (activity == null) return;

        FragmentManager fragmentManager = ActivityUtils.getFragmentManager(activity);
        // Without an activity or fragment manager, nothing is removed.
        if (fragmentManager == null) return;

        // findFragmentById yields one fragment at a time, so this repeats until the overlay
        // container holds none or yields the same fragment again. An exception during a removal
        // is printed and the loop goes on.
        Fragment previous = null;
        while (true) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.overlay_unity_container);
            // Stopping when the same fragment comes back keeps a removal that had no effect from
            // looping forever.
            if (fragment == null || fragment == previous) {
                return;
            }
            previous = fragment;

            try {
                ActivityUtils.removeFragment(fragment);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public static void invite(final BridgeParam param) {
        InviteReq req = JsonUtil.fromJson(param.reqData, InviteReq.class);
        MainActivity activity = ownerActivity;
        // The room gid from the payload reaches InviteFragment as the Key_GID argument, and the
        // fragment is added to the Unity overlay container.
        if (activity != null) {
            long gid = req.gid;
            InviteFragment fragment = new InviteFragment();
            Bundle args = new Bundle();
            args.putLong("Key_GID", gid);
            fragment.setArguments(args);
            ActivityUtils.addFragment(activity, fragment, R.id.overlay_unity_container, null);
        }
    }


    public static void updateUserName(final BridgeParam param) {
        // Only a Person already in the cache is renamed, and an uid absent from the cache is
        // ignored. The check and the update both happen while holding the UserInfoCache class
        // lock.
        long targetUid = JsonUtil.getJsonField("uid", param.reqData).getAsLong();
        String name = JsonUtil.getJsonField("name", param.reqData).getAsString();

        synchronized (UserInfoCache.class) {
            HashMap<Long, Person> userInfos = UserInfoCache.userInfos;
            if (userInfos.containsKey(targetUid)) {
                userInfos.get(targetUid).nickname = name;
            }
        }

    }


    public static void showKeyboard(final BridgeParam param) {
        // Any failure while parsing the holder or binding the dialog is printed and swallowed; no
        // response is sent either way.
        try {
            MainActivity activity = ownerActivity;
            InputDialog.InputHolder unityHolder = JsonUtil.fromJson(param.reqData, InputDialog.InputHolder.class);
            InputDialog inputDialog = new InputDialog();
            inputDialog.holder = unityHolder;
            inputDialog.bindContext(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void showLoading(final BridgeParam param) {

    }


    public static void responseError(BridgeParam paramsHolder, int code, String msg) {
        callUnityResponse(paramsHolder, code, msg);
    }

    /**
     * Success always uses code 200, while error codes pass through unchanged, such as 501 from
     * getUserInfo or a network error code.
     */
    public static void responseSuccess(BridgeParam paramsHolder, String data) {
        callUnityResponse(paramsHolder, 200, data);
    }

    private static void callUnityResponse(BridgeParam paramsHolder, int code, String msg) {
        // The incoming param object itself is changed and sent back, so answering the same param
        // twice sends it twice, carrying the last data.
        paramsHolder.type = 2;
        BridgeResponse response = new BridgeResponse(code, msg);
        paramsHolder.setRspData(JsonUtil.toJson(response));

        UnityBridgeService.nativeCallUnity(paramsHolder);
    }

    public static void updateResourceProgress(final BridgeParam param) {
        // Progress is parsed and posted on the default EventBus; no response is sent.
        ProgressInfo progressInfo = JsonUtil.fromJson(param.reqData, ProgressInfo.class);
        EventBus.getDefault().post(progressInfo);
    }


    public static void onNet401(final BridgeParam param) {
        // Unity reporting a 401 restarts MainActivity with 1 and the reason tag On401Unity.
        MainActivity.restartActivity(1, "On401Unity");
    }


    public static void hideNative(final BridgeParam param) {
        // Unity's view takes over: native pages from now on open over it, until showHome.
        AppConfig.unityMode = true;
        ShowNativeViewEvent.hide();
    }


    public static void showUserDialog(final BridgeParam param) {
        // The uid, source, rid and start_time from the payload go to UserInfoCardFragment as
        // arguments, and the fragment is shown only when there is an activity.
        ShowUserInfo req = JsonUtil.fromJson(param.reqData, ShowUserInfo.class);
        MainActivity activity = ownerActivity;
        if (activity != null) {
            long targetUid = req.uid;
            int source = req.source;
            long rid = req.rid;
            long startTime = req.start_time;
            UserInfoCardFragment fragment = new UserInfoCardFragment();
            Bundle args = new Bundle();
            args.putLong("targetUid", targetUid);
            args.putInt("source", source);
            args.putLong("rid", rid);
            args.putLong("startTime", startTime);
            fragment.setArguments(args);
            fragment = (UserInfoCardFragment) ActivityUtils.showFragment(activity, fragment);
        }
    }


    public static void showHome(final BridgeParam param) {
        // Both flags are cleared before the event is posted, so subscribers that run synchronously
        // already see the native state.
        AppConfig.unityMode = false;
        AppConfig.inGame = false;
        ShowNativeViewEvent.show();
        EventBus.getDefault().post(new UnityShowHomeEvent());
    }

    public static void showUserPage(final BridgeParam param) {
        MainActivity activity = ownerActivity;
        if (activity != null) {
            // The payload is ignored, and a new UserInfoFragment is shown on the activity.
            ActivityUtils.showFragment(activity, new UserInfoFragment());
        }
    }


    public static void notifyGameGrade(final BridgeParam param) {
        GameGrade resultInfo = JsonUtil.fromJson(param.reqData, GameGrade.class);
        boolean isWin = resultInfo.isWin;
        // -2 stops the tracking; -1 counts games in "GamePlayCountAfterReject" instead of the win streak
        int winsCount = (Integer) PushIdStore.prefs.get(0, "GamePlayWinsCount", Integer.class);
        if (winsCount == -2) {
            return;
        } else {
            // LastGamePlayResult is saved for every game except when tracking is stopped,
            // including the -1 case.
            PushIdStore.prefs.put(isWin, "LastGamePlayResult", Boolean.class);
        }

        if (winsCount == -1) {
            int gamerCountAfterReject = (Integer) PushIdStore.prefs.get(0, "GamePlayCountAfterReject", Integer.class);
            PushIdStore.prefs.put(gamerCountAfterReject + 1, "GamePlayCountAfterReject", Integer.class);
            return;
        }

        // For example, with a stored streak of 2, a win stores 3 and a loss stores 0.
        winsCount = isWin ? (winsCount + 1) : 0;
        PushIdStore.prefs.put(winsCount, "GamePlayWinsCount", Integer.class);
        // The streak is read back from storage, and GameStreakMaxCount keeps the larger of its old
        // value and it, so a best of 5 stays 5 after a streak of 3.
        int curWinsCount = (Integer) PushIdStore.prefs.get(0, "GamePlayWinsCount", Integer.class);
        int winsCountBefore = (Integer) PushIdStore.prefs.get(0, "GameStreakMaxCount", Integer.class);
        PushIdStore.prefs.put(Math.max(winsCountBefore, curWinsCount), "GameStreakMaxCount", Integer.class);
    }


    public static void OnUserInfoUpdated(final BridgeParam param) {

        try {
            //更新自己的信息
            UserInfo paramData = JsonUtil.fromJson(param.reqData, UserInfo.class);
            // The parsed info replaces the session's userInfo even when it is null. Storage then
            // holds its JSON, or the JSON of an empty string for null. The same info goes to
            // NativeCallUnityApi.updateUserInfo with a null second argument, and any exception is
            // printed and swallowed.
            UserSession.SessionHolder.INSTANCE.userInfo = paramData;

            String sessionJson = JsonUtil.toJson(paramData != null ? paramData : "");
            UserSession.writeStorage(sessionJson, "KEY_USER_INFO", String.class);
            NativeCallUnityApi.updateUserInfo(paramData, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void staticsInfo(final BridgeParam param) {
        StaticsInfo userInfo = JsonUtil.fromJson(param.reqData, StaticsInfo.class);
        // The uri and paramData from the payload become the two arguments of
        // ThinkingTracker.track, and no response is sent.
        ThinkingTracker.track(userInfo.uri, userInfo.paramData);
    }


    public static void httpPost(final BridgeParam param) {
        HttpPostInfo postinfo = JsonUtil.fromJson(param.reqData, HttpPostInfo.class);
        HttpService httpService = HttpService.Holder.instance;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                responseError(param, code, msg);
            }

            @Override
            public void onSuccess(String s) {
                UnityCallNativeApi.responseSuccess(param, s);
            }
        };
        // A payload that does not parse sends no request and no response.
        if (postinfo == null) return;

        // postinfo.url is appended to the string read from the store under base_url.
        String url = (String) StoreHolder.getInstance().store.get("https://api.sample.example/", "base_url", String.class) + postinfo.url;
        if (postinfo.param == null) {
            postinfo.param = new HashMap<>();
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        HashMap<String, String> postParams = postinfo.param;
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Entries with null values are logged and left out of the form, and a missing param map
        // gives an empty form body.
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
            if (entry.getValue() == null) {
                Logger2.debug("getPostBody KEY:" + entry.getKey());
                continue;
            }
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        requestBuilder.method("POST", formBuilder.build());
        Request request = requestBuilder.build();
        // The call is queued on the shared client. The HttpCallback answers Unity with the failure
        // code and message, or with code 200 and the string it receives on success.
        httpService.client.newCall(request).enqueue(callback);
    }

}
