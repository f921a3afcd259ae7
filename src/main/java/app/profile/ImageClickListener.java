/*
 * Tapping the mine_image row builds a NameDialogFragment with Key_Scene set to 2 and hands it the
 * fragment's context through bindContext.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.profile2.NameDialogFragment;
import butterknife.internal.DebouncedClickListener;

public final class ImageClickListener extends DebouncedClickListener
{
    public final UserInfoFragment fragment;
    
    public ImageClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        final Context context = this.fragment.getContext();
        final NameDialogFragment nameDialogFragment = new NameDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("Key_Scene", 2);
        // Arguments are attached before bindContext, so they are already present when the dialog is
        // created.
        nameDialogFragment.setArguments(arguments);
        // The result is cast to NameDialogFragment, so bindContext must return that type or the
        // tap throws.
        final NameDialogFragment nameDialogFragment2 = (NameDialogFragment)nameDialogFragment.bindContext(context);
    }
}
