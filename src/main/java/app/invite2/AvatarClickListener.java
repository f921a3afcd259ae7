/*
 * Forwards a debounced click on the inviter's avatar to InvitePopup.onClick, which opens the user
 * info card for it.
 */
package app.invite2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AvatarClickListener extends DebouncingOnClickListener {

  private final InvitePopup target;

  AvatarClickListener(InvitePopup target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onClick(v);
  }
}
