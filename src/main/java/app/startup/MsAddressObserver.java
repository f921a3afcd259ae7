/*
 * Observer for the media server address request made after login. Each emitted config adds 5
 * points to the startup progress, and an error shows the retry dialog titled with the exception
 * message.
 */
package app.startup;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.config.MsAddressConfig;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import media.image.StringResUtil;

public final class MsAddressObserver extends ObserverAdapter {

    public final StartupPresenter presenter;

    @Override
    public final void onNext(final Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // MsAddressConfig.
        final MsAddressConfig config = (MsAddressConfig)o;
        this.presenter.addProgress(5);
    }

    @Override
    public final void onError(final Throwable throwable) {
        ((StartupView) this.presenter.view).showLoadError(throwable.getMessage(), StringResUtil.getString(R.string.load_config_failed_please_retry));
    }

    public MsAddressObserver(final StartupPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
