/*
 * draw builds one matrix for each sprite in the current frame that has a bitmap and a positive
 * alpha. The matrix applies the layout size, then the sprite's affine transform, then the
 * view-box-to-bounds scale and offset. Playback schedules itself: start schedules run, and run
 * advances the level, which invalidates through onLevelChange, and schedules itself again. stop
 * cancels the pending run. The level holds the position.
 */
package app.svga.audio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.proto.FrameEntity;
import com.opensource.svgaplayer.proto.Layout;
import com.opensource.svgaplayer.proto.SpriteEntity;
import com.opensource.svgaplayer.proto.Transform;

/**
 * Draws one frame of an SvgaMovie, scaled into the bounds; the level is the frame shown. As an
 * Animatable it plays the frames at the movie's frame rate: a play runs to the last frame and
 * repeats as often as the hosting SVGAImageView's loops ask (0 = forever).
 */
public final class SvgaMovieDrawable extends Drawable implements Animatable, Runnable {

    public final SvgaMovie movie;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean running;
    private int playedLoops;
    /**
     * Kept apart from the paint because each sprite's own alpha is multiplied into it on every
     * draw.
     */
    private int drawableAlpha = 255;

    public SvgaMovieDrawable(final SvgaMovie movie) {
        this.movie = movie;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (!isVisible() || movie.frames <= 0) {
            return;
        }
        final Rect bounds = getBounds();
        final float scaleX = movie.videoWidth > 0 ? bounds.width() / movie.videoWidth : 1f;
        final float scaleY = movie.videoHeight > 0 ? bounds.height() / movie.videoHeight : 1f;
        // Clamped so that a level set past the end, such as 10 on a 5-frame movie, shows the last
        // frame, 4.
        final int frame = Math.min(getLevel(), movie.frames - 1);
        for (final SpriteEntity sprite : movie.sprites) {
            if (sprite.frames == null || frame >= sprite.frames.size()) {
                continue;
            }
            final FrameEntity frameEntity = sprite.frames.get(frame);
            final Bitmap bitmap = sprite.imageKey == null ? null : movie.images.get(sprite.imageKey);
            // A missing alpha counts as 0, so the sprite is skipped rather than drawn opaque.
            final float alpha = frameEntity.alpha != null ? frameEntity.alpha : 0f;
            if (bitmap == null || alpha <= 0f) {
                continue;
            }
            final Layout layout = frameEntity.layout;
            final float width = layout != null && layout.width != null ? layout.width : bitmap.getWidth();
            final float height = layout != null && layout.height != null ? layout.height : bitmap.getHeight();
            matrix.reset();
            // Example: a 100 px wide bitmap with layout width 50 is first scaled by 0.5 to the
            // layout size.
            matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
            final Transform transform = frameEntity.transform;
            if (transform != null) {
                final Matrix spriteMatrix = new Matrix();
                // The a b c d tx ty values form the row-major affine matrix [a c tx; b d ty; 0 0
                // 1], applied after the layout scale.
                spriteMatrix.setValues(new float[]{
                        value(transform.a, 1f), value(transform.c, 0f), value(transform.tx, 0f),
                        value(transform.b, 0f), value(transform.d, 1f), value(transform.ty, 0f),
                        0f, 0f, 1f});
                matrix.postConcat(spriteMatrix);
            }
            // View box to bounds comes last: a 750-wide view box in 375 px wide bounds scales
            // everything by 0.5.
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(bounds.left, bounds.top);
            // A sprite alpha of 0.5 with drawable alpha 255 paints at 127.
            paint.setAlpha((int) (Math.min(1f, alpha) * drawableAlpha));
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    private static float value(final Float value, final float fallback) {
        return value != null ? value : fallback;
    }

    @Override
    protected boolean onLevelChange(final int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(final int alpha) {
        drawableAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) movie.videoWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) movie.videoHeight;
    }

    @Override
    public void start() {
        if (running || movie.frames <= 0) {
            return;
        }
        running = true;
        // The level is not reset, so a restart continues from the frame last shown.
        playedLoops = 0;
        scheduleNext();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Shows the next frame; after the last one a new play starts unless the loops are used up.
     */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        int next = getLevel() + 1;
        if (next >= movie.frames) {
            playedLoops++;
            // Loops are read at each wrap, so a changed loop count applies from the next wrap; a
            // host that is not an SVGAImageView plays forever.
            final int loops = getCallback() instanceof SVGAImageView ? ((SVGAImageView) getCallback()).getLoops() : 0;
            if (loops > 0 && playedLoops >= loops) {
                // Stopping here leaves the last frame shown and no run scheduled.
                running = false;
                return;
            }
            next = 0;
        }
        setLevel(next);
        scheduleNext();
    }

    private void scheduleNext() {
        // Integer delay: 20 fps gives 50 ms and 30 fps gives 33 ms; fps is at least 1 because
        // SvgaMovie falls back to 20.
        scheduleSelf(this, SystemClock.uptimeMillis() + 1000L / movie.fps);
    }
}
