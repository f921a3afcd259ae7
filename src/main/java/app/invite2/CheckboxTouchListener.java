/*
 * Sends every checkbox touch to InvitePopup.onTouch and returns true, so the popup decides between
 * swipe-dismiss and performClick.
 */
package app.invite2;

import android.view.MotionEvent;
import android.view.View;

public final class CheckboxTouchListener implements View.OnTouchListener {

  private final InvitePopup target;

  CheckboxTouchListener(InvitePopup target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    target.onTouch(v, event);
    return true;
  }
}
