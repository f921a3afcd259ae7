/*
 * Runs after a game-setting update request returns and merges the requested stranger settings into
 * the session. A failed result throws HttpException instead. On success, the current setting comes
 * from memory, else from the stored JSON, else the request object itself; nonzero fields are
 * copied onto it, and it is installed in UserSession and written back to storage.
 */
package app.user;

import com.talvavia.weparty.model.bean.game.GameSetting;
import com.talvavia.weparty.model.bean.server.HttpResult;

import io.reactivex.functions.Function;
import app.net.error.HttpException;
import app.util.JsonUtil;

public final class GameSettingUpdater implements Function<HttpResult<String>, Boolean> {
    public final GameSetting setting;

    public GameSettingUpdater(GameSetting setting) {
        this.setting = setting;
    }

    @Override
    public Boolean apply(HttpResult<String> result) throws HttpException {
        if (!result.isSuccess()) {
            throw HttpException.fromResult(result);
        }
        UserSession session = UserSession.SessionHolder.INSTANCE;

        GameSetting settingCache = session.gameSetting != null
                ? session.gameSetting
                : JsonUtil.fromJson((String) UserSession.readStorage("", "KEY_GAME_SETTING", String.class), GameSetting.class);

        // When nothing is cached or stored, the request object becomes the cache, so the copies
        // below write its fields onto itself.
        if (settingCache == null) {
            settingCache = this.setting;
        }

        // Zero means the field was not part of the update; e.g. strangerInvite 2 with strangerMsg
        // 0 changes only strangerInvite.
        if (this.setting.strangerInvite != 0) {
            settingCache.strangerInvite = this.setting.strangerInvite;
        }
        if (this.setting.strangerMsg != 0) {
            settingCache.strangerMsg = this.setting.strangerMsg;
        }

        session.gameSetting = settingCache;
        UserSession.writeStorage(JsonUtil.toJson(settingCache != null ? settingCache : ""), "KEY_GAME_SETTING", String.class);

        return true;
    }
}
