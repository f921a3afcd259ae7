/*
 * Tapping the nickname row opens UpdateNickOrBriefFragment in style 1, the mode that
 * EditSaveClickListener saves as the nickname; repeat taps are debounced.
 */
package app.profile;

import android.view.View;

import butterknife.internal.DebouncedClickListener;

public final class NicknameClickListener extends DebouncedClickListener
{
    public final UserInfoFragment fragment;
    
    public NicknameClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        UpdateNickOrBriefFragment.show(this.fragment.getContext(), 1);
    }
}
