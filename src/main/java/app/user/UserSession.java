/*
 * Holds the logged-in user's session in one instance reached through SessionHolder, with in-memory
 * fields mirrored to an MMKV store named login_user. Getters prefer the in-memory value and fall
 * back to the stored copy, parsing JSON where needed. login, updateGameSetting and updateUserInfo
 * build form requests, run them on the io scheduler and deliver results on the main thread. The
 * update paths hand responses to GameSettingUpdater and UserInfoUpdater, which write merged values
 * back here. saveLoginInfo stores all five session fields after login.
 */
package app.user;

import android.text.TextUtils;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.game.GameSetting;
import com.talvavia.weparty.model.bean.rank.SkyWolf;
import com.talvavia.weparty.model.bean.user.BindInfo;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.model.bean.user.UpdateUserInfo;
import com.talvavia.weparty.model.bean.user.UserInfo;

import app.callbacks.ResultMapper;
import okhttp3.FormBody;
import app.util.JsonUtil;
import app.kv.MmkvStore;
import net.ApiClient;
import app.params.QueryParams;
import app.push.PushIdStore;
import app.events.ActivityLifecycleHandler;
import app.storage.MmkvCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import scheduler.android.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;
public final class UserSession {
    /**
     * Every key read by the getters below lives in this store, so clearing it wipes them all.
     */
    public final MmkvStore loginStore = MmkvCache.getStore("login_user");
    public String sid;
    public UserInfo userInfo;
    public SkyWolf skyWolf;
    public GameSetting gameSetting;
    public List<BindInfo> bindInfos;

    public static void clearLoginCache() {
        UserSession session = SessionHolder.INSTANCE;
        // Only sid is reset in memory; userInfo, gameSetting and bindInfos keep their values while
        // the store is cleared.
        session.sid = null;
        session.loginStore.mmkv.clearAll();
    }

    /**
     * Arguments are value, key and class in that order, the same order writeStorage uses.
     */
    public static Object readStorage(Object obj, String key, Class cls) {
        return SessionHolder.INSTANCE.loginStore.get(obj, key, cls);
    }

    public static String getSid() {
        // An empty in-memory sid also falls back to the stored one.
        return !TextUtils.isEmpty(SessionHolder.INSTANCE.sid)
                ? SessionHolder.INSTANCE.sid
                : (String) readStorage("", "KEY_USER_SID", String.class);
    }

    /**
     * The parsed object is not kept in the session, so each call while userInfo is null parses the
     * stored JSON again.
     */
    public static UserInfo getUserInfo() {
        return SessionHolder.INSTANCE.userInfo != null
                ? SessionHolder.INSTANCE.userInfo
                : JsonUtil.fromJson((String) readStorage("", "KEY_USER_INFO", String.class), UserInfo.class);
    }

    public static boolean hasBindInfo() {
        // bindInfos is loaded once; a null parse becomes an empty list, so later calls never touch
        // storage again.
        if (SessionHolder.INSTANCE.bindInfos == null) {
            // The TypeToken subclass carries the List<BindInfo> type that Gson needs to build
            // BindInfo elements.
            BindInfoListType type = new BindInfoListType();
            SessionHolder.INSTANCE.bindInfos = JsonUtil.SingletonHolder.instance.gson.fromJson(
                    (String) readStorage("", "KEY_BINDINFO", String.class),
                    type.getType()
            );
            if (SessionHolder.INSTANCE.bindInfos == null) {
                SessionHolder.INSTANCE.bindInfos = new ArrayList<>();
            }
        }
        return SessionHolder.INSTANCE.bindInfos.size() > 0;
    }

