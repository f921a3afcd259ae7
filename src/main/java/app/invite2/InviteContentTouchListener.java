/*
 * Sends every touch on the invite text to InvitePopup.onTouch and returns true, so taps arrive
 * only via performClick.
 */
package app.invite2;

import android.view.MotionEvent;
import android.view.View;

public final class InviteContentTouchListener implements View.OnTouchListener {

  private final InvitePopup target;

  InviteContentTouchListener(InvitePopup target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    target.onTouch(v, event);
    return true;
  }
}
