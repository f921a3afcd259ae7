/*
 * Binds a row's avatar, nickname, online state, join and invite views into UserViewHolder fields
 * by resource id. Avatar, nickname, join and invite each get a debounced listener that forwards to
 * the holder's onClick, which tells them apart by identity. The online state text gets no
 * listener. All fields must be bound before updateViews runs, since it dereferences each of them.
 */
package app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;

public class UserViewHolderBinder implements Unbinder {
  @UiThread
  public UserViewHolderBinder(final InviteFriendAdapter.UserViewHolder target, View source) {
    View view;
    // If the row layout lacks one of these ids, findRequiredView throws with the quoted
    // description, so every id here must exist in the row layout.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarIv' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatarIv'", CircleImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname, "field 'nicknameTv' and method 'onClick'");
    target.nickname = Utils.castView(view, R.id.nickname, "field 'nicknameTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_state, "field 'onlineStateTv'");
    target.onlineState = Utils.castView(view, R.id.online_state, "field 'onlineStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join_btn, "field 'joinBtn' and method 'onClick'");
    target.joinButton = Utils.castView(view, R.id.join_btn, "field 'joinBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Here the invite_btn id is cast to an ImageView, while the fragment binds a TextView under
    // the same id name. Each lookup searches only its own source view.
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onClick'");
    target.inviteButton = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  // The binder keeps no references, so there is nothing to release.
  @Override
  public void unbind() {
  }
}
