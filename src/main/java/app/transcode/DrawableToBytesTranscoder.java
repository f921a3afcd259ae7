package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import bitmap.BitmapResource;
import pool.BitmapPool;
import resource.ResourceHolder;

import app.gif.stream.GifContent;
import app.svga.audio.AppUtils;

import options.EncodeOptions;

/**
 * Picks the bitmap or gif transcoder by the drawable's runtime type. Any other drawable yields
 * null, so callers must handle a null holder.
 */
public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final ResourceTranscoder<GifContent, byte[]> gifTranscoder;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final BitmapPool arrayPool;

    public DrawableToBytesTranscoder(BitmapPool arrayPool, BitmapToBytesTranscoder bitmapTranscoder,
            AppUtils gifTranscoder) {
        this.arrayPool = arrayPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public ResourceHolder<byte[]> transcode(ResourceHolder<Drawable> resourceToTranscode, EncodeOptions options) {
        Drawable drawable = resourceToTranscode.get();
        //下面将drawable 转为bitmap或者gif
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Wrapped in a new Bitmap holder because the bitmap transcoder releases the holder it
            // is given. The original drawable holder is not released on this path.
            ResourceHolder<Bitmap> newResource = BitmapResource.obtain(bitmap, arrayPool);
            return bitmapTranscoder.transcode(newResource, options);
        } else if (drawable instanceof GifContent) {
            // The original holder is passed on through a raw cast, since here the drawable itself
            // is the GifContent.
            return gifTranscoder.transcode((ResourceHolder) resourceToTranscode, options);
        }
        return null;
    }
}
