/*
 * Sends every touch on the ignore label to InvitePopup.onTouch and returns true, consuming the
 * event for the popup.
 */
package app.invite2;

import android.view.MotionEvent;
import android.view.View;

public final class IgnoreTouchListener implements View.OnTouchListener {

  private final InvitePopup target;

  IgnoreTouchListener(InvitePopup target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    target.onTouch(v, event);
    return true;
  }
}
