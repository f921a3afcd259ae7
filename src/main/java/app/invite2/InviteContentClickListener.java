/*
 * Forwards a debounced click on the invite text to InvitePopup.onClick, which opens the inviter's
 * user info card.
 */
package app.invite2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class InviteContentClickListener extends DebouncingOnClickListener {

  private final InvitePopup target;

  InviteContentClickListener(InvitePopup target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onClick(v);
  }
}
