/*
 * An SVGAImageView changes its cleanup when it leaves the window. The first view constructed
 * records, once per process, whether the app targets an SDK below 24. On detach the view hides its
 * drawable in that case, stops the animation with clearing unless
 * setClearAndStopAfterDetached(false) was called, and clears itself when getClearsAfterDetached is
 * true. Any throwable during this cleanup is swallowed.
 */
package com.talvavia.weparty.internalLib.svga;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGACallback;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;

public class SVGABaseView extends SVGAImageView {
    /**
     * Static, so the application-info lookup runs only for the first view; later views reuse
     * needsVisibilityReset.
     */
    public static boolean checked = false;

    public static boolean needsVisibilityReset = false;
    public boolean clearAndStop = true;

    public SVGABaseView(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs);
        if (!checked) {
            needsVisibilityReset = getContext().getApplicationInfo().targetSdkVersion < 24;
            checked = true;
        }
    }

    @Override
    public final void invalidateDrawable(Drawable dr) {
        super.invalidateDrawable(dr);
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            Drawable drawable = getDrawable();
            // The drawable is hidden only for apps targeting below SDK 24.
            if (drawable != null && needsVisibilityReset) {
                drawable.setVisible(false, false);
            }
            if (clearAndStop) {
                stopAnimation(true);
            }
            if (getClearsAfterDetached()) {
                clear();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * An SVGACallback whose four callbacks all do nothing.
     */
    public static class PlaceholderDetachListener implements SVGACallback {
        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(int frame, double percentage) {
        }
    }

    public void setClearAndStopAfterDetached(boolean clearAndStop) {
        this.clearAndStop = clearAndStop;
    }

}
