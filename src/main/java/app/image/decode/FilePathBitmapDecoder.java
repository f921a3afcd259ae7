/*
 * Decodes the image file whose path arrives as a String into a Bitmap through BitmapFactory with
 * the caller's options; one shared instance is exposed.
 */
package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class FilePathBitmapDecoder extends BitmapDecoder {
    public static final FilePathBitmapDecoder instance = new FilePathBitmapDecoder();

    @Override
    public final Bitmap decode(Object data, BitmapFactory.Options options) {
        String imagePath = (String) data;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
