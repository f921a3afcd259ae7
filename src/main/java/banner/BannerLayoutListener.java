package banner;

import android.view.ViewTreeObserver;

import com.talvavia.weparty.view.fragment.friend.notification.NotificationBanner;

/**
 * Keeps the banner's offsetY at its laid-out height, the distance its slide-in and slide-out
 * animations travel. A banner not yet measured keeps its offset.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NotificationBanner banner;

    public BannerLayoutListener(NotificationBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onGlobalLayout() {
        int height = banner.getHeight();
        if (height > 0) {
            banner.offsetY = height;
        }
    }
}
