package app.profile;

import android.view.View;

import butterknife.internal.f_2;

public final class PersonalIntroClickListener extends f_2
{
    public final UserInfoFragment fragment;
    
    public PersonalIntroClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void a(final View view) {
        // Style 2 selects brief mode, since any style other than 1 saves the brief.
        UpdateNickOrBriefFragment.show(this.fragment.getContext(), 2);
    }
}
