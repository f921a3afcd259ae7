/*
 * Banner with a notification tip, a button that opens the notification settings, and a close icon
 * that hides the banner. The constructor registers a layout listener that receives this view.
 * hideWithAnimation runs a 100 ms animator from offsetY to 0 through an update listener that also
 * receives this view, then sets the banner to GONE. When offsetY is still the default 0, it hides
 * the banner at once.
 */
package com.talvavia.weparty.view.fragment.friend.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import app.guide.BannerAnimatorUpdateListener;
import banner.BannerLayoutListener;
import app.notify.NotificationHelper;

public class NotificationBanner extends ConstraintLayout implements View.OnClickListener {

    public final TextView tipsText;
    public final TextView openSettingsButton;
    /**
     * Start value of the hide animation. At defaultOffset the animation is skipped entirely.
     */
    public int offsetY = defaultOffset;

    public static final int defaultOffset = 0;

    public NotificationBanner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = View.inflate(context, R.layout.item_notification, this);
        tipsText = view.findViewById(R.id.notification_tips_tv);
        openSettingsButton = view.findViewById(R.id.goto_open_notification_btn);

        openSettingsButton.setOnClickListener(this);
        view.findViewById(R.id.close_notification_tips_img).setOnClickListener(this);

        getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this));
    }

    public final void hideWithAnimation() {
        if (offsetY == defaultOffset) {
            setVisibility(GONE);
            return;
        }
        // For example, an offsetY of 120 animates 120 to 0 over 100 ms, and the view turns GONE
        // only when the animation ends.
        ValueAnimator anim = ValueAnimator.ofFloat(offsetY, 0);
        anim.setDuration(100);
        anim.addUpdateListener(new BannerAnimatorUpdateListener(this));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        anim.start();
    }

    @Override
    public final void onClick(View v) {
        // Any other click this view listens to, that is the close icon, hides the banner. The
        // settings button leaves the banner visible.
        if (v == openSettingsButton) {
            NotificationHelper.openNotificationSettings(getContext());
        } else {
            hideWithAnimation();
        }
    }

    public void setBannerTips(String tips) {
        tipsText.setText(tips);
    }
}
