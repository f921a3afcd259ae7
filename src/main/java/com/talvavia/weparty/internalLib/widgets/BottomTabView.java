/*
 * A bottom navigation tab inflates its own layout. It crossfades a selected and an unselected icon
 * and blends the title colour from grey to purple by a progress value, where 0 is unselected and 1
 * is selected. It also shows a numeric red-dot badge.
 */
package com.talvavia.weparty.internalLib.widgets;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.wejoy.weparty.R;

public class BottomTabView extends ConstraintLayout {

    public final ImageView selectedIcon;
    public final ImageView unselectedIcon;
    public final TextView titleView;
    public final TextView redDotView;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bottom_tab_view, this);
        selectedIcon = (ImageView) findViewById(R.id.tab_icon_selected);
        unselectedIcon = (ImageView) findViewById(R.id.tab_icon_unselected);
        titleView = (TextView) findViewById(R.id.tab_title);
        redDotView = (TextView) findViewById(R.id.tab_red_dot);
        // The tab starts in the fully unselected look.
        setProgress(0.f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Zero or negative hides the badge. 5 shows "5", and anything above 99, such as 120, shows
     * "···".
     */
    public void setRedDotNum(int num) {
        int visibility = num > 0 ? VISIBLE : GONE;
        redDotView.setVisibility(visibility);

        String text = String.valueOf( num > 99 ? "···" : num );
        redDotView.setText(text);
    }

    /**
     * The icon alphas always add up to 1. At 0.5 both icons are half visible and ArgbEvaluator
     * gives each colour channel the midpoint between color_999999 and color_7754ff.
     */
    public void setProgress(float progress) {
        selectedIcon.setAlpha(progress);
        unselectedIcon.setAlpha(1 - progress);

        ArgbEvaluator evaluator = new ArgbEvaluator();
        int color = (int) evaluator.evaluate(progress,
                ContextCompat.getColor(getContext(), R.color.color_999999),
                ContextCompat.getColor(getContext(), R.color.color_7754ff));
        titleView.setTextColor(color);
    }
}
