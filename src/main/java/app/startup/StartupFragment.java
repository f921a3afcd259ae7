/*
 * Loading screen for startup, the view side of StartupPresenter. When the view is created, it
 * shows a first-start panel if the stored FirstStart flag is set or the LoadFrom argument is 1.
 * That panel's tip links open the agreement or privacy page, and its start button, wired by
 * StartupViewBinder, hides the panel and calls initAnalytics; otherwise initAnalytics runs at
 * once. initAnalytics sets up the analytics SDKs on the main thread after a background step, then
 * starts the presenter's loading, which calls back here for progress, dialogs, the login page and
 * the final move to the home route.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.appsflyer.AppsFlyerLib;
import com.wejoy.weparty.R;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.model.bean.bridge.net.ProgressInfo;
import com.talvavia.weparty.model.bean.config.AppUpgradeConfig;
import com.talvavia.weparty.model.bean.config.DocUrlConfig;
import com.talvavia.weparty.model.bean.event.UnityShowHomeEvent;
import com.talvavia.weparty.model.bean.user.PunishInfo;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;
import com.talvavia.weparty.thirdInternalLib.rxjava.CompletableObserverAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;
import org.greenrobot.eventbus.Subscribe;

import app.ui.fragment.BaseFragment;
import app.chat.ToastUtil;
import app.util4.DisplayUtil;
import app.util4.Logger2;
import app.util4.ScreenUtil;
import app.alvinex.CompletableFromSource;
import app.alvinex.CompletableObserveOn;
import app.alvinex.CompletableSubscribeOn;
import app.callbacks.CallbackAdapter;
import app.callbacks.FragmentCallback;
import app.callbacks.ResultMapper;
import app.callbacks.TaskStep;
import app.config.ConfigManager;
import app.dialog.LoginLimitDialog;
import app.dialog.DismissCallback;
import app.dialog.ConfirmDialog;
import app.tracking.ThinkingTracker;
import app.navigation.ActivityUtils;
import app.route.HomeRoute;
import app.events.ActivityLifecycleHandler;
import app.events.bridge.EventBridge;
import app.push.PushIdStore;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import scheduler.android.AndroidSchedulers;
public class StartupFragment extends BaseFragment implements StartupView {

    public ConstraintLayout firstLayout;
    public TextView progressText;
    public ProgressBar progressBar;
    public TextView tipsText;
    /**
     * Set from the stored FirstStart flag; the start button clears it in memory only.
     */
    public boolean firstStart = false;
    public static final int loadFromDefault = 0;
    /**
     * Value 1 forces the first-start panel; it is handed unchanged to every startLoading call,
     * including retries from the error dialog.
     */
    public int loadFrom = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so taps on empty areas do not fall through to views
        // behind this fragment.
        view.setClickable(true);
        // Read with Boolean.TRUE passed as the default, so a fresh install shows the panel;
        // StartupPresenter writes FALSE after the first successful user info load.
        this.firstStart = (Boolean) PushIdStore.prefs.get(Boolean.TRUE, "FirstStart", Boolean.class);
        if (getArguments() != null && getArguments().containsKey("LoadFrom")) {
            this.loadFrom = getArguments().getInt("LoadFrom", loadFromDefault);
        }
        getActivity().getIntent().putExtra("LoadFrom", loadFromDefault);
        final boolean showFirstStart = this.firstStart || 1 == this.loadFrom;
        final ConstraintLayout firstLayout = this.firstLayout;
        if (showFirstStart) {
            firstLayout.setVisibility(View.VISIBLE);
            try {
                final Spanned text = Html.fromHtml(this.getResources().getString(R.string.first_start_tips));
                this.tipsText.setText(text);
                this.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
                final CharSequence text2 = this.tipsText.getText();
                final int length = text2.length();
                // The cast relies on the text being spannable after setMovementMethod; any failure
                // in this block is caught, and the tips keep the html-rendered text already set.
                final Spanned spannable = (Spannable) this.tipsText.getText();
                final URLSpan[] urlSpans = spannable.getSpans(0, length, URLSpan.class);
                final SpannableStringBuilder sps = new SpannableStringBuilder(text2);
                // All html spans, styling included, are dropped; only the former link ranges get
                // spans back.
                sps.clearSpans();
                // Replace the html links with spans that open the configured document pages
                for (final URLSpan urlSpan : urlSpans) {
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // would not extend the link.
                    sps.setSpan(new UrlClickableSpan(urlSpan.getURL()), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), 33);
                }
                this.tipsText.setText(sps);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            firstLayout.setVisibility(View.GONE);
            this.initAnalytics();
        }
    }

    /**
     * Runs TaskStep 18 on the io scheduler and handles completion on the main thread. startLoading
     * is called only from onComplete, so loading waits for that step and for the SDK setup.
     */
    public final void initAnalytics() {
        final TaskStep action = new TaskStep(18);
        final CompletableFromSource source = new CompletableFromSource(action);
        final Scheduler scheduler = Schedulers.io();
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        final CompletableSubscribeOn subscribeOn = new CompletableSubscribeOn(source, scheduler);
        final Scheduler mainScheduler = AndroidSchedulers.getMainScheduler();
        new CompletableObserveOn(subscribeOn, mainScheduler).subscribe(new CompletableObserverAdapter() {
            @Override
            public final void onComplete() {
                // The device id is stored on ThinkingTracker and used as the analytics distinct id
                // before auto tracking of install, start and end events is switched on.
                final String distinctId = ThinkingTracker.deviceId = ActivityUtils.getDeviceId();
                ThinkingTracker.analyticsSdk.identify(distinctId);
                final ArrayList<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypes = new ArrayList<>();
                eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
                eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                ThinkingAnalyticsSDK.sharedInstance(ThinkingTracker.application, ThinkingTracker.appToken).enableAutoTrack(eventTypes);
                AppsFlyerLib.getInstance().setCustomerIdAndLogSession(ActivityUtils.getDeviceId(), WeApplication.appContext);
                NativeCallUnityApi.updateSysManifest(null);
                // The presenter is read through the fragment at completion time and starts loading
                // with the LoadFrom value read in onViewCreated.
                final StartupFragment fragment = StartupFragment.this;
                ((StartupPresenterBase) fragment.presenter).startLoading(fragment.loadFrom);
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_loading;
    }

    @Override
    public final boolean needsEventBus() {
        return true;
    }

    @Override
    public final boolean isDismissible() {
        return false;
    }

    @NonNull
    @Override
    public final BasePresenter createPresenter() {
        return new StartupPresenter(this);
    }

    /**
     * The download text appears only for values 31 to 98 with a non-empty message: 45 with "12MB"
     * shows the download label plus "(12MB)" on a new line. Otherwise the text is the loading
     * label followed by the percent, so 20 gives "20%". Calls from addProgress pass a null message
     * and always show the percent form.
     */
    @Override
    public final void updateProgress(int value, String msg) {
        this.progressBar.setProgress(value);
        if (value > 30 && value < 99 && !TextUtils.isEmpty(msg)) {
            this.progressText.setText(R.string.config_loading_download);
            this.progressText.append(" \n (" + msg + ")");
        }
        else {
            this.progressText.setText(R.string.config_loading);
            this.progressText.append(value + "%");
        }
    }

    @Override
    public final void showUpgradeDialog(final AppUpgradeConfig config) {
        // The width is the shorter screen side minus the 36 dp margin counted twice; if toPx(36)
        // is 108 px, a 1080 px short side gives 1080 - 216 = 864 px.
        final int maxDialogWidth = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) - DisplayUtil.toPx(36.0f) * 2;
        final ConfirmDialog updateDialog = new ConfirmDialog();
        updateDialog.title = this.getString(R.string.update_tips);
        updateDialog.message = config.desc;
        updateDialog.contentHeight = DisplayUtil.toPx(83.0f);
        updateDialog.showCancel = (!config.force);
        updateDialog.positiveText = this.getString(R.string.immediately_update);
        updateDialog.confirmCallback = new ResultMapper(17);
        updateDialog.cancelCallback = new CallbackAdapter(this, 13);
        updateDialog.width = maxDialogWidth;
        updateDialog.show(this.getContext());
    }

    @Override
    public final void showLoginPage() {
        // The handler is set before signIn so the sign-in result reaches a FragmentCallback on
        // this fragment. This requires the host to be MainActivity with at least one entry in
        // handlers, the first being an ActivityLifecycleHandler.
        final EventBridge loginManager = ((MainActivity) this.getActivity()).eventBridge;
        loginManager.handler = new FragmentCallback(this, 13);
        ((ActivityLifecycleHandler) loginManager.handlers.get(0)).signIn();
    }

    @Override
    public final void showPunishDialog(final PunishInfo punishInfo) {
        // The limit type and message travel as arguments under Key_Limit_Type and Key_Limit_Msg;
        // the presenter issues no further startup requests on this path.
        final LoginLimitDialog loginLimitDialog = new LoginLimitDialog();
        final Bundle bundle = new Bundle();
        bundle.putInt("Key_Limit_Type", punishInfo.type);
        bundle.putString("Key_Limit_Msg", punishInfo.msg);
        loginLimitDialog.setArguments(bundle);
        loginLimitDialog.bindContext(this.requireContext());
    }

    @Override
    public final void onLoadFinished() {
        // The fragment removes itself before navigating home; its context is taken first, as a
        // removed fragment has none.
        final Context context = this.getContext();
        ActivityUtils.removeFragment(this);
        ActivityUtils.navigate(context, new HomeRoute());
    }

    @Override
    public final void showLoadError(final String title, final String msg) {
        // The title is shown as a toast and the message in a dialog that has only a retry button
        // and cannot be cancelled.
        ToastUtil.showToast(title);
        final Context context = this.getContext();
        final Runnable onConfirmAction = new Runnable() {
            @Override
            public final void run() {
                // Retry restarts Unity loading, then calls the presenter's startLoading with the
                // same loadFrom; the presenter call is skipped when the presenter is null.
                NativeCallUnityApi.restartLoading();
                final StartupFragment fragment = StartupFragment.this;
                final BasePresenter presenter = fragment.presenter;
                if (presenter != null) {
                    ((StartupPresenterBase) presenter).startLoading(fragment.loadFrom);
                }
            }
        };
        final ConfirmDialog errorDialog = new ConfirmDialog();
        errorDialog.title = context.getString(R.string.load_failed);
        errorDialog.message = msg;
        errorDialog.showCancel = false;
        errorDialog.positiveText = context.getString(R.string.retry);
        errorDialog.confirmCallback = new DismissCallback(onConfirmAction);
        errorDialog.cancelable = false;
        errorDialog.show(context);
    }

    /**
     * EventBus delivers on the main thread, so the presenter can update the view directly from
     * onUnityResourceProgress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnityResourceEvent(final ProgressInfo progressInfo) {
        ((StartupPresenterBase)this.presenter).onUnityResourceProgress(progressInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnityShowHomeEvent(final UnityShowHomeEvent event) {
        ((StartupPresenterBase)this.presenter).onHomeShown();
    }

    /**
     * Click target for a link in the first-start tips; url holds the href from the html string.
     * "url_terms" opens the configured agreement page and any other href opens the privacy page,
     * each falling back to a fixed page when the configured value is empty.
     */
    public final class UrlClickableSpan extends ClickableSpan {

        public final String url;

        public UrlClickableSpan(final String url) {
            this.url = url;
        }

        @Override
        public final void onClick(@NonNull final View widget) {
            final DocUrlConfig docUrlConfig = ConfigManager.InstanceHolder.INSTANCE.getUserConfig().getDocUrlConfig();
            String str;
            if (this.url.equals("url_terms")) {
                str = docUrlConfig.agreement;
                if (TextUtils.isEmpty(str)) {
                    str = "https://docs.example/attached-instructions?id=0";
                }
            }
            else {
                str = docUrlConfig.privacy;
                if (TextUtils.isEmpty(str)) {
                    str = "https://docs.example/attached-instructions?id=1";
                }
            }
            final Uri uri = Uri.parse(str);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            StartupFragment.this.getActivity().startActivity(intent);
            Logger2.error("weparty onClick " + str);
        }

        @Override
        public final void updateDrawState(@NonNull final TextPaint ds) {
            ds.setUnderlineText(true);
            // linkColor -1 is opaque white. It is set before super.updateDrawState, which paints
            // the text in linkColor and underlines it, so this order keeps the white color.
            ds.linkColor = -1;
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            super.updateDrawState(ds);
        }
    }
}
