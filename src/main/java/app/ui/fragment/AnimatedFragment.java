/*
 * Wraps a fragment's layout in a shared dialog container, animates its root view in when the view
 * is created, and animates it out before removal. onCreateView builds the container and finds the
 * root, and onViewCreated and close2 animate that root. Subclasses pick animations by overriding
 * the two resource methods; NO_ANIM skips either step. InviteFragment instances also dispatch 1 on
 * the high-priority executor when entering with an animation, and dispatch 2 before animating out.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import mvp.BasePresenter;
import app.executor.ExecutorPools;
import app.invite.InviteFragment;
import app.navigation.ActivityUtils;
import binding.BindingRegistry;

/**
 * A base custom dialog fragment that supports enter/exit animations.
 * Subclasses can override {@link #enterAnimationResId()} and {@link #exitAnimationResId()}.
 */
public class AnimatedFragment<Presenter extends BasePresenter> extends BaseFragment<Presenter> {

    /**
     * Sentinel value indicating no animation should be applied.
     * When {@link #enterAnimationResId()} or {@link #exitAnimationResId()} returns this value,
     * animation is skipped for that lifecycle event.
     */
    public static final int NO_ANIM = 0;

    /**
     * The custom_dialog_root container from the base layout; the subclass layout is inflated into
     * it.
     */
    public ConstraintLayout mContainerView;
    /**
     * The container's first child, which is the subclass layout's root when the container starts
     * empty; both animations run on it.
     */
    public View mRootView;

    /**
     * Returns the animation resource ID for the exit animation.
     * Default: {@link R.anim#wp_fade_out}.
     */
    public int exitAnimationResId() {
        return R.anim.wp_fade_out;
    }

    /**
     * Default fade-in; returning NO_ANIM shows the view without an enter animation.
     */
    public int enterAnimationResId() {
        return R.anim.wp_fade_in;
    }

    @Override
    public final void close2() {
        if (exitAnimationResId() != NO_ANIM) {
            if (this instanceof InviteFragment) {
                ExecutorPools.highPriorityExecutor.dispatch(2);
            }
            Animation anim = AnimationUtils.loadAnimation(getContext(), exitAnimationResId());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal waits for the exit animation to finish, so the animation stays
                    // visible.
                    ActivityUtils.removeFragment(AnimatedFragment.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRootView.startAnimation(anim);
        } else {
            ActivityUtils.removeFragment(AnimatedFragment.this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (enterAnimationResId() != NO_ANIM) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), enterAnimationResId());
            if (anim != null) {
                // The root stays hidden until the animation's first frame sets alpha back to 1, so
                // the fully shown view never flashes before a fade-in.
                mRootView.setAlpha(0.0f);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mRootView.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // setAnimation attaches the animation so it starts when the view is first drawn,
                // not immediately.
                mRootView.setAnimation(anim);
            }

            if (this instanceof InviteFragment) {
                ExecutorPools.highPriorityExecutor.dispatch(1);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View container = layoutInflater.inflate(R.layout.dialog_custom_fragment_base, null);
        mContainerView = container.findViewById(R.id.custom_dialog_root);
        // With a parent given, inflate attaches the layout to the container and returns the
        // container itself.
        ConstraintLayout layout = (ConstraintLayout) layoutInflater.inflate(getLayoutId(), mContainerView);
        mRootView = layout.getChildAt(0);

        // Binding covers the whole container, and unlike BaseFragment.onCreateView no status-bar
        // padding is applied.
        BindingRegistry.bind(container, this);
        presenter = createPresenter();

        registerEventBus();
        return container;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // BaseFragment handles EventBus and presenter teardown; clearing animations here detaches
        // any running ones from the discarded views.
        mContainerView.clearAnimation();
        mRootView.clearAnimation();
    }
}
