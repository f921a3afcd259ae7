package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a bitmap from one kind of data (bytes, a file path) with the given options.
 */
public abstract class BitmapDecoder {
    public abstract Bitmap decode(Object data, BitmapFactory.Options options);
}
