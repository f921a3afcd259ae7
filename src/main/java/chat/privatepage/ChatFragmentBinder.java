/*
 * Wires a private chat fragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the expected widget type, stores it in the fragment's fields and
 * attaches the page's click and touch listeners. Every listener keeps only the fragment and reads
 * its state when it is triggered, so the constructor itself never touches the conversation. The
 * binder holds no references, which is why unbind has nothing to release.
 */
package chat.privatepage;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.InputAwareLayout;
import com.talvavia.weparty.view.fragment.friend.notification.NotificationBanner;

public final class ChatFragmentBinder implements butterknife.Unbinder {

    /**
     * Lint's ClickableViewAccessibility warning is suppressed because a touch listener is set on
     * the touch area without a matching performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ChatFragmentBinder(final PrivateChatFragment target, View source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the widget has another type; the quoted text names the field or method in those error
        // messages.
        view = Utils.findRequiredView(source, R.id.chat_back_bt, "field 'chatBackBt' and method 'onClick'");
        // The back button is cast only to check its type and stays a local; the click listener
        // goes on the same view.
        ImageView chatBackBt = Utils.castView(view, R.id.chat_back_bt, "field 'chatBackBt'", ImageView.class);
        view.setOnClickListener(new ChatBackClickListener(target));
        target.nicknameView = Utils.castView(Utils.findRequiredView(source, R.id.chat_nick_tv, "field 'chatNickTv'"), R.id.chat_nick_tv, "field 'chatNickTv'", TextView.class);
        target.officialBadge = Utils.castView(Utils.findRequiredView(source, R.id.official_v_img, "field 'officialVImg'"), R.id.official_v_img, "field 'officialVImg'", ImageView.class);
        target.statusView = Utils.castView(Utils.findRequiredView(source, R.id.chat_online_status_tv, "field 'chatOnlineStatusTv'"), R.id.chat_online_status_tv, "field 'chatOnlineStatusTv'", TextView.class);
        // ChatTouchListener reads this sender view's input panel, keyboard layout, emoji icon and
        // edit text on every touch of the message area.
        target.senderView = Utils.castView(Utils.findRequiredView(source, R.id.chat_sender, "field 'chatSender'"), R.id.chat_sender, "field 'chatSender'", ChatSenderView.class);
        target.notificationBanner = Utils.castView(Utils.findRequiredView(source, R.id.notification_tips_view, "field 'notificationBanner'"), R.id.notification_tips_view, "field 'notificationBanner'", NotificationBanner.class);
        target.messageList = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg_rv, "field 'chatMsgRv'"), R.id.chat_msg_rv, "field 'chatMsgRv'", RecyclerView.class);
        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.chat_swipe_lt, "field 'chatSwipeLt'"), R.id.chat_swipe_lt, "field 'chatSwipeLt'", SwipeRefreshLayout.class);
        target.blacklistPanel = Utils.findRequiredView(source, R.id.chat_friend_state_content, "field 'chatFriendStateContent'");
        target.unblockText = Utils.castView(Utils.findRequiredView(source, R.id.chat_friend_tips, "field 'chatFriendTips'"), R.id.chat_friend_tips, "field 'chatFriendTips'", TextView.class);
        // The add-friend and report icons are checked for presence and type only; taps are taken
        // by the separate click areas bound below.
        ImageView chatAddFriendIv = Utils.castView(Utils.findRequiredView(source, R.id.chat_add_friend_iv, "field 'chatAddFriendIv'"), R.id.chat_add_friend_iv, "field 'chatAddFriendIv'", ImageView.class);
        target.blockedGroup = Utils.castView(Utils.findRequiredView(source, R.id.chat_add_friend_gp, "field 'chatAddFriendGp'"), R.id.chat_add_friend_gp, "field 'chatAddFriendGp'", Group.class);
        // BlackClickListener reads this icon's selected state to choose between removing the
        // black-list entry and showing the confirm dialog.
        target.blacklistIcon = Utils.castView(Utils.findRequiredView(source, R.id.chat_black_iv, "field 'chatBlackIv'"), R.id.chat_black_iv, "field 'chatBlackIv'", ImageView.class);
        target.friendGroup = Utils.castView(Utils.findRequiredView(source, R.id.chat_black_gp, "field 'chatBlackGp'"), R.id.chat_black_gp, "field 'chatBlackGp'", Group.class);
        ImageView chatReportIv = Utils.castView(Utils.findRequiredView(source, R.id.chat_report_iv, "field 'chatReportIv'"), R.id.chat_report_iv, "field 'chatReportIv'", ImageView.class);
        target.actionGroup = Utils.castView(Utils.findRequiredView(source, R.id.chat_report_gp, "field 'chatReportGp'"), R.id.chat_report_gp, "field 'chatReportGp'", Group.class);
        target.blacklistText = Utils.castView(Utils.findRequiredView(source, R.id.chat_black_tv, "field 'chatBlackTv'"), R.id.chat_black_tv, "field 'chatBlackTv'", TextView.class);
        target.inputLayout = Utils.castView(Utils.findRequiredView(source, R.id.chat_input_aware, "field 'inputAwareLayout'"), R.id.chat_input_aware, "field 'inputAwareLayout'", InputAwareLayout.class);
        // The result is discarded, so this line only makes binding fail when the layout lacks the
        // root container.
        Utils.findRequiredView(source, R.id.fragment_content_layout, "field 'rootContainer'");
        // The touch listener returns false, so touches still reach the message area's own
        // handling.
        view = Utils.findRequiredView(source, R.id.chat_touch_area, "method 'onTouch'");
        view.setOnTouchListener(new ChatTouchListener(target));
        // Each click area gets its own debounced listener: add friend, black list and report.
        view = Utils.findRequiredView(source, R.id.chat_add_friend_click_area, "method 'addFriendClick'");
        view.setOnClickListener(new AddFriendClickListener(target));
        view = Utils.findRequiredView(source, R.id.chat_black_click_area, "method 'blackClick'");
        view.setOnClickListener(new BlackClickListener(target));
        view = Utils.findRequiredView(source, R.id.chat_report_click_area, "method 'reportClick'");
        view.setOnClickListener(new ReportClickListener(target));
    }

    @Override
    public void unbind() {
        // The bound views and listeners live and go with the fragment's view; nothing is kept here.
    }
}
