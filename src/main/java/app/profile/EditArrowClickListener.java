/*
 * A debounced back-arrow tap on the edit screen calls the fragment's close2 to leave it, and quick
 * repeat taps are dropped.
 */
package app.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditArrowClickListener extends DebouncingOnClickListener
{
    public final UpdateNickOrBriefFragment fragment;
    
    public EditArrowClickListener(final UpdateNickOrBriefFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        this.fragment.close2();
    }
}
