/*
 * Sends every avatar touch to InvitePopup.onTouch and returns true, consuming it so taps arrive
 * only through performClick.
 */
package app.invite2;

import android.view.MotionEvent;
import android.view.View;

public final class AvatarTouchListener implements View.OnTouchListener {

  private final InvitePopup target;

  AvatarTouchListener(InvitePopup target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    target.onTouch(v, event);
    return true;
  }
}
