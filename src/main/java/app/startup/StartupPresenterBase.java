/*
 * Abstract presenter that the fragment calls by casting. The fragment calls startLoading,
 * onUnityResourceProgress and onHomeShown, fetchUserInfoFromToken takes a sign-in result, and
 * StartupPresenter implements them all.
 */
package app.startup;

import com.talvavia.weparty.model.bean.bridge.net.ProgressInfo;

import app.events.ActivityLifecycleHandler;
import mvp.BasePresenter;

public abstract class StartupPresenterBase extends BasePresenter {

    public StartupPresenterBase(final StartupView view) {
        super(view);
    }

    public abstract void startLoading(int loadFrom);

    public abstract void checkLogin();

    public abstract void onUnityResourceProgress(ProgressInfo progressInfo);

    public abstract void onHomeShown();

    public abstract void fetchUserInfoFromToken(ActivityLifecycleHandler.ResultData signInState);

}
