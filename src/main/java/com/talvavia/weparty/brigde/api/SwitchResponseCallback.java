/*
 * One Callback class serves six unrelated continuations, and kind decides both how target is cast
 * and what the result means. Kind 0 answers a Unity bridge request with a serialized GameState.
 * Kind 1 finishes the startup remote config. Kind 2 uploads a picked avatar, and kind 3 shows or
 * hides a private chat notification banner. Kind 4 and the default fill an invite list. A kind
 * paired with the wrong target type fails with a ClassCastException, so creators must match them,
 * as getGameState does with its BridgeParam and kind 0.
 */
package com.talvavia.weparty.brigde.api;

import android.net.Uri;

import callback.Callback;
import chat.privatepage.PrivateChatFragment;
import io.reactivex.Observable;
import app.callbacks.ResultMapper;
import app.invite.InvitePresenter;
import app.invite.InviteView;
import app.util.JsonUtil;
import app.startup.StartupPresenter;
import app.startup.StartupView;
import app.notify.NotificationHelper;
import app.profile.AvatarUploadObserver;
import app.profile.UserInfoFragment;
import app.remoteconfig.RemoteConfigCache;
import media.image.StringResUtil;
import app.tracking.ThinkingTracker;
import app.upload.UploadHelper;
import util.ValueChecker;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.bridge.game.GameState;
import com.talvavia.weparty.model.bean.social.StateUserModel;
import com.talvavia.weparty.model.bean.upload.FileType;
import com.talvavia.weparty.model.bean.upload.UploadOptions;
import com.talvavia.weparty.model.bean.upload.UploadType;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchResponseCallback implements Callback {
    public final int kind;
    public final Object target;

    public SwitchResponseCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (kind) {
            case 0:
                // The param is the original Unity request, so the GameState JSON goes back to it
                // with code 200.
                UnityCallNativeApi.responseSuccess((BridgeParam) target, JsonUtil.toJson((GameState) obj));
                return;
            case 1:
                StartupPresenter startupPresenter = (StartupPresenter) this.target;
                boolean configSuccess = ((Boolean) obj).booleanValue();
                // Only a response that finds fetchDone clear sets it and attempts the A/B config
                // load. The load runs only if fetchStarted is set, and an exception or an
                // unstarted fetch is tracked as ABTestConfigError. Later responses skip straight
                // to the push below.
                AtomicBoolean atomicBoolean = RemoteConfigCache.fetchDone;
                if (!atomicBoolean.get()) {
                    atomicBoolean.set(true);
                    if (RemoteConfigCache.fetchStarted.get()) {
                        try {
                            RemoteConfigCache.loadAbTestConfig();
                        } catch (Throwable th) {
                            th.printStackTrace();
                            ThinkingTracker.track("ABTestConfigError", null);
                        }
                    } else {
                        ThinkingTracker.track("ABTestConfigError", null);
                    }
                }
                // The current map is pushed to Unity on every response, whether or not it was
                // loaded just now.
                NativeCallUnityApi.UpdateABTestConfig(RemoteConfigCache.abTestMap);
                // On success, 5 is added to the startup progress; on failure, the load error uses
                // the same string resource for both arguments.
                if (configSuccess) {
                    startupPresenter.addProgress(5);
                    return;
                } else {
                    ((StartupView) startupPresenter.view).showLoadError(StringResUtil.getString(R.string.load_config_failed_please_retry_download), StringResUtil.getString(R.string.load_config_failed_please_retry_download));
                    return;
                }
            case 2:
                UserInfoFragment userInfoFragment = (UserInfoFragment) this.target;
                List<ImageItem> list = (List) obj;
                // A null or empty selection does nothing; only the first picked image is uploaded.
                if (list != null && list.size() >= 1) {
                    Uri uri = list.get(0).uri;
                    // The picture is compressed, limited to a max file size of 2000000 and tagged
                    // as an avatar upload, then mapped and observed together with the fragment and
                    // the uri.
                    Observable uploadSource = UploadHelper.preparePicture(UploadOptions.builder(uri, FileType.Picture).setMaxFileSize(2000000).setNeedCompress(true).setUploadType(UploadType.AVATAR));
                    ResultMapper resultMapper = new ResultMapper(18);
                    uploadSource.map(resultMapper).subscribe(new AvatarUploadObserver(userInfoFragment, uri));
                    return;
                }
                return;
            case 3:
                PrivateChatFragment privateChatFragment = (PrivateChatFragment) this.target;
                Person other = (Person) obj;
                // The banner is hidden (8 is View.GONE) when the conversation key is not valid or
                // notifications are already enabled. Otherwise it names the other person and turns
                // visible (0), as for a valid key with notifications switched off.
                if (!ValueChecker.isValid(privateChatFragment.conversationKey) || NotificationHelper.isNotificationEnabled(privateChatFragment.requireContext())) {
                    privateChatFragment.notificationBanner.setVisibility(8);
                    return;
                } else {
                    privateChatFragment.notificationBanner.setBannerTips(privateChatFragment.getString(R.string.notification_banner_tips_with_target, other.getNickname()));
                    privateChatFragment.notificationBanner.setVisibility(0);
                    return;
                }
            case 4:
                ((InviteView) target).showUsers((List) obj);
                return;
            default:
                InvitePresenter invitePresenter = (InvitePresenter) this.target;
                List<StateUserModel> users = (List) obj;
                // Only a non-empty list whose first user has a state other than 0 switches the
                // view to tab 2 and shows the users; an empty list, or one whose first state is 0,
                // shows nothing.
                if (users.size() > 0 && users.get(0).state.state != 0) {
                    ((InviteView) invitePresenter.view).setTab(2);
                    ((InviteView) invitePresenter.view).showUsers(users);
                    return;
                }
                return;
        }
    }
}
