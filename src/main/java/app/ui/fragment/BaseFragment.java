package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wejoy.weparty.R;

import mvp.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import app.dialog.MatchingDialog;
import app.event.EventBusAware;
import app.game.GameFragment;
import app.navigation.ActivityUtils;
import app.svga.audio.AppUtils;
import app.tracking.ThinkingTracker;
import app.util4.ScreenUtil;
import binding.BindingRegistry;

import java.util.HashMap;

/**
 * Base fragment providing common lifecycle handling and convenience helpers.
 */
public abstract class BaseFragment<Presenter extends BasePresenter> extends Fragment {

    /**
     * Null unless createPresenter is overridden. It is destroyed in onDestroyView and recreated on
     * the next onCreateView.
     */
    public Presenter presenter;

    public BaseFragment() {
    }

    /**
     * EventBus registration: fragments implementing {@link EventBusAware} register in onCreateView
     * and unregister in onDestroyView.
     */
    public boolean needsEventBus() {
        return this instanceof EventBusAware;
    }

    /**
     * Whether the fragment may be dismissed.
     */
    public boolean isDismissible() {
        return !(this instanceof MatchingDialog);
    }

    /**
     * The default of 0 is not a real layout. Subclasses that rely on these onCreateView methods
     * must override it.
     */
    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    public Presenter createPresenter() {
        return null;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * Uses the non-blank "fragment_tag" argument when present. Otherwise all instances of one
     * class share the class name as their tag.
     */
    public final String getFragmentTag() {
        if (getArguments() != null && !AppUtils.isBlank(getArguments().getString("fragment_tag"))) {
            return getArguments().getString("fragment_tag");
        }
        return getClass().getName();
    }

    public void close2() {
        ActivityUtils.removeFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_* attributes on the root element are ignored.
        View view = inflater.inflate(getLayoutId(), null);
        BindingRegistry.bind(view, this);
        presenter = createPresenter();
        // Pad the content layout below the status bar.
        if (view.findViewById(R.id.fragment_content_layout) != null) {
            view.findViewById(R.id.fragment_content_layout)
                    .setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        }
        // Registered last, after views are bound and the presenter exists, so a delivered event
        // can use both.
        registerEventBus();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered checks make register and unregister idempotent across repeated view
        // creation and destruction.
        if (needsEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
    }

    public final void registerEventBus() {
        if (needsEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation. Pages shown again by hide/show must track again themselves.
        // A page made hidden (a home tab not opened yet) is tracked when it is first shown.
        if (isHidden()) return;
        trackPageView();
    }

    /**
     * Whether this page should track page views. Override to return true for tracked pages.
     */
    public boolean isPageTrackingEnabled() {
        return this instanceof GameFragment;
    }

    /**
     * Returns the page URL for tracking.
     */
    public String getPageUrl() {
        return "";
    }

    /**
     * Returns the page name for tracking.
     */
    public String getPageName() {
        return "";
    }

    public final void trackPageView() {
        // Reports only when tracking is enabled and the page URL is non-blank. With the defaults
        // returning "", a subclass must override both to be tracked. from_source is always sent
        // empty.
        if (!isPageTrackingEnabled() || AppUtils.isBlank(getPageUrl())) return;
        String pageUrl = getPageUrl();
        String pageName = getPageName();
        java.util.HashMap<String, String> props = new java.util.HashMap<>();
        props.put("page_url", pageUrl);
        props.put("page_name", pageName);
        props.put("from_source", "");
        ThinkingTracker.track("AppView", props);
    }
}
