/*
 * Settles the stranger-invite switch after the setting update ends. On completion it shows the
 * requested state; on error it shows the opposite, which restores the state from before the tap.
 * Both paths go through the presenter's view, cast to SettingView.
 */
package app.settings;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

public final class StrangerInviteObserver extends ObserverAdapter<Boolean> {
    public final SettingPresenter presenter;
    public final boolean enabled;

    public StrangerInviteObserver(final SettingPresenter presenter, final boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        ((SettingView) presenter.view).setStrangerInviteChecked(!enabled);
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        ((SettingView) presenter.view).setStrangerInviteChecked(enabled);
    }
}
