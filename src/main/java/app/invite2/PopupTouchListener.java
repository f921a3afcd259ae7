package app.invite2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touches on the popup root, letting a swipe anywhere dismiss it.
 */
public final class PopupTouchListener implements View.OnTouchListener {

  private final InvitePopup target;

  PopupTouchListener(InvitePopup target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    target.onTouch(v, event);
    return true;
  }
}
