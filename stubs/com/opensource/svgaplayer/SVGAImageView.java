// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer-Android, served only outside Maven
// Central). A plain ImageView that plays whatever drawable it is given: the project decodes and draws
// SVGA movies itself (MovieEntity -> its own movie drawable). Playing means: the frame is passed to the
// drawable as its level (stepToFrame), an Animatable drawable is started/stopped, and the callback hears
// of it. loops counts how often a play runs (0 = forever, as in SVGAPlayer).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private boolean animating;
    private int loops;
    private boolean clearsAfterDetached = true;
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Plays the drawable from its current frame. */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setVisible(true, false);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        animating = true;
    }

    /** Stops and clears, as SVGAPlayer does by default (clearsAfterStop). */
    public void stopAnimation() {
        stopAnimation(true);
    }

    /** Stops; with clear the drawable stops showing the movie. */
    public void stopAnimation(boolean clear) {
        boolean was = animating;
        stopDrawable();
        animating = false;
        if (clear) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                drawable.setVisible(false, false);
            }
        }
        if (was && callback != null) {
            callback.onFinished();
        }
    }

    /** Shows the given frame (passed to the drawable as its level) and plays on from it when asked. */
    public void stepToFrame(int frame, boolean andPlay) {
        pauseDrawableSilently();
        int currentFrame = Math.max(0, frame);
        setImageLevel(currentFrame);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setVisible(true, false);
        }
        if (callback != null) {
            callback.onStep(currentFrame, 0);
        }
        if (andPlay) {
            startAnimation();
        }
    }

    /** Drops the drawable. */
    public void clear() {
        stopDrawable();
        animating = false;
        setImageDrawable(null);
    }

    private void pauseDrawableSilently() {
        stopDrawable();
        animating = false;
    }

    private void stopDrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
