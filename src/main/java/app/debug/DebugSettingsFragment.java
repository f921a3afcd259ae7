/*
 * Debug screen that shows the active and preset base URLs and a dump of device and user
 * identifiers. Clicks from the bound views all reach onSwitchClick, which picks an action by view
 * id. The actions switch the base URL, reset or regenerate the device ID, clear the login, copy
 * the dump or save a language code. Most actions write to the StoreHolder store and then kill the
 * process, so the change takes effect only on the next start.
 */
package app.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wejoy.weparty.R;

import app.chat.ToastUtil;
import app.navigation.ActivityUtils;
import config.AppConfig;
import app.util2.DeviceUtils;
import app.locale.DevLocaleStore;
import app.storage.StoreHolder;
import app.svga.audio.AppUtils;
import app.threadpool.MainThreadScheduler;
import app.ui.fragment.BaseFragment;
import app.user.UserSession;
import solver.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Debug settings screen: environment switching, device-ID reset, data inspection, language switching.
 */
public class DebugSettingsFragment extends BaseFragment {
    public static int clickCount = 0;

    // ---- View references (bound by DebugSettingsBinder) ----

    public TextView currentUrlText;      // curreent_url     — active environment URL
    public TextView switchDevUrlText;    // switch_dev_url   — dev env URL hint
    public TextView switchPreUrlText;    // switch_pre_url   — pre env URL hint
    public TextView switchReleaseUrlText;// switch_release_url — release env URL hint
    public TextView dataContentText;     // tv_data_content  — device/user data dump
    public EditText switchUrlInput;      // switch_url_txt   — custom URL input



    @Override
    public final int getLayoutId() {
        // This layout must contain every id that DebugSettingsBinder requires, or binding throws.
        return R.layout.fragment_coloregg;
    }

