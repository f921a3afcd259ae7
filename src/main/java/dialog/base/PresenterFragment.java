/*
 * Base dialog fragment that ties a presenter's life to the fragment's view. It also registers
 * itself in DialogStack while open. onCreate adds the fragment to DialogStack and, when isTracked
 * is true, sends an "AppView" event with the page URL and name. onCreateView inflates getLayoutId,
 * binds views through BindingRegistry and creates the presenter. onDestroyView destroys the
 * presenter, and onDismiss removes the fragment from DialogStack again.
 */
package dialog.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import binding.BindingRegistry;

import app.tracking.ThinkingTracker;

import java.util.ArrayList;
import java.util.HashMap;

import mvp.BasePresenter;

public abstract class PresenterFragment<Presenter extends BasePresenter> extends DialogFragment {
    public Presenter presenter;

    /**
     * Lets callers dismiss without handling exceptions; any Throwable is printed and swallowed.
     */
    public final void dismissSafely() {
        try {
            dismiss();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Default has no presenter; onDestroyView then has nothing to destroy.
     */
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Subclasses must override this; inflating id 0 fails as a missing resource.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList openDialogs = DialogStack.openDialogs;
        synchronized (DialogStack.class) {
            // Locks on the same class as DialogStack.dismissAll, and the contains check keeps a
            // re-created fragment from being listed twice.
            if (!DialogStack.openDialogs.contains(this)) {
                DialogStack.openDialogs.add(this);
            }
        }
        if (isTracked()) {
            String pageUrl = getPageUrl();
            String pageName = getPageName();
            HashMap hashMap = new HashMap();
            hashMap.put("page_url", pageUrl);
            hashMap.put("page_name", pageName);
            // from_source is always sent empty from here.
            hashMap.put("from_source", "");
            ThinkingTracker.track("AppView", hashMap);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so layout parameters on the root element are not applied;
        // window size comes from BaseDialogFragment.onStart instead.
        View inflate = layoutInflater.inflate(getLayoutId(), null);
        // Binding runs before the presenter is created, so bound views exist by the time
        // createPresenter runs.
        BindingRegistry.bind(inflate, this);
        this.presenter = createPresenter();
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Presenter current = this.presenter;
        if (current != null) {
            // The presenter is created per view and destroyed with it.
            current.destroy();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ArrayList openDialogs = DialogStack.openDialogs;
        synchronized (DialogStack.class) {
            if (DialogStack.openDialogs.contains(this)) {
                // Removing here keeps DialogStack in step whether the dialog closed by dismiss,
                // back press or outside touch.
                DialogStack.openDialogs.remove(this);
            }
        }
    }

    public String getPageName() {
        return "";
    }

    public String getPageUrl() {
        return "";
    }

    public boolean isTracked() {
        return false;
    }
}
