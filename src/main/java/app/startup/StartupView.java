/*
 * Calls that the presenter and its observers make on the loading screen by casting: progress, the
 * upgrade, punish and retry dialogs, the login page and finishing.
 */
package app.startup;

import com.talvavia.weparty.model.bean.config.AppUpgradeConfig;
import com.talvavia.weparty.model.bean.user.PunishInfo;

public interface StartupView {

    void updateProgress(final int progress, final String msg);

    void showUpgradeDialog(final AppUpgradeConfig config);

    void showPunishDialog(final PunishInfo punishInfo);

    void showLoginPage();

    void onLoadFinished();

    void showLoadError(final String title, final String msg);

}
