package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.i_2;

public final class ByteArrayBitmapDecoder extends i_2 {
    public static final ByteArrayBitmapDecoder instance = new ByteArrayBitmapDecoder();

    @Override
    public final Bitmap c(Object data, BitmapFactory.Options options) {
        byte[] bytes = (byte[]) data;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
