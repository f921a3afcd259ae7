package media.image;

import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.talvavia.weparty.WeApplication;

import java.io.InputStream;

/**
 * Reads facts about a picture from its file.
 */
public final class ImageInfoUtil {

    private ImageInfoUtil() {
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the picture's EXIF orientation
     * asks for; 0 when it has none or cannot be read.
     */
    public static int getExifOrientation(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = WeApplication.instance.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return 0;
            }
            return new ExifInterface(inputStream).getRotationDegrees();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }
}
