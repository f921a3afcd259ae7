/*
 * Presenter for SettingFragment; the stranger-setting observers reach the view through it.
 */
package app.settings;

import mvp.BasePresenter;

public final class SettingPresenter extends BasePresenter {

    public SettingPresenter(SettingView view) {
        super(view);
    }
}
