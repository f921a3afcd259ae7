package app.guide;

import android.animation.ValueAnimator;

import com.talvavia.weparty.view.fragment.friend.notification.NotificationBanner;

/**
 * Moves the notification banner along with the animated value: the banner sits value pixels below
 * its hidden place, above its laid-out position by offsetY.
 */
public final class BannerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NotificationBanner banner;

    public BannerAnimatorUpdateListener(NotificationBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        banner.setTranslationY(value - banner.offsetY);
    }
}
