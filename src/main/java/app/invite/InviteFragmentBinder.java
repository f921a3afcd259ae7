/*
 * Binds the invite screen's views into InviteFragment's public fields by resource id and wires its
 * clicks. The two tabs, the invite button and the close button each get a
 * DebouncingOnClickListener that forwards to handleClick. The room id text, user list and empty
 * text are only bound. Binding must happen before onViewCreated, which dereferences usersList and
 * roomIdText.
 */
package app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wejoy.weparty.R;

public class InviteFragmentBinder implements Unbinder {
  @UiThread
  public InviteFragmentBinder(final InviteFragment target, View source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is missing from the
    // layout, and castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.invite_friend_tab, "field 'friendsTab' and method 'onClick'");
    target.friendsTab = Utils.castView(view, R.id.invite_friend_tab, "field 'friendsTab'", TextView.class);
    // Debounced, so rapid repeated taps do not all reach handleClick. The clicked view is passed
    // through, and handleClick compares it by identity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_recent_tab, "field 'recentTab' and method 'onClick'");
    target.recentTab = Utils.castView(view, R.id.invite_recent_tab, "field 'recentTab'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onClick'");
    target.inviteButton = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
    // Display-only views: no listener is attached to these three.
    view = Utils.findRequiredView(source, R.id.invite_room_id_tv, "field 'roomIdTv'");
    target.roomIdText = Utils.castView(view, R.id.invite_room_id_tv, "field 'roomIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_users_rv, "field 'usersRv'");
    target.usersList = Utils.castView(view, R.id.invite_users_rv, "field 'usersRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.invite_empty_tv, "field 'emptyTv'");
    target.emptyText = Utils.castView(view, R.id.invite_empty_tv, "field 'emptyTv'", TextView.class);
    // Close is declared as an ImageView in the fragment, so the cast uses ImageView here.
    view = Utils.findRequiredView(source, R.id.invite_close_iv, "field 'closeIv' and method 'onClick'");
    target.closeButton = Utils.castView(view, R.id.invite_close_iv, "field 'closeIv'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleClick(view);
      }
    });
  }

  // The binder keeps no references, so there is nothing to release.
  @Override
  public void unbind() {
  }
}
