/*
 * Tapping the personal intro row opens UpdateNickOrBriefFragment in style 2, which
 * EditSaveClickListener saves as the brief; repeat taps are debounced.
 */
package app.profile;

import android.view.View;

import butterknife.internal.DebouncedClickListener;

public final class PersonalIntroClickListener extends DebouncedClickListener
{
    public final UserInfoFragment fragment;
    
    public PersonalIntroClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        UpdateNickOrBriefFragment.show(this.fragment.getContext(), 2);
    }
}
