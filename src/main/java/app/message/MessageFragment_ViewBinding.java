package app.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

/**
 * Fills the message tab's view fields by id; the two tab titles switch between the conversation
 * list and the friend list.
 */
public final class MessageFragment_ViewBinding implements Unbinder {
    public MessageFragment_ViewBinding(final MessageFragment messageFragment, View view) {
        View chatView = Utils.findRequiredView(view, R.id.tv_tab_chat, "field 'tvChat' and method 'selectTab'");
        messageFragment.tvChat = (TextView) Utils.castView(chatView, R.id.tv_tab_chat, "field 'tvChat'", TextView.class);
        chatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                messageFragment.selectTab(0);
            }
        });
        View friendView = Utils.findRequiredView(view, R.id.tv_tab_friend, "field 'tvFriend' and method 'selectTab'");
        messageFragment.tvFriend = (TextView) Utils.castView(friendView, R.id.tv_tab_friend, "field 'tvFriend'", TextView.class);
        friendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                messageFragment.selectTab(1);
            }
        });
        messageFragment.friendRedDot = Utils.findRequiredView(view, R.id.friend_red_dot, "field 'friendRedDot'");
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
