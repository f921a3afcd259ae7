/*
 * Holds an immutable, serializable snapshot of scale, center and orientation, copying the center
 * PointF into two floats instead of keeping the point itself.
 */
package app.image2;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * Serializable snapshot of scale, center and orientation.
 */
public final class ImageState implements Serializable {

  public final float scale;
  public final float centerX;
  public final float centerY;
  public final int orientation;

  public ImageState(float scale, android.graphics.PointF center, int orientation) {
    this.scale = scale;
    this.centerX = center.x;
    this.centerY = center.y;
    this.orientation = orientation;
  }

}
