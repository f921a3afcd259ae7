/*
 * Drives the startup sequence and the progress bar behind StartupView. Progress is the sum of
 * progressCounter, raised by addProgress as steps finish, and currentProgress, the Unity resource
 * download's share of up to 69 points; whenever the sum reaches 100, the view's onLoadFinished is
 * called. startLoading starts the Remote Config fetch and loads the startup config, which
 * StartupConfigObserver turns into an upgrade dialog or checkLogin. checkLogin and
 * fetchUserInfoFromToken lead to fetchUserInfo, whose success records the user in the analytics
 * SDKs. Unless the user is punished, it then starts the media server address, push id, friend and
 * SVGA requests.
 */
package app.startup;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.wejoy.weparty.R;
import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.brigde.api.SwitchResponseCallback;
import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.bridge.net.ProgressInfo;
import com.talvavia.weparty.model.bean.config.StartupConfig;
import com.talvavia.weparty.model.bean.user.LoginUserInfo;
import com.talvavia.weparty.model.bean.user.PunishInfo;
import com.talvavia.weparty.model.bean.user.UpdateUserInfo;
import com.talvavia.weparty.model.bean.user.UserInfo;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.ResultMapper;
import app.callbacks.TaskStep;
import app.chat.ToastUtil;
import app.config.ConfigManager;
import okhttp3.FormBody;
import app.kv.MmkvStore;
import media.image.StringResUtil;
import net.ApiClient;
import app.net.error.HttpException;
import app.push.PushIdStore;
import app.push.PushIdUpdateSubscriber;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.remoteconfig.RemoteConfigCache;
import app.events.ActivityLifecycleHandler;
import app.friend.FriendStore;
import app.social.SvgaLoader;
import app.svga.audio.AppUtils;
import app.task.ConfigTask;
import app.threadpool.MainThreadScheduler;
import app.tracking.AppsFlyerTracker;
import app.tracking.ThinkingTracker;
import app.user.UserSession;
import mvp.BasePresenter;

import scheduler.android.AndroidSchedulers;
public final class StartupPresenter extends StartupPresenterBase {

    /**
     * Points from finished steps; reset to 0 by each startLoading.
     */
    public final AtomicInteger progressCounter = new AtomicInteger();

    /**
     * Unity resource share, 0 to 69; set to 0 on a resource error.
     */
    public int currentProgress = 0;

    /**
     * Copied from the fragment; only 0 lets checkLogin reuse a saved session.
     */
    public int loadFrom = 0;

    public StartupPresenter(final StartupView view) {
        super(view);
    }

    @Override
    public final void startLoading(final int loadFrom) {
        this.loadFrom = loadFrom;
        // Only the step counter is reset; currentProgress keeps its value, and addProgress(0)
        // redraws the bar from the sum.
        this.progressCounter.set(0);
        this.addProgress(0);
        Log.e("weparty", "loadStartupConfig start");
        
        RemoteConfigCache.remoteConfig = FirebaseRemoteConfig.getInstance();

        // A minimum fetch interval of 3600 seconds lets Remote Config reuse values fetched within
        // the last hour; a single fetch may take at most five seconds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .setFetchTimeoutInSeconds(5)
                .build();
        RemoteConfigCache.remoteConfig.setConfigSettingsAsync(configSettings);

        // 异步获取最新的配置参数
        RemoteConfigCache.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new AppUtils());

