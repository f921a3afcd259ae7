package app.image2;

import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Source of an image: a Uri or an Android resource ID. Tiling is enabled by default.
 */
public final class ImageSource {

  public final Uri uri;
  public final Integer resourceId;

  public boolean tilingEnabled;

  public ImageSource(Uri uri) {
    String uriString = uri.toString();
    if (uriString.startsWith("file:///") && !(new File(uriString.substring(7)).exists())) { // Not URI escaped
      try {
        uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8")); // Try to un-escape
      } catch (UnsupportedEncodingException e) { /* Fall through with original uri */ }
    }
    this.uri = uri;
    this.resourceId = null;
    this.tilingEnabled = true;
  }

  /**
   * Resource sources leave uri null.
   */
  public ImageSource(int resourceId) {
    this.uri = null;
    this.resourceId = resourceId;
    this.tilingEnabled = true;
  }

}
