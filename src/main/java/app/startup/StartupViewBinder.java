/*
 * Binds the loading layout to StartupFragment. The constructor looks up each required view by id,
 * stores it in the fragment's fields and gives the start button a debounced listener; unbind
 * clears those fields. The fragment's view fields stay null until this constructor has run.
 */
package app.startup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public final class StartupViewBinder implements Unbinder {

    private StartupFragment target;

    public StartupViewBinder(final StartupFragment target, final View source) {
        this.target = target;
        // findRequiredView throws if the id is not in the layout, naming the field in its message.
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'"), R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
        final TextView btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
        view.setOnClickListener(new StartButtonListener(target));
        target.tipsText = Utils.castView(Utils.findRequiredView(source, R.id.tv_start_tips, "field 'tvStartTips'"), R.id.tv_start_tips, "field 'tvStartTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_first, "field 'layoutFirst'");
        target.firstLayout = Utils.castView(view, R.id.layout_first, "field 'layoutFirst'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.progress_tv, "field 'progressTv'");
        target.progressText = Utils.castView(view, R.id.progress_tv, "field 'progressTv'", TextView.class);
    }

    @Override
    public void unbind() {
        final StartupFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
        target.tipsText = null;
        target.firstLayout = null;
        target.progressText = null;
    }

    /**
     * DebouncingOnClickListener ignores clicks that arrive before the previous click's reset runs,
     * which guards initAnalytics against quick repeated taps.
     */
    private final class StartButtonListener extends DebouncingOnClickListener {

        private final StartupFragment fragment;

        StartButtonListener(final StartupFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public final void doClick(final View view) {
            // Only the in-memory flag is cleared; the stored FirstStart value changes after the
            // first successful user info load.
            if (this.fragment.firstStart) {
                this.fragment.firstStart = false;
            }
            this.fragment.firstLayout.setVisibility(View.GONE);
            this.fragment.initAnalytics();
        }
    }
}
