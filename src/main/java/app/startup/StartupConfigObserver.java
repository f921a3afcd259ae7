/*
 * Receives the boolean outcome of applying the startup config. On success it adds 15 progress
 * points and makes sure the country code table is loaded, from its cached file or by download. It
 * then either shows the upgrade dialog or moves on to presenter.checkLogin; on failure it shows
 * the retry error. Any exception in the country code step is only printed, so the upgrade and
 * login step still runs.
 */
package app.startup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.config.AppUpgradeConfig;
import com.talvavia.weparty.model.bean.config.GameConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;

import java.io.File;

import app.config.ConfigLoadCallback;
import app.config.ConfigManager;
import media.image.StringResUtil;
import app.observer.ResultObserver;
import app.svga.audio.AppUtils;
import app.storage2.StoragePaths;
import app.util3.FileUtils;
import app.util4.AppInfo;
import app.util4.Downloader;

public final class StartupConfigObserver extends ResultObserver {

    public final StartupPresenter presenterRef;

    @Override
    public final void onResult(final Object o) {
        // Unboxing throws NullPointerException if a null result is delivered.
        final boolean success = (boolean)o;
        if (success) {
            this.presenterRef.addProgress(15);
            final ConfigManager instance = ConfigManager.InstanceHolder.INSTANCE;
            final StartupConfig startupConfig = instance.startupConfig;
            // A missing startupConfig or gameConfig is replaced by a new default object, so the
            // chain reaches countryCode without a null check at each step.
            final GameConfig gameConfig = (startupConfig == null ? new StartupConfig() : startupConfig).gameConfig;
            final String countryUrl = (gameConfig == null ? new GameConfig() : gameConfig).countryCode;
            try {
                if (!AppUtils.isBlank(countryUrl)) {
                    // The file name is the text after the last slash, so "cfg/codes.json" gives
                    // "codes.json"; with no slash, lastIndexOf returns -1 and the whole string is
                    // used.
                    final String name = countryUrl.substring(countryUrl.lastIndexOf("/") + 1);
                    final String configDir = StoragePaths.configDir;
                    // No separator is added here, so configDir must already end with one.
                    final String localName = configDir + name;
                    // Use the cached country code file, otherwise download it
                    boolean loaded = false;
                    if (new File(localName).exists()) {
                        try {
                            instance.countryCodes = (JsonObject)JsonParser.parseString(FileUtils.readFileText(configDir, name));
                            loaded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A cache file that fails to read or parse is deleted, leaving loaded
                            // false so the next step downloads it again.
                            new File(localName).delete();
                        }
                    }
                    if (!loaded) {
                        final ConfigLoadCallback subscriber = new ConfigLoadCallback(name);
                        Downloader.download(new Downloader.DownloadRequest(countryUrl, localName), false, subscriber);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            final StartupPresenter presenter = this.presenterRef;
            final AppUpgradeConfig upgradeConfig = instance.getUserConfig().getAppUpgradeConfig();
            final String version = "" + AppInfo.getVersionName();
            // Compared part by part as numbers: the dialog appears when newVersion is later than
            // the installed version name, for example "2.3.10" after "2.3.9".
            if (upgradeConfig.newVersion != null && compareVersions("" + upgradeConfig.newVersion, version) > 0) {
                ((StartupView)presenter.view).showUpgradeDialog(upgradeConfig);
            }
            else {
                presenter.checkLogin();
            }
        }
        else {
            ((StartupView)this.presenterRef.view).showLoadError(StringResUtil.getString(R.string.load_config_failed_please_retry), StringResUtil.getString(R.string.load_config_failed_please_retry));
        }
    }

    /**
     * Compares dotted version names part by part, numerically where both parts are numbers (a
     * missing part counts as 0), else as text.
     */
    public static int compareVersions(final String first, final String second) {
        // Split takes a regex, hence the escaped dot. "2.3" against "2.3.0" gives 0, since the
        // missing part counts as "0"; "2.10" against "2.9" is positive.
        final String[] a = first.split("\\.");
        final String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            final String x = i < a.length ? a[i].trim() : "0";
            final String y = i < b.length ? b[i].trim() : "0";
            int result;
            try {
                // Long.parseLong throws for empty, non-numeric or too-large parts, which switches
                // to String.compareTo; for example "0-beta" against "0" is positive because it is
                // longer. Only the sign of the result is meaningful.
                result = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                result = x.compareTo(y);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public StartupConfigObserver(final StartupPresenter presenterRef) {
        super();
        this.presenterRef = presenterRef;
    }
}
