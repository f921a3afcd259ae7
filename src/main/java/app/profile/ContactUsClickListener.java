/*
 * Opens the contact link from startup configuration when the profile page's contact row gets a
 * debounced click.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvavia.weparty.model.bean.config.ShareConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;

import app.config.ConfigManager;
import app.svga.audio.AppUtils;
import butterknife.internal.DebouncingOnClickListener;

public final class ContactUsClickListener extends DebouncingOnClickListener {
    public final MineFragment fragment;

    public ContactUsClickListener(MineFragment mineFragment) {
        super();
        this.fragment = mineFragment;
    }

    @Override
    public final void doClick(View view) {
        Fragment mineFragment = this.fragment;
        // A missing startup config or share config is replaced by a default-constructed one, so
        // the chain reaches getContactConfig without separate null checks on those two.
        StartupConfig startupConfig = ConfigManager.InstanceHolder.INSTANCE.startupConfig;
        ShareConfig shareConfig = (startupConfig == null ? new StartupConfig() : startupConfig).shareConfig;
        String twitter = (shareConfig == null ? new ShareConfig() : shareConfig).getContactConfig().twitter;
        // An empty or null twitter value means no link is configured, and the click does nothing.
        if (!TextUtils.isEmpty(twitter)) {
            AppUtils.openUrl(mineFragment.getContext(), twitter);
        }
    }
}
