package app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import binding.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wejoy.weparty.R;

/**
 * Clicks on both tabs, the invite button and the close icon go to handleClick. The room id, list
 * and empty text are not clickable.
 */
public class InviteFragmentBinder implements Unbinder {
  @UiThread
  public InviteFragmentBinder(final InviteFragment target, View source) {
    View view;
    view = Utils.b("field 'friendsTab' and method 'onClick'", source, R.id.invite_friend_tab);
    target.friendsTab = Utils.a(view, R.id.invite_friend_tab, "field 'friendsTab'", TextView.class);
    // The debouncing listener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
    view = Utils.b("field 'recentTab' and method 'onClick'", source, R.id.invite_recent_tab);
    target.recentTab = Utils.a(view, R.id.invite_recent_tab, "field 'recentTab'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
    view = Utils.b("field 'inviteBtn' and method 'onClick'", source, R.id.invite_btn);
    // Here invite_btn is bound as a TextView, while the row layout binds the same id as an
    // ImageView.
    target.inviteButton = Utils.a(view, R.id.invite_btn, "field 'inviteBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
    // The room id text is bound without a listener and is only set in onViewCreated.
    view = Utils.b("field 'roomIdTv'", source, R.id.invite_room_id_tv);
    target.roomIdText = Utils.a(view, R.id.invite_room_id_tv, "field 'roomIdTv'", TextView.class);
    view = Utils.b("field 'usersRv'", source, R.id.invite_users_rv);
    target.usersList = Utils.a(view, R.id.invite_users_rv, "field 'usersRv'", RecyclerView.class);
    view = Utils.b("field 'emptyTv'", source, R.id.invite_empty_tv);
    target.emptyText = Utils.a(view, R.id.invite_empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.b("field 'closeIv' and method 'onClick'", source, R.id.invite_close_iv);
    target.closeButton = Utils.a(view, R.id.invite_close_iv, "field 'closeIv'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
  }
}
