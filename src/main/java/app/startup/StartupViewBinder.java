package app.startup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

/**
 * Binds layout views to StartupFragment fields by id. findRequiredView throws if the layout lacks
 * one of these ids.
 */
public final class StartupViewBinder implements Unbinder {

    public StartupViewBinder(final StartupFragment target, final View source) {
        target.progressBar = Utils.castView(Utils.findRequiredView("field 'loadingProgress'", source, R.id.loading_progress), R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        View view = Utils.findRequiredView("field 'btnStart' and method 'onClick'", source, R.id.btn_start);
        final TextView btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
        // DebouncingOnClickListener drops repeated clicks that arrive before the first one is
        // handled, so loading is not started twice.
        view.setOnClickListener(new StartButtonListener(target));
        target.tipsText = Utils.castView(Utils.findRequiredView("field 'tvStartTips'", source, R.id.tv_start_tips), R.id.tv_start_tips, "field 'tvStartTips'", TextView.class);
        view = Utils.findRequiredView("field 'layoutFirst'", source, R.id.layout_first);
        target.firstLayout = Utils.castView(view, R.id.layout_first, "field 'layoutFirst'", ConstraintLayout.class);
        view = Utils.findRequiredView("field 'progressTv'", source, R.id.progress_tv);
        target.progressText = Utils.castView(view, R.id.progress_tv, "field 'progressTv'", TextView.class);
    }

    private final class StartButtonListener extends DebouncingOnClickListener {

        private final StartupFragment fragment;

        StartButtonListener(final StartupFragment fragment) {
            super();
            this.fragment = fragment;
        }

        /**
         * Hides the first-start layout and starts analytics and loading. firstStart is cleared
         * only in memory; the stored FirstStart flag changes only after login.
         */
        @Override
        public final void doClick(final View view) {
            if (this.fragment.firstStart) {
                this.fragment.firstStart = false;
            }
            this.fragment.firstLayout.setVisibility(View.GONE);
            this.fragment.initAnalytics();
        }
    }
}
