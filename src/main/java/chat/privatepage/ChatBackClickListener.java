/*
 * Closes the private chat screen on a debounced tap of the back button by removing the fragment
 * through ActivityUtils.
 */
package chat.privatepage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import app.navigation.ActivityUtils;

public final class ChatBackClickListener extends DebouncingOnClickListener {
    public final PrivateChatFragment fragment;

    public ChatBackClickListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        ActivityUtils.removeFragment(fragment);
    }
}