    public static Observable login(ActivityLifecycleHandler.ResultData signInState) {
        HashMap<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(PushIdStore.getPushId())) {
            String pushId = PushIdStore.getPushId();
            try {
                params.put("push_id", pushId.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Each field is sent only when present, so a login with no push id and no token sends an
        // empty form.
        if (signInState != null && !TextUtils.isEmpty(signInState.extras.get("OpenToken"))) {
            Object token = signInState.extras.get("OpenToken");
            try {
                params.put("google_token", token.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        HttpApi api = ApiClient.getApi();
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, String.valueOf(params.get(key)));
        }
        // The response goes through flatMap, not a plain map as in the update calls.
        return api.login(builder.build())
                .flatMap(new ResultMapper(15))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    public static void writeStorage(Object obj, String key, Class cls) {
        SessionHolder.INSTANCE.loginStore.put(obj, key, cls);
    }

    public static Observable updateGameSetting(GameSetting setting) {
        HashMap<String, Object> params = new HashMap<>();

        // Zero settings are left out of the form, the same rule GameSettingUpdater uses when
        // merging the result.
        if (setting.strangerInvite != 0) {
            Integer invite = setting.strangerInvite;
            try {
                params.put("stranger_invite", invite.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (setting.strangerMsg != 0) {
            Integer msg = setting.strangerMsg;
            try {
                params.put("stranger_msg", msg.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        HttpApi api = ApiClient.getApi();
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, String.valueOf(params.get(key)));
        }
        Observable source = api.updateGameSetting(builder.build());
        // The setting object is handed to the updater, which merges it into the session once the
        // request succeeds.
        return new ObservableMap<>(source, new GameSettingUpdater(setting))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    public static Observable updateUserInfo(UpdateUserInfo updateInfo) {
        QueryParams params = new QueryParams();

        // QueryParams takes the value first and the key second.
        if (updateInfo.gender != 0) {
            params.put(updateInfo.gender, "gender");
        }
        if (!TextUtils.isEmpty(updateInfo.nickname)) {
            params.put(updateInfo.nickname, "nickname");
        }
        if (!TextUtils.isEmpty(updateInfo.area)) {
            params.put(updateInfo.area, "area");
        }
        if (!TextUtils.isEmpty(updateInfo.pushId)) {
            params.put(updateInfo.pushId, "push_id");
        }
        if (!TextUtils.isEmpty(updateInfo.avatar)) {
            params.put(updateInfo.avatar, "avatar");
        }
        // A brief of a single space is sent as is; UserInfoUpdater then stores it locally as
        // empty.
        if (!TextUtils.isEmpty(updateInfo.brief)) {
            params.put(updateInfo.brief, "brief");
        }

        Observable source = ApiClient.getApi().updateUserInfo(params.build());
        return new ObservableMap<>(source, new UserInfoUpdater(updateInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    public static boolean isGameVoiceEnabled() {
        // The key ends with the current uid, so each account has its own flag; e.g. uid 42 gives
        // KEY_GAME_VOICE42, and with no user info it is KEY_GAME_VOICE0.
        String key = "KEY_GAME_VOICE" + getUid();
        return (Boolean) readStorage(true, key, Boolean.class);
    }

    public static boolean isGameBgVoiceEnabled() {
        String key = "KEY_GAME_BG_VOICE" + getUid();
        return (Boolean) readStorage(true, key, Boolean.class);
    }

    public static String getAvatar() {
        UserInfo info = getUserInfo();
        // Each of these getters calls getUserInfo again, which may parse storage each time.
        return info != null && !TextUtils.isEmpty(info.avatar) ? info.avatar : null;
    }

    public static String getBrief() {
        UserInfo info = getUserInfo();
        return info != null && !TextUtils.isEmpty(info.brief) ? info.brief : "";
    }

    public static int getGender() {
        UserInfo info = getUserInfo();
        return info != null ? info.gender : 0;
    }

    public static String getNickname() {
        UserInfo info = getUserInfo();
        // Only a missing user info yields ""; a present info with a null nickname returns null.
        return info != null ? info.nickname : "";
    }

    public static String getPlayerId() {
        UserInfo info = getUserInfo();
        return info != null && !TextUtils.isEmpty(info.playerId) ? info.playerId : "";
    }

    public static long getUid() {
        UserInfo info = getUserInfo();
        return info != null ? info.uid : 0L;
    }

    /**
     * A null userInfo, skyWolf or gameSetting is stored as the JSON of an empty string, and
     * bindInfos becomes a new list, empty when the response has none.
     */
    public final void saveLoginInfo(LoginUserInfo response) {
        this.sid = response.sid;
        writeStorage(this.sid, "KEY_USER_SID", String.class);
        this.userInfo = response.userInfo;
        writeStorage(JsonUtil.toJson(this.userInfo != null ? this.userInfo : ""), "KEY_USER_INFO", String.class);
        this.skyWolf = response.skyWolf;
        writeStorage(JsonUtil.toJson(this.skyWolf != null ? this.skyWolf : ""), "KEY_USER_SKY_WOLF", String.class);
        this.gameSetting = response.gameSetting;
        writeStorage(JsonUtil.toJson(this.gameSetting != null ? this.gameSetting : ""), "KEY_GAME_SETTING", String.class);
        this.bindInfos = new ArrayList<>();
        if (response.bind_info != null) {
            this.bindInfos.addAll(response.bind_info);
        }
        writeStorage(JsonUtil.toJson(this.bindInfos), "KEY_BINDINFO", String.class);
    }

    /**
     * INSTANCE is created by JVM class initialization when SessionHolder is first used.
     */
    public static final class SessionHolder {
        public static final UserSession INSTANCE = new UserSession();
    }
}
