package chat.privatepage;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.InputAwareLayout;
import com.talvavia.weparty.view.fragment.friend.notification.NotificationBanner;

/**
 * Binds the views and click handlers of PrivateChatFragment's layout onto the fragment. Each
 * lookup uses the id written next to its field name.
 */
public final class ChatFragmentBinder implements v0.b_2 {

    /**
     * Views are looked up under source, so the layout must already be inflated. castView throws
     * with the field description if a view's type does not match the class given here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ChatFragmentBinder(final PrivateChatFragment target, View source) {
        View view;
        view = Utils.b("field 'chatBackBt' and method 'onClick'", source, R.id.chat_back_bt);
        ImageView chatBackBt = Utils.castView(view, R.id.chat_back_bt, "field 'chatBackBt'", ImageView.class);
        // The debouncing listener ignores a quick second tap, so the page is finished only once
        // per press.
        view.setOnClickListener(new ChatBackClickListener(target));
        target.chatNickTv = Utils.castView(Utils.b("field 'chatNickTv'", source, R.id.chat_nick_tv), R.id.chat_nick_tv, "field 'chatNickTv'", TextView.class);
        target.officialVImg = Utils.castView(Utils.b("field 'officialVImg'", source, R.id.official_v_img), R.id.official_v_img, "field 'officialVImg'", ImageView.class);
        target.chatOnlineStatusTv = Utils.castView(Utils.b("field 'chatOnlineStatusTv'", source, R.id.chat_online_status_tv), R.id.chat_online_status_tv, "field 'chatOnlineStatusTv'", TextView.class);
        target.chatSender = Utils.castView(Utils.b("field 'chatSender'", source, R.id.chat_sender), R.id.chat_sender, "field 'chatSender'", ChatSenderView.class);
        target.notificationBanner = Utils.castView(Utils.b("field 'notificationBanner'", source, R.id.notification_tips_view), R.id.notification_tips_view, "field 'notificationBanner'", NotificationBanner.class);
        target.chatMsgRv = Utils.castView(Utils.b("field 'chatMsgRv'", source, R.id.chat_msg_rv), R.id.chat_msg_rv, "field 'chatMsgRv'", RecyclerView.class);
        target.chatSwipeLt = Utils.castView(Utils.b("field 'chatSwipeLt'", source, R.id.chat_swipe_lt), R.id.chat_swipe_lt, "field 'chatSwipeLt'", SwipeRefreshLayout.class);
        // This view is kept as a plain View with no cast, so the layout may use any element type
        // for it.
        target.chatFriendStateContent = Utils.b("field 'chatFriendStateContent'", source, R.id.chat_friend_state_content);
        target.chatFriendTips = Utils.castView(Utils.b("field 'chatFriendTips'", source, R.id.chat_friend_tips), R.id.chat_friend_tips, "field 'chatFriendTips'", TextView.class);
        ImageView chatAddFriendIv = Utils.castView(Utils.b("field 'chatAddFriendIv'", source, R.id.chat_add_friend_iv), R.id.chat_add_friend_iv, "field 'chatAddFriendIv'", ImageView.class);
        target.chatAddFriendGp = Utils.castView(Utils.b("field 'chatAddFriendGp'", source, R.id.chat_add_friend_gp), R.id.chat_add_friend_gp, "field 'chatAddFriendGp'", Group.class);
        target.chatBlackIv = Utils.castView(Utils.b("field 'chatBlackIv'", source, R.id.chat_black_iv), R.id.chat_black_iv, "field 'chatBlackIv'", ImageView.class);
        target.chatBlackGp = Utils.castView(Utils.b("field 'chatBlackGp'", source, R.id.chat_black_gp), R.id.chat_black_gp, "field 'chatBlackGp'", Group.class);
        ImageView chatReportIv = Utils.castView(Utils.b("field 'chatReportIv'", source, R.id.chat_report_iv), R.id.chat_report_iv, "field 'chatReportIv'", ImageView.class);
        target.chatReportGp = Utils.castView(Utils.b("field 'chatReportGp'", source, R.id.chat_report_gp), R.id.chat_report_gp, "field 'chatReportGp'", Group.class);
        target.chatBlackTv = Utils.castView(Utils.b("field 'chatBlackTv'", source, R.id.chat_black_tv), R.id.chat_black_tv, "field 'chatBlackTv'", TextView.class);
        target.inputAwareLayout = Utils.castView(Utils.b("field 'inputAwareLayout'", source, R.id.chat_input_aware), R.id.chat_input_aware, "field 'inputAwareLayout'", InputAwareLayout.class);
        Utils.b("field 'rootContainer'", source, R.id.fragment_content_layout);
        // The touch listener returns false, so the message area still receives the event after the
        // keyboard is closed.
        view = Utils.b("method 'onTouch'", source, R.id.chat_touch_area);
        view.setOnTouchListener(new ChatTouchListener(target));
        // Clicks are taken on separate click areas, not on the icons. BlackClickListener reads
        // chatBlackIv's selected state to choose its action.
        view = Utils.b("method 'addFriendClick'", source, R.id.chat_add_friend_click_area);
        view.setOnClickListener(new AddFriendClickListener(target));
        view = Utils.b("method 'blackClick'", source, R.id.chat_black_click_area);
        view.setOnClickListener(new BlackClickListener(target));
        view = Utils.b("method 'reportClick'", source, R.id.chat_report_click_area);
        view.setOnClickListener(new ReportClickListener(target));
    }
}
