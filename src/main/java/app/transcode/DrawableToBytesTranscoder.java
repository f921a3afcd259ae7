/*
 * Glide transcoder that turns a Drawable resource into bytes by checking the drawable's class. A
 * BitmapDrawable has its bitmap wrapped in a new BitmapResource backed by arrayPool, and that
 * wrapper goes to the bitmap transcoder. A GifDrawable goes to the GIF transcoder.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.svga.audio.AppUtils;

import com.bumptech.glide.load.Options;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final BitmapPool arrayPool;

    public DrawableToBytesTranscoder(BitmapPool arrayPool, BitmapToBytesTranscoder bitmapTranscoder,
            AppUtils gifTranscoder) {
        this.arrayPool = arrayPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> resourceToTranscode, Options options) {
        Drawable drawable = resourceToTranscode.get();
        //下面将drawable 转为bitmap或者gif
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The bitmap transcoder recycles this new wrapper after compressing, not the incoming
            // resource.
            Resource<Bitmap> newResource = BitmapResource.obtain(bitmap, arrayPool);
            return bitmapTranscoder.transcode(newResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The original holder is passed on through a raw cast, since here the drawable itself
            // is the GifDrawable.
            return gifTranscoder.transcode((Resource) resourceToTranscode, options);
        }
        // Any other drawable, such as a color or vector drawable, yields null instead of a
        // resource.
        return null;
    }
}
