/*
 * Sets up a common base for presenter-backed dialog fragments. The public fields hold the window's
 * gravity, size, dimming, animation, cancelability and page-tracking settings. onCreate applies
 * the base style. onStart copies the window fields onto the dialog window each time the dialog
 * starts. onViewCreated hands subclasses a ViewFinder over the inflated root through onViewReady.
 * dismiss hides the soft keyboard first and logs any error from the parent dismiss.
 */
package dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.svga.audio.AppUtils;

import com.wejoy.weparty.R;

import app.navigation.ActivityUtils;

import mvp.BasePresenter;

public abstract class BaseDialogFragment<Presenter extends BasePresenter> extends PresenterFragment<Presenter> {
    /**
     * Style resource passed to setStyle in onCreate; being final, subclasses cannot swap it.
     */
    public final int defaultStyle = R.style.WPDialog_Base;
    public boolean cancelable;
    public boolean dimBackground;
    public float dimAmount;
    public int gravity;
    public int height;
    public int width;
    /**
     * Read by PresenterFragment.onCreate through isTracked, so it, pageName and pageUrl must be
     * set before the fragment is created for the page-view event to fire with them.
     */
    public boolean tracked = false;
    public String pageName;
    public String pageUrl;
    /**
     * Window animation resource applied in onStart; set it before the dialog starts for it to take
     * effect.
     */
    public int animStyle = R.style.WPDialog_Scale;

    /**
     * Defaults: gravity 0 is no gravity, width and height -2 are WRAP_CONTENT, and the background
     * is dimmed to half opacity.
     */
    public BaseDialogFragment() {
        this.gravity = 0;
        this.width = -2;
        this.height = -2;
        this.cancelable = true;
        this.dimBackground = true;
        this.dimAmount = 0.5f;
    }

    /**
     * Returns whatever ActivityUtils.bindTo gives back for this fragment and context, cast to this
     * type.
     */
    public final BaseDialogFragment bindContext(Context context) {
        return (BaseDialogFragment) ActivityUtils.bindTo(context, this);
    }

    @Override
    public final void dismiss() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getContext() != null) {
            // Hide the soft keyboard before the dialog goes away.
            try {
                // The keyboard is tied to the focused view's window token, so with nothing focused
                // there is nothing to hide.
                View currentFocus = dialog.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) dialog.getContext().getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Failures from the parent dismiss, such as dismissing after state was saved, are
            // logged here instead of reaching the caller.
            super.dismiss();
        } catch (Throwable t) {
            AppUtils.logError(t);
        }
    }

    /**
     * Hook for subclasses, called once per created view; the default does nothing.
     */
    public void onViewReady(ViewFinder viewFinder, BaseDialogFragment baseDialogFragment) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // setStyle must run before the dialog is built, so it goes here rather than in onStart.
        super.onCreate(bundle);
        // 1 is STYLE_NO_TITLE
        setStyle(1, defaultStyle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Fragments used without a dialog have no window to configure.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // These fields are read on every start, so changing them after the dialog is shown
            // only takes effect on the next start.
            attributes.gravity = gravity;
            attributes.width = width;
            attributes.height = this.height;
            // 2 is FLAG_DIM_BEHIND
            if (dimBackground) {
                window.addFlags(2);
            } else {
                window.clearFlags(2);
            }
            // Set even when dimming is off; without the dim flag the amount has no visible effect.
            attributes.dimAmount = this.dimAmount;
            window.setWindowAnimations(animStyle);
            // The attributes object is a copy the window only uses once it is passed back here.
            window.setAttributes(attributes);
        }
        setCancelable(this.cancelable);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each new view gets a fresh ViewFinder, so cached lookups never outlive the view they
        // came from.
        onViewReady(new ViewFinder(view), this);
    }

    @Override
    public String getPageName() {
        return this.pageName;
    }

    @Override
    public String getPageUrl() {
        return this.pageUrl;
    }

    @Override
    public boolean isTracked() {
        return this.tracked;
    }
}
