/*
 * Focus listener that, like ClickActionListener, picks its owner's class by an int type. Type 0
 * serves a search view in FriendListFragment and adjusts the search row when focus arrives. Any
 * other type serves ReportFragment and, on each focus change, hands the report layout, its submit
 * button and the navigation bar height to a LayoutShiftListener run on global layout.
 */
package app.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvavia.weparty.internalLib.widgets.CustomSearchView;

import java.util.HashMap;

import app.report.ReportFragment;
import friendlist.FriendListFragment;
import friendlist.SearchListener;
import app.util4.DisplayUtil;
import app.util4.LayoutShiftListener;

// The type selects which kind of owner the target is.
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type) {
            case 0: {
                CustomSearchView searchView = (CustomSearchView) target;
                if (hasFocus) {
                    CustomSearchView.ClickListener listener = searchView.clickListener;
                    if (listener != null) {
                        // The search view's click listener must be a SearchListener from the
                        // friend list. The layout params cast requires the search view to sit in a
                        // ConstraintLayout, or a ClassCastException is thrown.
                        FriendListFragment fragment = ((SearchListener) listener).fragment;
                        fragment.tvBack.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragment.searchView.getLayoutParams();
                        // The right margin becomes 10 dp converted to pixels, beside the back text
                        // just made visible.
                        layoutParams.rightMargin = DisplayUtil.toPx(10.0f);
                        fragment.searchView.setLayoutParams(layoutParams);
                    }
                } else {
                    int unsetValue = CustomSearchView.UNSET_VALUE;
                    searchView.getClass();
                }
                break;
            }
            default: {
                ReportFragment reportFragment = (ReportFragment) target;
                HashMap drafts = ReportFragment.drafts;
                Context context = reportFragment.getContext();
                ConstraintLayout reportAllLayout = reportFragment.reportAllLayout;
                View submitButton = reportFragment.submitButton;

                Resources resources = context.getResources();
                // The navigation bar height comes from the platform's own dimen resource in the
                // "android" package, looked up by name at run time.
                int dimensionPixelSize = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
                // A new listener is added on every focus change, whether focus was gained or lost.
                reportAllLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutShiftListener(reportAllLayout, submitButton, dimensionPixelSize));
                break;
            }
        }
    }
}
