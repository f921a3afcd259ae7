/*
 * Forwards a debounced click on the ignore label to InvitePopup.onClick, which dismisses the popup
 * at once.
 */
package app.invite2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IgnoreClickListener extends DebouncingOnClickListener {

  private final InvitePopup target;

  IgnoreClickListener(InvitePopup target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onClick(v);
  }
}
