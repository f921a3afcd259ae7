/*
 * Forwards a click on the popup's accept button to InvitePopup.onClick, after butterknife's
 * debouncing drops rapid repeat clicks.
 */
package app.invite2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AcceptClickListener extends DebouncingOnClickListener {

  private final InvitePopup target;

  AcceptClickListener(InvitePopup target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onClick(v);
  }
}
