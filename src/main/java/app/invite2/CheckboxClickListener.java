/*
 * Forwards a debounced click on the checkbox to InvitePopup.onClick, which toggles the selected
 * flag that dismiss reads.
 */
package app.invite2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CheckboxClickListener extends DebouncingOnClickListener {

  private final InvitePopup target;

  CheckboxClickListener(InvitePopup target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onClick(v);
  }
}
