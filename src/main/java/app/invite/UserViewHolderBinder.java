package app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;

/**
 * Clicks on avatar, nickname, join and invite all go to target.onClick. The online state text gets
 * no listener.
 */
public class UserViewHolderBinder implements Unbinder {
  @UiThread
  public UserViewHolderBinder(final InviteFriendAdapter.UserViewHolder target, View source) {
    View view;
    view = Utils.b("field 'avatarIv' and method 'onClick'", source, R.id.avatar);
    target.avatar = Utils.a(view, R.id.avatar, "field 'avatarIv'", CircleImageView.class);
    // The debouncing listener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.b("field 'nicknameTv' and method 'onClick'", source, R.id.nickname);
    target.nickname = Utils.a(view, R.id.nickname, "field 'nicknameTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.b("field 'onlineStateTv'", source, R.id.online_state);
    target.onlineState = Utils.a(view, R.id.online_state, "field 'onlineStateTv'", TextView.class);
    // The join and invite listeners are set regardless of visibility, and onClick tells them apart
    // by view identity.
    view = Utils.b("field 'joinBtn' and method 'onClick'", source, R.id.join_btn);
    target.joinButton = Utils.a(view, R.id.join_btn, "field 'joinBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.b("field 'inviteBtn' and method 'onClick'", source, R.id.invite_btn);
    target.inviteButton = Utils.a(view, R.id.invite_btn, "field 'inviteBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}
