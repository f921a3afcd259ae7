/*
 * FrameLayout overlay for audio recording. It holds blue and red SVGA bubbles, countdown texts, a
 * release-to-send hint, and white and gray image pairs for the cancel area and the bottom
 * background. The constructor inflates the layout, starts loading both SVGA files on the io pool,
 * sets the starting visibility and zero alpha, and posts a PopupDismissTask for this view to the
 * main thread. The static helper shows the release-to-send hint. The animation builders return
 * AnimatorSets that have not been started; they either cross-fade two views or swap each
 * white/gray pair toward or away from the red state, and callers must start them.
 */
package com.talvavia.weparty.view.fragment.social.chat.audio;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.svga.SVGABaseView;

import app.callbacks.CallbackAdapter;
import app.callbacks.PopupDismissTask;
import app.svga.SvgaLoadTask;
import app.threadpool.MainThreadScheduler;
import app.threadpool.Pools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class AudioRecordFragment extends FrameLayout {

    public final ConstraintLayout audioContainer;
    public final TextView blueCountdownText;
    public final SVGABaseView blueBubble;
    public final TextView redCountdownText;
    public final SVGABaseView redBubble;
    public final ImageView whiteCancelArea;
    public final ImageView grayCancelArea;
    public final TextView releaseSendText;
    public final ImageView whiteBottomBg;
    public final ImageView grayBottomBg;
    public boolean isRecording = false;
    public int redCountdownSeconds;
    public int blueCountdownSeconds;

    public static final int defaultState = 0;

    public AudioRecordFragment(Context context) {
        super(context);
        // One empty listener instance is shared by both bubbles.
        SVGABaseView.PlaceholderDetachListener placeholderDetachListener = new SVGABaseView.PlaceholderDetachListener() {
        };

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_audio_record, this);

        audioContainer = view.findViewById(R.id.audio_container);

        //录制倒计时界面
        blueCountdownText = view.findViewById(R.id.blue_countdown_tv);
        redCountdownText = view.findViewById(R.id.red_countdown_tv);

        blueBubble = view.findViewById(R.id.blue_bubble_svga);

        // Both SVGA files load on Pools.ioPool, and the constructor continues without waiting
        // for them.
        SvgaLoadTask blueLoadTask = new SvgaLoadTask("svga/record/recording.svga", new CallbackAdapter(blueBubble, 6), 0);
        ThreadPoolExecutor executor = Pools.ioPool;
        executor.execute(blueLoadTask);
        blueBubble.setCallback(placeholderDetachListener);

        redBubble = view.findViewById(R.id.red_bubble_svga);
        // The red bubble loads the cancel animation the same way; the two loads may finish in
        // either order.
        executor.execute(new SvgaLoadTask("svga/record/recording_cancel.svga", new CallbackAdapter(redBubble, 6), 0));
        redBubble.setCallback(placeholderDetachListener);

        grayCancelArea = view.findViewById(R.id.gray_cancel_area_img);
        whiteCancelArea = view.findViewById(R.id.white_cancel_area_img);

        releaseSendText = view.findViewById(R.id.release_send_tv);

        whiteBottomBg = view.findViewById(R.id.white_bottom_bg_img);
        grayBottomBg = view.findViewById(R.id.gray_bottom_bg_img);

        // Both countdown texts start hidden, and of the two bubbles only the blue one is visible.
        blueCountdownText.setVisibility(View.GONE);
        redCountdownText.setVisibility(View.GONE);
        blueBubble.setVisibility(View.VISIBLE);
        redBubble.setVisibility(View.GONE);
        grayCancelArea.setVisibility(View.VISIBLE);
        whiteCancelArea.setVisibility(View.VISIBLE);
        whiteBottomBg.setVisibility(View.VISIBLE);
        grayBottomBg.setVisibility(View.VISIBLE);

        // These views are visible but fully transparent, so they take up layout space and appear
        // only through alpha animations such as animateBottomBg and animateCancelArea. The red
        // bubble stays GONE with its default alpha.
        blueBubble.setAlpha(0f);
        grayCancelArea.setAlpha(0f);
        whiteCancelArea.setAlpha(0f);
        whiteBottomBg.setAlpha(0f);
        grayBottomBg.setAlpha(0f);

        // Posted rather than run inline, so the task runs on a later main-thread message after the
        // constructor has returned.
        MainThreadScheduler.post(new PopupDismissTask(this, 11));
    }

    /**
     * Sets the text on every call and replaces the hint's bottom margin with the qb_px_15
     * dimension. The cast requires the hint's layout params to be ConstraintLayout params.
     */
    public static void showReleaseToSend(AudioRecordFragment dialog) {
        dialog.releaseSendText.setVisibility(View.VISIBLE);
        dialog.releaseSendText.setText(dialog.getContext().getString(R.string.release_to_send));

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialog.releaseSendText.getLayoutParams();
        layoutParams.bottomMargin = dialog.getResources().getDimensionPixelSize(R.dimen.qb_px_15);
        dialog.releaseSendText.setLayoutParams(layoutParams);
    }

    /**
     * 淡出 + 淡入放大回弹 的动画
     */
    public static AnimatorSet crossfadeViews(View out, View in) {
        // Timeline: out fades from 1 to 0 over 0–150 ms. Meanwhile in fades from 0 to 1 and grows
        // to 1.08, then shrinks back to 1.0 over 150–300 ms, so the whole set lasts 300 ms.
        ObjectAnimator outAnim = ObjectAnimator.ofPropertyValuesHolder(out,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        );
        outAnim.setDuration(150);

        ObjectAnimator inScaleUp = ObjectAnimator.ofPropertyValuesHolder(in,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f)
        );
        inScaleUp.setDuration(150);

        ObjectAnimator inScaleBack = ObjectAnimator.ofPropertyValuesHolder(in,
                PropertyValuesHolder.ofFloat("scaleX", 1.08f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.08f, 1.0f)
        );
        // The delay makes the scale-back start exactly when the scale-up ends, even though all
        // three animators are played together.
        inScaleBack.setStartDelay(150);
        inScaleBack.setDuration(150);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(outAnim, inScaleUp, inScaleBack);
        return set;
    }

    /**
     * With toRed true, white fades from 1 to 0 and gray from 0 to 1 over 200 ms; false runs the
     * reverse. Either way one background ends at alpha 1 and the other at 0.
     */
    public final AnimatorSet animateBottomBg(boolean toRed) {
        float whiteFrom = toRed ? 1f : 0f;
        float whiteTo = toRed ? 0f : 1f;
        float grayFrom = toRed ? 0f : 1f;
        float grayTo = toRed ? 1f : 0f;

        ObjectAnimator whiteAnim = ObjectAnimator.ofPropertyValuesHolder(whiteBottomBg,
                PropertyValuesHolder.ofFloat("alpha", whiteFrom, whiteTo)
        );
        whiteAnim.setDuration(200);

        ObjectAnimator grayAnim = ObjectAnimator.ofPropertyValuesHolder(grayBottomBg,
                PropertyValuesHolder.ofFloat("alpha", grayFrom, grayTo)
        );
        grayAnim.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(whiteAnim, grayAnim);
        return set;
    }

    /**
     * Swaps its pair in the opposite direction from animateBottomBg: toRed fades gray out and
     * white in over 150 ms.
     */
    public final AnimatorSet animateCancelArea(boolean toRed) {
        float grayFrom = toRed ? 1f : 0f;
        float grayTo = toRed ? 0f : 1f;
        float whiteFrom = toRed ? 0f : 1f;
        float whiteTo = toRed ? 1f : 0f;

        ObjectAnimator grayAnim = ObjectAnimator.ofPropertyValuesHolder(grayCancelArea,
                PropertyValuesHolder.ofFloat("alpha", grayFrom, grayTo)
        );
        grayAnim.setDuration(150);

        ObjectAnimator whiteAnim = ObjectAnimator.ofPropertyValuesHolder(whiteCancelArea,
                PropertyValuesHolder.ofFloat("alpha", whiteFrom, whiteTo)
        );
        whiteAnim.setDuration(150);

        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        animators.add(grayAnim);
        animators.add(whiteAnim);
        // Red: the white area snaps to 0.7 at the start, grows to 1.2 over 0–150 ms, then settles
        // to 1.0 by 250 ms.
        if (toRed) {
            //缩放弹跳动画：0.7f->放大1.2f->恢复1f
            ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(whiteCancelArea,
                    PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1.2f)
            );
            scaleUp.setDuration(150);

            ObjectAnimator scaleBack = ObjectAnimator.ofPropertyValuesHolder(whiteCancelArea,
                    PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1.0f)
            );
            scaleBack.setStartDelay(150);
            scaleBack.setDuration(100);

            animators.add(scaleUp);
            animators.add(scaleBack);
        } else {
            //缩小为0.7f
            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(whiteCancelArea,
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f)
            );
            // Not red: the white area shrinks from 1.0 to 0.7 while it fades out over 150 ms,
            // which is the scale the red branch starts from.
            scaleDown.setDuration(150);
            animators.add(scaleDown);
        }

        // Everything plays together and only start delays set the order, so the red set lasts 250
        // ms and the other set 150 ms.
        set.playTogether(animators);
        return set;
    }
}