    /**
     * Dispatch for every forwarded click; an id that matches no case falls through and does
     * nothing. Cases that kill the process never reach their break.
     */
    public final void onSwitchClick(View v) {
        switch (v.getId()) {
            case R.id.switch_dev:
                // The preset dev and custom-dev buttons store the debug flag as true; the pre,
                // release and custom-release buttons store it as false.
                applyEnvAndRestart("http://203.0.113.10:8800/", true);
                break;
            case R.id.switch_dev_c:
                // Uses the input text exactly as typed, with no check, so empty input stores an
                // empty base URL.
                applyEnvAndRestart(switchUrlInput.getText().toString(), true);
                break;
            case R.id.switch_pre:
                applyEnvAndRestart("http://203.0.113.20:8800/", false);
                break;
            case R.id.switch_release:
                applyEnvAndRestart("https://api.sample.example/", false);
                break;
            case R.id.switch_release_c:
                applyEnvAndRestart(switchUrlInput.getText().toString(), false);
                break;
            case R.id.tv_clean_did: {
                String filePath = Environment.getExternalStorageDirectory() + "/.system_wp_did";
                try {
                    // Failures are swallowed so the delete and the store reset below still run
                    // when the file is missing or unreadable.
                    ActivityUtils.clearFile(filePath);
                } catch (Exception ignored) {
                }
                filePath = Environment.getExternalStorageDirectory() + "/.system_wp_did";
                File file = new File(filePath);
                try{
                    // File.delete returns false rather than throwing when the file does not exist,
                    // so the catch only covers other errors.
                    file.delete();
                }catch (Throwable t){
                    t.printStackTrace();
                }
                // The store takes the value first and the key second, so this writes an empty
                // string under weparty_did.
                StoreHolder.getInstance().store.put("", "weparty_did", String.class);
                ActivityUtils.deviceId = "";
                UserSession.clearLoginCache();
                ToastUtil.showToast("清除成功，请重启生效：");
                // Killing the process here means the cleared ID is not reused in memory; the toast
                // may not stay visible long.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }
            case R.id.tv_exit_user:
                UserSession.clearLoginCache();
                // Unlike the ID cases, the process is not killed at once; the posted task runs on
                // the main thread after 2000 ms.
                MainThreadScheduler.postDelayed(new butterknife.internal.ExitProcessTask(2), 2000L);
                break;
            case R.id.tv_renew_did: {
                // Reuses an ID already made in this process; otherwise it builds "uuid_" plus a
                // random id and caches it. For example, random "abc" becomes "uuid_abc", or
                // "XposedBridge_uuid_abc" when Xposed is detected.
                String newDeviceId = DeviceUtils.fallbackId;
                if (newDeviceId == null) {
                    String content = "uuid_" + DeviceUtils.generateRandomId();
                    String last = "";
                    if (DeviceUtils.isXposedPresent()) {
                        last = "XposedBridge_";
                    }
                    newDeviceId = StringUtils.concat(last, content);
                    DeviceUtils.fallbackId = newDeviceId;
                }
                ActivityUtils.deviceId = newDeviceId;
                Log.e("sampleapp", "createDebugDid: " + ActivityUtils.deviceId);
                // The ID is written to both the ID file and the store so the next start reads the
                // new value.
                AppUtils.writeIdFile(ActivityUtils.deviceId);
                StoreHolder.getInstance().store.put(ActivityUtils.deviceId, "weparty_did", String.class);
                UserSession.clearLoginCache();
                ToastUtil.showToast("重新生成成功，请重启生效：");
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }
            case R.id.tv_data_content: {
                // String.valueOf turns the CharSequence from getText into a String for the clip.
                String message = String.valueOf(dataContentText.getText());
                ClipData clipData = ClipData.newPlainText("Label", message);
                ((ClipboardManager) AppUtils.app.getSystemService("clipboard")).setPrimaryClip(clipData);
                ToastUtil.showToast("内容复制到了剪切板");
                break;
            }
            case R.id.tv_us:
                // The code 2, 1 or 0 is saved before the host activity is finished, so the chosen
                // value is persisted whatever happens next.
                DevLocaleStore.saveDevLocale(this.getActivity(), 2);
                this.getActivity().finish();
                break;
            case R.id.tv_ja:
                DevLocaleStore.saveDevLocale(this.getActivity(), 1);
                this.getActivity().finish();
                break;
            case R.id.tv_ch:
                DevLocaleStore.saveDevLocale(this.getActivity(), 0);
                this.getActivity().finish();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder must already have set the view fields; any still null makes the setText calls
        // below throw.
        super.onViewCreated(view, savedInstanceState);
        // Reading the field runs AppConfig's static initialisation
        String ignored = AppConfig.is_debug_env;
        // Show the active URL, fallback to release if none saved
        currentUrlText.setText((String) StoreHolder.getInstance().store.get("https://api.sample.example/", "base_url", String.class));
        switchDevUrlText.setText("http://203.0.113.10:8800/");
        switchPreUrlText.setText("http://203.0.113.20:8800/");
        switchReleaseUrlText.setText("https://api.sample.example/");

        // setText replaces the earlier text and each later line appends, so the dump is rebuilt
        // rather than duplicated when the view is created again.
        dataContentText.setText("设备id：" + ActivityUtils.getDeviceId() + "\n");
        dataContentText.append("gaid：" + DeviceUtils.cachedId + "\n");
        dataContentText.append("uid：" + UserSession.getUid() + "\n");
        dataContentText.append("sid：" + UserSession.getSid() + "\n");
        // Formats a fixed millisecond constant, not the current time, with a month-day hour:minute
        // pattern.
        dataContentText.append("build time ：" + new SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA).format(Long.valueOf(1700819254546L)));
    }

    // ---- Environment switching ----

    /**
     * Persist the new base URL and the debug-environment flag, then
     * kill the process so the new URL takes effect on the next start.
     *
     * @param url     the base URL to use
     * @param isDebug true to mark this as a debug environment
     */
    public static void applyEnvAndRestart(String url, boolean isDebug) {
        // Reading the field runs AppConfig's static initialisation
        String ignored = AppConfig.is_debug_env;
        // Both settings are written before the process is killed, so the next start reads the new
        // URL together with the matching flag.
        StoreHolder.getInstance().store.put(url, "base_url", String.class);
        StoreHolder.getInstance().store.put(isDebug, "is_debug_env", Boolean.class);
        UserSession.clearLoginCache();
        ToastUtil.showToast("设定成功，请重启生效");
        // Nothing after this runs, so any work a caller places after applyEnvAndRestart never
        // happens.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
