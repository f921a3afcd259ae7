/*
 * Runs after a profile update request returns, copying each field the request set into the
 * session's user info, saving it as JSON and passing it to the Unity bridge. The HTTP result is
 * not inspected; the local changes are applied whatever it says.
 */
package app.user;

import android.text.TextUtils;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.user.UpdateUserInfo;
import com.talvavia.weparty.model.bean.user.UserInfo;

import io.reactivex.functions.Function;
import app.util.JsonUtil;
import app.push.PushIdStore;

public final class UserInfoUpdater implements Function<HttpResult<String>, Boolean> {
    public final UpdateUserInfo updateInfo;

    public UserInfoUpdater(UpdateUserInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public Boolean apply(HttpResult<String> result) {
        // When the session holds no user info, this is a copy parsed from storage, which is then
        // installed into the session below.
        UserInfo info = UserSession.getUserInfo();
        UpdateUserInfo params = this.updateInfo;

        // Zero gender and empty strings mean "not changed", the same rule
        // UserSession.updateUserInfo uses when building the request.
        if (params.gender != 0) {
            info.gender = params.gender;
        }
        if (!TextUtils.isEmpty(params.nickname)) {
            info.nickname = params.nickname;
        }
        if (!TextUtils.isEmpty(params.area)) {
            info.area = params.area;
        }
        if (!TextUtils.isEmpty(params.pushId)) {
            String pushId = params.pushId;
            // The push id goes to PushIdStore's preferences, not into the user info.
            PushIdStore.prefs.put(pushId, "PUSH_ID", String.class);
        }
        if (!TextUtils.isEmpty(params.avatar)) {
            info.avatar = params.avatar;
        }
        // a single space clears the brief
        if (!TextUtils.isEmpty(params.brief)) {
            // e.g. a brief of " " is stored as "", so getBrief then returns "".
            info.brief = params.brief.equals(" ") ? "" : params.brief;
        }

        UserSession.SessionHolder.INSTANCE.userInfo = info;

        UserSession.writeStorage(JsonUtil.toJson(info != null ? info : ""), "KEY_USER_INFO", String.class);

        NativeCallUnityApi.updateUserInfo(info, null);

        return true;
    }
}