        // The startup config does not wait for the Remote Config fetch above. A config already
        // held by ConfigManager is replayed with Observable.just; otherwise it is requested over
        // HTTP.
        final StartupConfig startupConfig = ConfigManager.InstanceHolder.INSTANCE.startupConfig;
        Object http;
        if (startupConfig != null) {
            http = Observable.just(startupConfig);
        } else {
            final HttpApi api = ApiClient.getApi();
            final HashMap params = new HashMap();
            final FormBody.Builder paramsBuilder = new FormBody.Builder();
            // params is empty here, so the request body carries no fields.
            for (final String key : (Set<String>) params.keySet()) {
                paramsBuilder.add(key, String.valueOf(params.get(key)));
            }
            http = api.getConfig(paramsBuilder.build()).flatMap(new TaskStep(13));
        }
        ((Observable) http).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler()).subscribe(new ObserverAdapter() {
            @Override
            public final void onError(final Throwable e) {
                ((StartupView) StartupPresenter.this.view).showLoadError(e.getMessage(), StringResUtil.getString(R.string.load_config_failed_please_retry));
            }

            @Override
            public final void onNext(final Object t) {
                final StartupConfig config = (StartupConfig) t;
                final StartupConfigObserver configObserver = new StartupConfigObserver(StartupPresenter.this);
                Log.e("weparty", "loadStartupConfig end");
                // The config and observer go to ConfigTask 1, posted 300 ms later on the main
                // thread; the observer then receives a boolean success result.
                MainThreadScheduler.postDelayed(new ConfigTask(1, config, configObserver), 300L);
            }

        });
    }

    @Override
    public final void onUnityResourceProgress(final ProgressInfo progressInfo) {
        // A failed download drops the resource share to 0 and shows the download retry dialog
        // without touching the step counter.
        if (progressInfo.isError) {
            this.currentProgress = 0;
            ((StartupView) this.view).showLoadError(StringResUtil.getString(R.string.load_config_failed_please_retry_download), StringResUtil.getString(R.string.load_config_failed_please_retry_download));
            return;
        }
        // The resource download fills up to 69 points of the progress bar
        final int value = progressInfo.value;
        // Progress of 100 or more gives exactly 69; below that, the share is value * 0.69
        // truncated, so 50 gives 34 and 99 gives 68.
        if (value >= 100) {
            this.currentProgress = 50 + 19;
        }
        else {
            this.currentProgress = (int)(value * 0.01f * 69.0f);
        }
        // This uses the same sum and finish check as addProgress; onLoadFinished runs on every
        // update whose sum is at least 100, not only the first.
        final int overallProgress = this.progressCounter.get() + this.currentProgress;
        ((StartupView) this.view).updateProgress(overallProgress, progressInfo.msg);
        if (overallProgress >= 100) {
            ((StartupView) this.view).onLoadFinished();
        }
    }

    /**
     * Adds step to the counter and redraws with a null message; a step of 0 only redraws.
     */
    public final void addProgress(final int step) {
        final AtomicInteger counter = this.progressCounter;
        counter.addAndGet(step);
        final int overallProgress = counter.get() + this.currentProgress;
        ((StartupView) this.view).updateProgress(overallProgress, null);
        if (overallProgress >= 100) {
            ((StartupView) this.view).onLoadFinished();
        }
    }

    @Override
    public final void onHomeShown() {
        // Called for each UnityShowHomeEvent, adding one point.
        this.addProgress(1);
    }

    @Override
    public final void fetchUserInfoFromToken(final ActivityLifecycleHandler.ResultData signInState) {
        // Receives the sign-in result; a non-null state always takes the login branch of
        // fetchUserInfo.
        this.fetchUserInfo(signInState);
    }

    @Override
    public final void checkLogin() {
        // With loadFrom 0 and a saved uid of 42, the login page is skipped and user info loads
        // with the saved session; loadFrom 1 or uid 0 always shows the login page.
        if (this.loadFrom == 0 && UserSession.getUid() != 0L) {
            this.fetchUserInfo(null);
        }
        else {
            ((StartupView) this.view).showLoginPage();
        }
    }



    public final void fetchUserInfo(final ActivityLifecycleHandler.ResultData state) {
        final long oldUid = UserSession.getUid();
        final String oldSid = UserSession.getSid();
        Observable updateObservable;
        // The saved session is used only when there is no sign-in state, the uid is positive and
        // the sid is non-empty. Any other case logs in through UserSession.login, whose observable
        // is subscribed as returned, without the schedulers applied to the token request.
        if (state != null || oldUid <= 0L || TextUtils.isEmpty(oldSid)) {
            updateObservable = UserSession.login(state);
        }
        else {
            final HttpApi api = ApiClient.getApi();
            final HashMap params = new HashMap();
            final FormBody.Builder paramsBuilder = new FormBody.Builder();
            for (final String key : (Set<String>) params.keySet()) {
                paramsBuilder.add(key, String.valueOf(params.get(key)));
            }
            // 调用接口获取个人信息
            updateObservable = api.getUserInfo(paramsBuilder.build()).flatMap(new TaskStep(17)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler());
        }
        updateObservable.subscribe(new ObserverAdapter() {
            @Override
            public final void onError(final Throwable e) {
                final BasePresenter presenter = StartupPresenter.this;
                // A 401 means the saved session was rejected: the user is told, the cached login
                // is cleared and the login page is shown instead of the retry dialog. Other errors
                // show the retry dialog, whose retry restarts loading.
                if (e instanceof HttpException) {
                    final HttpException httpEx = (HttpException)e;
                    if (httpEx.code == 401) {// TOKEN不对，重新登录
                        ToastUtil.showToast(httpEx.message);
                        UserSession.clearLoginCache(); // 清除登录态
                        ((StartupView) presenter.view).showLoginPage();
                        return;
                    }
                }
                ((StartupView) presenter.view).showLoadError(e.getMessage(), StringResUtil.getString(R.string.load_config_failed_please_retry));
            }

            @Override
            public final void onNext(final Object t) {
                final LoginUserInfo loginUserInfo = (LoginUserInfo) t;
                final MmkvStore prefs = PushIdStore.prefs;
                // The register event is logged only while the stored flag is still TRUE, which
                // this line ends; login is logged on every successful load.
                if ((Boolean) prefs.get(Boolean.TRUE, "FirstStart", Boolean.class)) {
                    prefs.put(Boolean.FALSE, "FirstStart", Boolean.class);
                    AppsFlyerTracker.logEvent2("register");
                }
                AppsFlyerTracker.logEvent2("login");

                final StartupPresenter this$0 = StartupPresenter.this;
                NativeCallUnityApi.updateLoginUser(loginUserInfo, new SwitchResponseCallback(this$0, 1));
                final UserInfo userInfo = loginUserInfo.userInfo;
                final String uidstr = String.valueOf(userInfo.uid);
                if (!TextUtils.isEmpty(uidstr)) {
                    ThinkingTracker.analyticsSdk.login(uidstr);
                }
                final String userId = String.valueOf(userInfo.uid);
                FirebaseAnalytics.getInstance(AppUtils.app).setUserId(userId);
                FirebaseCrashlytics.getInstance().setUserId(userId);

                // Five points are added before the punish check, so a punished user still advances
                // the bar.
                this$0.addProgress(5);
                final PunishInfo punishInfo = loginUserInfo.punishInfo;
                // A punished user gets the dialog and none of the requests below run, including
                // the address request that adds 5 more points.
                if (punishInfo != null) {
                    ((StartupView) this$0.view).showPunishDialog(punishInfo);
                }
                else {
                    final String area = userInfo.area;
                    final HttpApi api = ApiClient.getApi();
                    final HashMap params = new HashMap();
                    try {
                        // A null area throws here and is only printed, leaving params empty, so
                        // the address request is sent without an area field.
                        params.put("area", area.toString());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    final FormBody.Builder paramsBuilder = new FormBody.Builder();
                    for (final String key : (Set<String>) params.keySet()) {
                        paramsBuilder.add(key, String.valueOf(params.get(key)));
                    }
                    api.getMsAddress(paramsBuilder.build()).flatMap(new ResultMapper(11)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler()).subscribe(new MsAddressObserver(this$0));
                    // The push id is sent only when one is stored.
                    final String id = PushIdStore.getPushId();
                    if (!TextUtils.isEmpty(id)) {
                        final UpdateUserInfo reqBody = new UpdateUserInfo();
                        reqBody.pushId = id;
                        UserSession.updateUserInfo(reqBody).subscribe(new PushIdUpdateSubscriber());
                    }
                    FriendStore.load().subscribe(new NewFriendMsgObserver());
                    SvgaLoader.load().subscribe(new SvgaCache());
                }
            }

        });
    }
}
