package app.profile;

import android.view.View;

import butterknife.internal.f_2;

public final class NicknameClickListener extends f_2
{
    public final UserInfoFragment fragment;
    
    public NicknameClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void a(final View view) {
        // Style 1 selects nickname mode, matching the updateStyle == 1 check in
        // EditSaveClickListener.
        UpdateNickOrBriefFragment.show(this.fragment.getContext(), 1);
    }
}
