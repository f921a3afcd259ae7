/*
 * Glide transcoder that compresses the resource's Bitmap to JPEG at quality 100 and returns the
 * bytes as a BytesResource.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resourceToTranscode, Options options) {
        ByteArrayOutputStream byteArrayPool = new ByteArrayOutputStream();
        Bitmap bitmap = resourceToTranscode.get();
        bitmap.compress(format, quality, byteArrayPool);
        // The source resource is recycled once the bytes exist, so callers must not use it after
        // transcode.
        resourceToTranscode.recycle();
        return new BytesResource(byteArrayPool.toByteArray());
    }
}
