/*
 * Makes a hidden notification banner visible as soon as any animator using this listener starts.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talvavia.weparty.view.fragment.friend.notification.NotificationBanner;

/**
 * Makes the notification banner visible when its slide-in starts.
 */
public final class BannerAnimatorListener extends AnimatorListenerAdapter {
    public final NotificationBanner banner;

    public BannerAnimatorListener(NotificationBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // This runs at the start, so the banner is visible for the whole slide, not only once it
        // ends.
        banner.setVisibility(View.VISIBLE);
    }
}
