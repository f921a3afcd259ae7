package app.image2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

/**
 * Interface for decoders that decode regions of an image to bitmaps.
 */
public interface RegionDecoder {

  /**
   * Both checked exceptions reach the caller, which must handle a source that cannot be opened.
   */
  Point getImageSize(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

  Bitmap decodeRegion(int sampleSize, Rect sRect);

  boolean isReady();

  void recycle();

}
