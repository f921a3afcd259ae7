/*
 * Resumes a pending purchase after a sign-in event. A blank OpenToken extra fails the purchase
 * with code 2. Otherwise the listener logs in through UserSession. A different account than the
 * expected uid restarts MainActivity. The same account with bind info updates the login user
 * through NativeCallUnityApi, which is given a RunnableResponseCallback wrapping the retry action.
 * Every other outcome reports code 2 with the login-failed message.
 */
package pay.purchase;

import com.wejoy.weparty.R;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.brigde.api.RunnableResponseCallback;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import app.events.ActivityLifecycleHandler;

import app.events.bridge.EventBridge;

import app.svga.audio.AppUtils;

import app.user.UserSession;

public final class LoginSwitchListener implements EventBridge.EventCallback {
    public LoginSwitchListener(long uid, OrderCreateTask runnable, RewardCallbackWrapper purchaseRewardCallback) {
        this.uid = uid;
        this.retryAction = runnable;
        this.callback = purchaseRewardCallback;
    }

    @Override
    public final void onEvent(ActivityLifecycleHandler.ResultData signInState) {
        // Without an OpenToken there is nothing to log in with, so the purchase fails straight
        // away.
        if (!AppUtils.isBlank(signInState.extras.get("OpenToken"))) {
            UserSession.login(signInState).subscribe(new ObserverAdapter() {
                @Override
                public final void onError(Throwable t) {
                    LoginSwitchListener.this.callback.onFailure(2, WeApplication.instance.getResources().getString(R.string.pay_on_login_failed));
                }

                @Override
                public final void onNext(Object obj) {
                    LoginUserInfo loginUserInfo = (LoginUserInfo) obj;
                    long uid = loginUserInfo.userInfo.uid;
                    LoginSwitchListener loginSwitchListener = LoginSwitchListener.this;
                    // A different account signed in: restart instead of paying for it.
                    if (uid != loginSwitchListener.uid) {
                        MainActivity.restartActivity(2, " On Switch");
                    } else if (UserSession.hasBindInfo()) {
                        NativeCallUnityApi.updateLoginUser(loginUserInfo, new RunnableResponseCallback(loginSwitchListener.retryAction, 2));
                    } else {
                        String string = WeApplication.instance.getResources().getString(R.string.pay_on_login_failed);
                        loginSwitchListener.callback.onFailure(2, string);
                    }
                }
            });
            // The outcome is reported asynchronously by the observer above, so the failure path
            // below must not also run.
            return;
        }
        String string = WeApplication.instance.getResources().getString(R.string.pay_on_login_failed);
        this.callback.onFailure(2, string);
    }

    public final PurchaseRewardCallback callback;
    /**
     * Account the purchase was started for, compared with the uid returned by login.
     */
    public final long uid;
    /**
     * Runs inside RunnableResponseCallback after the login user is updated; LoginSwitchListener
     * passes an OrderCreateTask here.
     */
    public final Runnable retryAction;
}
