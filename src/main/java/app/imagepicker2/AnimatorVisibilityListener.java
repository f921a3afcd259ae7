/*
 * Keeps the owner's folder list visible while its slide animation runs and sets it to GONE once
 * the animation ends or is cancelled.
 */
package app.imagepicker2;

import android.animation.Animator;
import android.view.View;

/**
 * 动画回调
 */
public final class AnimatorVisibilityListener implements Animator.AnimatorListener {

    public final DropdownToggleListener owner;

    public AnimatorVisibilityListener(DropdownToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.listView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling also hides the list, so an interrupted slide does not leave it partly shown.
        owner.listView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
