/*
 * Counts title taps in the static DebugSettingsFragment.clickCount and opens DebugSettingsFragment
 * once the threshold is reached. It then resets the count and stores COLOR_EGG_SWITCH as true.
 */
package app.profile;

import android.content.Context;
import android.view.View;

import app.debug.DebugSettingsFragment;
import app.storage.StoreHolder;
import butterknife.internal.DebouncedClickListener;
import app.navigation.ActivityUtils;

public final class TitleClickListener extends DebouncedClickListener
{
    public final UserInfoFragment fragment;
    
    public TitleClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        final Context context = this.fragment.getContext();
        // Repeated taps on the title open the hidden page; once unlocked, a single tap is enough
        ++DebugSettingsFragment.clickCount;
        int n;
        // The switch defaults to false, which gives a threshold of 20; after the first unlock it
        // reads true and the threshold is 1. For example, taps 1 to 19 do nothing and tap 20 opens
        // the page; after that every tap opens it.
        if ((boolean)StoreHolder.getInstance().store.get((Object)false, "COLOR_EGG_SWITCH", Boolean.class)) {
            n = 1;
        }
        else {
            n = 20;
        }
        if (DebugSettingsFragment.clickCount >= n) {
            ActivityUtils.showFragment(context, new DebugSettingsFragment());
            DebugSettingsFragment.clickCount = 0;
            StoreHolder.getInstance().store.put((Object)true, "COLOR_EGG_SWITCH", Boolean.class);
        }
    }
}
