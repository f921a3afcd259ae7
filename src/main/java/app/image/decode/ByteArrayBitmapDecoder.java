/*
 * Decodes a whole byte array, from offset 0 to its full length, into a Bitmap through
 * BitmapFactory with the caller's decode options; one shared instance is exposed.
 */
package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ByteArrayBitmapDecoder extends BitmapDecoder {
    public static final ByteArrayBitmapDecoder instance = new ByteArrayBitmapDecoder();

    @Override
    public final Bitmap decode(Object data, BitmapFactory.Options options) {
        byte[] bytes = (byte[]) data;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
