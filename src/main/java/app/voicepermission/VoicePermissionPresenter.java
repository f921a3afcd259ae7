/*
 * Gates voice features in MainActivity on microphone permission and a complete profile, and
 * handles two EventBus events on the main thread. checkAudioPermission picks the permissions for
 * the SDK level, asks requestAudioPermission, and on a grant also requires a gender and nickname.
 * requestAudioPermission answers at once when permission is already granted. Otherwise it uses the
 * system prompt on the first attempt and falls back to requestPermissionWithDialog, whose dialog
 * is used directly on later attempts because showing it sets a stored preference. The dialog's
 * callbacks answer through a PublishSubject. The event handlers switch between fullscreen and
 * content views and show invite popups.
 */
package app.voicepermission;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import app.billing.AnalyticsEvent;
import config.AppConfig;
import app.dialog.ConfirmDialog;
import app.invite2.InvitePopup;
import app.presenter.ActivityPresenter;
import app.profile2.NameDialogFragment;
import app.push.PushIdStore;
import app.svga.audio.AppUtils;
import app.user.UserInfoCache;
import app.user.UserSession;
import app.util4.PermissionAction;
import app.util4.PermissionUtil;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.event.InvitePushEvent;
import com.talvavia.weparty.model.bean.event.ShowNativeViewEvent;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Function;

public final class VoicePermissionPresenter extends ActivityPresenter<MainActivity> {

    public VoicePermissionPresenter(MainActivity activity) {
        super(activity);
    }

    /**
     * 需要麦克风权限
     */

