/*
 * Callbacks the stranger-setting observers use to set the privacy switches.
 */
package app.settings;

public interface SettingView {

    void setStrangerMsgChecked(boolean checked);

    void setStrangerInviteChecked(boolean checked);

}
