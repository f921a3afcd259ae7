/*
 * Drives the settings screen: it shows the sound and privacy switches, the app language, the
 * device country and the version strings, and it saves switch changes. The two sound switches
 * write a per-user boolean to UserSession storage and then call
 * NativeCallUnityApi.updateSettingManifest. The two privacy switches send a GameSetting update,
 * and its observer reports back through the SettingView methods. Each listener is attached only
 * after the switch's initial state is set, so loading saved values triggers no writes.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.y_2;

import com.google.gson.JsonObject;
import com.wejoy.weparty.R;
import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.internalLib.widgets.IOSSwitchButton;
import com.talvavia.weparty.model.bean.game.GameSetting;

import java.util.Locale;

import config.AppConfig;
import app.config.ConfigManager;
import app.locale.LocaleHelper;
import mvp.BasePresenter;
import app.svga.audio.AppUtils;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import app.util.JsonUtil;
import app.util4.AppInfo;

public class SettingFragment extends BaseFragment implements SettingView {

    public IOSSwitchButton          bgVoiceSwitch;
    public IOSSwitchButton          gameVoiceSwitch;
    public IOSSwitchButton          strangerInviteSwitch;
    public IOSSwitchButton          strangerMsgSwitch;
    public TextView                 languageTv;
    public TextView                 locationTv;
    public TextView                 appVersionTv;
    public TextView                 resVersionTv;

    /**
     * One listener serves all four switches and tells them apart by comparing the switch instance.
     */
    public final IOSSwitchButton.OnCheckedChangeListener switchListener = new IOSSwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(IOSSwitchButton iosSwitchButton, boolean newStatus) {
            if (iosSwitchButton == bgVoiceSwitch) {
                // Keys are per user: for uid 42 the key is KEY_GAME_BG_VOICE42, so each account
                // keeps its own value.
                String key = "KEY_GAME_BG_VOICE" + UserSession.getUid();
                UserSession.writeStorage(newStatus, key, Boolean.class);
            } else if (iosSwitchButton == gameVoiceSwitch) {
                String key = "KEY_GAME_VOICE" + UserSession.getUid();
                UserSession.writeStorage(newStatus, key, Boolean.class);
            } else if (iosSwitchButton == strangerInviteSwitch) {
                // With no presenter, the switch flips on screen but nothing is sent. The observer
                // confirms the new state on completion, or restores the previous state on error.
                if (presenter != null) {
                    SettingPresenter settingPresenter = (SettingPresenter) presenter;
                    GameSetting setting = new GameSetting();
                    // 1 allows, 2 forbids
                    setting.strangerInvite = newStatus ? 1 : 2;
                    UserSession.updateGameSetting(setting).subscribe(new StrangerInviteObserver(settingPresenter, newStatus));
                }
                // Returns early, so the privacy switches skip the manifest update below; only the
                // two sound switches reach it.
                return;
            } else if (iosSwitchButton == strangerMsgSwitch) {
                if (presenter != null) {
                    SettingPresenter settingPresenter = (SettingPresenter) presenter;
                    GameSetting setting = new GameSetting();
                    setting.strangerMsg = newStatus ? 1 : 2;
                    UserSession.updateGameSetting(setting).subscribe(new StrangerMsgObserver(settingPresenter, newStatus));
                }
                return;
            } else {
                return;
            }
            NativeCallUnityApi.updateSettingManifest(null);
        }
    };

    @Override
    public final BasePresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // game
        boolean bgEnable = UserSession.isGameBgVoiceEnabled();
        bgVoiceSwitch.setChecked(bgEnable);
        bgVoiceSwitch.setOnCheckedChangeListener(switchListener);

        boolean enable = UserSession.isGameVoiceEnabled();
        gameVoiceSwitch.setChecked(enable);
        gameVoiceSwitch.setOnCheckedChangeListener(switchListener);

        // privacy
        GameSetting gameSetting = UserSession.SessionHolder.INSTANCE.gameSetting;
        // If no setting is held in memory, the JSON saved under KEY_GAME_SETTING is parsed
        // instead; if that yields nothing either, both privacy switches show unchecked.
        if (gameSetting == null) {
            gameSetting = JsonUtil.fromJson((String) UserSession.readStorage("", "KEY_GAME_SETTING", String.class), GameSetting.class);
        }
        strangerInviteSwitch.setChecked(gameSetting != null && gameSetting.canInviteStranger());
        strangerInviteSwitch.setOnCheckedChangeListener(switchListener);
        strangerMsgSwitch.setChecked(gameSetting != null && gameSetting.canReceiveStrangerMsg());
        strangerMsgSwitch.setOnCheckedChangeListener(switchListener);

        // lang
        Locale locale = LocaleHelper.getAppLocale();
        languageTv.setText(y_2.b(locale));

        // Shows the config's name for the default locale's country plus the code, for example
        // value(FR) for an FR entry. A blank code, a missing table or entry, or any exception
        // keeps UNKNOWN.
        String location = "UNKNOWN";
        try {
            ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
            JsonObject countryCodes = configManager.getCountryCodes();
            String cc = Locale.getDefault().getCountry();
            if (countryCodes != null && !AppUtils.isBlank(cc) && countryCodes.has(cc)) {
                location = countryCodes.get(cc).getAsString() + "(" + cc + ")";
            }
        } catch (Throwable ignored) {
            location = "UNKNOWN";
        }
        locationTv.setText(location);

        // version
        String appInfo = String.format(getString(R.string.app_version), "v" + AppInfo.getVersionName());
        appVersionTv.setText(appInfo);
        String resInfo = String.format(getString(R.string.res_version), "v" + AppConfig.unityManifest.res_version);
        resVersionTv.setText(resInfo);
    }

    /**
     * Called by StrangerInviteObserver when the update call ends, to show the confirmed or
     * restored state.
     */
    @Override
    public final void setStrangerInviteChecked(boolean checked) {
        strangerInviteSwitch.setCheckedState(checked, false);
    }

    /**
     * Called by StrangerMsgObserver when the update call ends, to show the confirmed or restored
     * state.
     */
    @Override
    public final void setStrangerMsgChecked(boolean checked) {
        strangerMsgSwitch.setCheckedState(checked, false);
    }
}