    public final Observable<Boolean> checkAudioPermission() {
        Observable<Boolean> result;
        // From Android 12 (API 31), BLUETOOTH_CONNECT is a runtime permission, so it is requested
        // together with RECORD_AUDIO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            result = requestAudioPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            result = requestAudioPermission(Manifest.permission.RECORD_AUDIO);
        }
        // A false result passes through unchanged; true is turned into the profile check below.
        return result.flatMap(new Function<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(Boolean audioPermissionGranted) {
                Observable<Boolean> returnValue;
                if (!audioPermissionGranted) {
                    returnValue = Observable.just(audioPermissionGranted);
                } else {
                    // A gender of 0 or a blank nickname opens the name dialog, and the stream then
                    // emits whatever its resultSubject emits instead of true.
                    if (UserSession.getGender() == 0 || AppUtils.isBlank(UserSession.getNickname())) {
                        /* 展示取名对话框 */
                        NameDialogFragment dialogFragment = new NameDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("Key_Scene", 1);
                        dialogFragment.setArguments(bundle);
                        returnValue = ((NameDialogFragment) dialogFragment.bindContext((MainActivity) activity)).resultSubject;
                    } else {
                        returnValue = Observable.just(true);
                    }
                }
                return returnValue;
            }
        });
    }

    /**
     * 请求权限
     *
     * @return 是否授权成功
     */
    public final Observable<Boolean> requestAudioPermission(final String... permissions) {
        // Already granted: emit true with no analytics event and no preference change.
        if (PermissionUtil.hasPermissions((MainActivity) activity, permissions)) {
            return Observable.just(true);
        }

        // The flag defaults to false and is set to true by requestPermissionWithDialog. For
        // example, the first call without a grant skips the dialog and shows the system prompt. A
        // denial there shows the dialog and stores true, so the next call goes straight to the
        // dialog.
        boolean alreadyShowAudioPermission = (Boolean) PushIdStore.prefs.get(false,
                "SHOW_AUDIO_PERMISSION", Boolean.class);
        if (alreadyShowAudioPermission) {
            new AnalyticsEvent("PermissionVoiceApply").send();
            return requestPermissionWithDialog(permissions);
        } else {
            new AnalyticsEvent("PermissionVoiceApply").send();
            return PermissionUtil.requestPermissions((MainActivity) activity, permissions)
                    .flatMap(new Function<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> apply(Boolean result) {
                            Observable<Boolean> judge;
                            if (result) {
                                new AnalyticsEvent("PermissionVoiceApplySuccess").send();
                                judge = Observable.just(true);
                            } else {
                                // A denial at the system prompt falls back to the explanatory
                                // dialog.
                                judge = requestPermissionWithDialog(permissions);
                            }
                            return judge;
                        }
                    });
        }
    }

    /**
     * 第二次请求麦克风权限的话，会弹一个框。里面有个拒绝按钮，点击拒接按钮，才会走到PermissionDenyAction
     *
     * @param permissions 需要请求的权限
     */
    public final PublishSubject<Boolean> requestPermissionWithDialog(String... permissions) {
        // A PublishSubject replays nothing, so only subscribers present when the user answers the
        // dialog receive the result.
        PublishSubject<Boolean> permissionSubject = PublishSubject.create();

        AtomicBoolean rationaleFLag = new AtomicBoolean();
        // Each pass overwrites the flag, so only the last permission's state remains. For
        // RECORD_AUDIO plus BLUETOOTH_CONNECT, it reflects BLUETOOTH_CONNECT. True means the
        // system would not show a rationale for that permission.
        for (String permission : permissions) {
            rationaleFLag.set(!ActivityCompat.shouldShowRequestPermissionRationale((MainActivity) activity, permission));
        }

        ConfirmDialog configSHowAudioPermissionControl = new ConfirmDialog();
        configSHowAudioPermissionControl.title = ((MainActivity) activity).getString(R.string.can_not_enter_game_room);
        configSHowAudioPermissionControl.message = ((MainActivity) activity).getString(R.string.audio_permission_tips);
        configSHowAudioPermissionControl.positiveText = ((MainActivity) activity).getString(R.string.goto_open);
        configSHowAudioPermissionControl.width = -2;
        configSHowAudioPermissionControl.cancelable = true;
        // The confirm callback receives the same flag and subject; cancel emits false through
        // PermissionDenyAction.
        configSHowAudioPermissionControl.confirmCallback = new PermissionAction(this, permissions, rationaleFLag, permissionSubject, 1);
        configSHowAudioPermissionControl.cancelCallback = new PermissionDenyAction(permissionSubject);
        configSHowAudioPermissionControl.tracked = true;
        configSHowAudioPermissionControl.pageName = "麦克风授权弹窗";
        configSHowAudioPermissionControl.pageUrl = "weparty://voicePermissionAccessDialog";
        configSHowAudioPermissionControl.show((MainActivity) activity);

        // This is recorded after the dialog is shown, so every later request that lacks the
        // permission goes straight to this dialog.
        PushIdStore.prefs.put(true, "SHOW_AUDIO_PERMISSION", Boolean.class);

        return permissionSubject;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUnityViewEvent(final ShowNativeViewEvent event) {
        MainActivity mainActivity = (MainActivity) activity;
        // unityActive is true exactly while the native view is hidden.
        mainActivity.unityActive = !event.visible;
        // When the native view is hidden, the window switches to fullscreen and the content
        // container is hidden; the else branch reverses both.
        if (!event.visible) {
            // A failure while changing window flags is only printed, so the container visibility
            // still changes.
            try {
                mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Throwable me) {
                me.printStackTrace();
            }
            View contentContainer = mainActivity.findViewById(R.id.content_container);
            contentContainer.setVisibility(View.GONE);
        } else {
            try {
                mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } catch (Throwable me) {
                me.printStackTrace();
            }
            View contentContainer = mainActivity.findViewById(R.id.content_container);
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitePushEvent(final InvitePushEvent event) {
        // Looks up the user for event.uid asynchronously. No observeOn is applied here, so onNext
        // runs on whatever thread that lookup emits on.
        UserInfoCache.getUserInfoAsync(event.uid).subscribe(new ObserverAdapter<Person>() {
            @Override
            public void onNext(Person person) {
                try {
                    // The popup anchors to the Unity overlay container in unity mode, and to the
                    // normal content container otherwise. Any failure is printed and the popup is
                    // skipped.
                    View container = ((MainActivity) activity).findViewById(
                            AppConfig.unityMode ? R.id.overlay_unity_container : R.id.content_container);
                    InvitePopup.show(container, person, event);
                } catch (Throwable me) {
                    me.printStackTrace();
                }
            }
        });
    }
}
