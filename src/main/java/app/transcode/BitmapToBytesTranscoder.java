package app.transcode;

import android.graphics.Bitmap;

import bytes.BytesResource;
import resource.ResourceHolder;

import java.io.ByteArrayOutputStream;

import options.EncodeOptions;

/**
 * Encodes a bitmap as JPEG at quality 100 and returns the bytes. The input holder is released
 * after compress, because the bitmap must stay valid while it is written.
 */
public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public ResourceHolder<byte[]> transcode(ResourceHolder<Bitmap> resourceToTranscode, EncodeOptions options) {
        ByteArrayOutputStream byteArrayPool = new ByteArrayOutputStream();
        Bitmap bitmap = resourceToTranscode.get();
        bitmap.compress(format, quality, byteArrayPool);
        resourceToTranscode.release();
        return new BytesResource(byteArrayPool.toByteArray());
    }
}
