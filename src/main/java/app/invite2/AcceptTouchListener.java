/*
 * Sends every touch on the accept button to InvitePopup.onTouch and returns true, so only its
 * performClick triggers the click.
 */
package app.invite2;

import android.view.MotionEvent;
import android.view.View;

public final class AcceptTouchListener implements View.OnTouchListener {

  private final InvitePopup target;

  AcceptTouchListener(InvitePopup target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    target.onTouch(v, event);
    return true;
  }
}
