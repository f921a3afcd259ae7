/*
 * Wires the card layout to UserInfoCardFragment. Each required view is found by id, cast to its
 * field type and stored in the fragment, and the clickable ones get listeners from the nested
 * classes below. Add-friend, send-message and the friend-state text all route to onViewClick, and
 * the More icon builds and shows the popup menu. Taps on the root layout remove the card, while
 * taps on the card or the avatar only close an open popup. The fragment's popup field is the state
 * shared by the More listener, these handlers and the fragment.
 */
package user.infocard;

import butterknife.internal.Utils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;

import app.chat.CardPopupWindow;
import app.util4.DisplayUtil;
import app.navigation.ActivityUtils;

public final class UserInfoCardFragmentBinder implements butterknife.Unbinder {
    /**
     * Utils.findRequiredView and castView throw when an id is missing or its view has the wrong
     * type, so the layout must contain every id bound here. The quoted strings are used only in
     * those error messages.
     */
    public UserInfoCardFragmentBinder(UserInfoCardFragment fragment, View view) {
        fragment.nameText = Utils.castView(Utils.findRequiredView(view, R.id.tv_user_info_name, "field 'tvUserInfoName'"), R.id.tv_user_info_name, "field 'tvUserInfoName'", TextView.class);
        View clickView = Utils.findRequiredView(view, R.id.iv_add_friend, "field 'ivAddFriend' and method 'addFriend'");
        fragment.addFriendView = Utils.castView(clickView, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.AddFriendClickListener(fragment));
        clickView = Utils.findRequiredView(view, R.id.iv_send_message, "field 'ivSendMsg' and method 'addFriend'");
        fragment.sendMsgView = Utils.castView(clickView, R.id.iv_send_message, "field 'ivSendMsg'", ImageView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.SendMessageClickListener(fragment));
        clickView = Utils.findRequiredView(view, R.id.iv_user_info_more, "field 'ivUserInfoMore' and method 'showMore'");
        fragment.moreView = Utils.castView(clickView, R.id.iv_user_info_more, "field 'ivUserInfoMore'", ImageView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.MoreClickListener(fragment));
        clickView = Utils.findRequiredView(view, R.id.iv_user_info_header, "field 'ivUserInfoHeader' and method 'clickNothing'");
        fragment.avatarView = Utils.castView(clickView, R.id.iv_user_info_header, "field 'ivUserInfoHeader'", CircleImageView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.HeaderClickListener(fragment));
        clickView = Utils.findRequiredView(view, R.id.cl_user_info, "field 'clUserInfo' and method 'clickDismiss'");
        fragment.rootLayout = Utils.castView(clickView, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.CardDismissListener(fragment));
        // Because the card has its own listener, it takes taps on itself, so only taps outside it
        // reach the root layout and close the card.
        clickView = Utils.findRequiredView(view, R.id.cl_user_card, "field 'clUserCard' and method 'clickNothing'");
        fragment.cardLayout = Utils.castView(clickView, R.id.cl_user_card, "field 'clUserCard'", ConstraintLayout.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.CardClickListener(fragment));
        fragment.idText = Utils.castView(Utils.findRequiredView(view, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'", TextView.class);
        fragment.introText = Utils.castView(Utils.findRequiredView(view, R.id.tv_user_intro, "field 'tvUserIntro'"), R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
        clickView = Utils.findRequiredView(view, R.id.tv_friend_state, "field 'tvFriendState' and method 'addFriend'");
        fragment.friendStateText = Utils.castView(clickView, R.id.tv_friend_state, "field 'tvFriendState'", TextView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.FriendStateClickListener(fragment));
    }

    /**
     * Forwards the add-friend tap to onViewClick, which branches on the view id.
     */
    public static final class AddFriendClickListener extends butterknife.internal.DebouncedClickListener {
        public final UserInfoCardFragment fragment;

        public AddFriendClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.onViewClick(view);
        }
    }

    /**
     * A tap on the avatar only closes the More popup, if one is open.
     */
    public static final class HeaderClickListener extends butterknife.internal.DebouncingOnClickListener {
        public final UserInfoCardFragment fragment;

        public HeaderClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            if (null != fragment.popup) {
                fragment.popup.dismiss();
            }
        }
    }

    /**
     * Builds a new More popup on each tap and sets up its rows from the fragment's current
     * isFriend and isBlack.
     */
    public static final class MoreClickListener extends butterknife.internal.DebouncingOnClickListener {
        public final UserInfoCardFragment fragment;

        public MoreClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            UserInfoCardFragment fragment = this.fragment;
            final LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            // Inflated with rootLayout to supply layout parameters, but not attached to it; the
            // popup becomes the view's parent.
            final View contentView = inflater.inflate(R.layout.pop_user_info_card, fragment.rootLayout, false);
            final int[] moreLocation = new int[2];
            fragment.moreView.getLocationInWindow(moreLocation);
            final int[] cardLocation = new int[2];
            fragment.cardLayout.getLocationInWindow(cardLocation);
            // An offset converted with DisplayUtil.toPx that pulls the popup up so it overlaps the
            // bottom of the More icon.
            final int duration = DisplayUtil.toPx(10.0F);
            CardPopupWindow popup = new CardPopupWindow(contentView, (int) fragment.getResources().getDimension(R.dimen.pop_width));
            // Placed in window coordinates at the More icon's x, and at its bottom edge minus the
            // offset. For example, an icon at y 200 with height 48 and an offset of 30 gives y
            // 218.
            popup.showAtLocation(fragment.cardLayout, Gravity.NO_GRAVITY, moreLocation[0], moreLocation[1] + fragment.moreView.getHeight() - duration);
            // Stored so that onViewClick, the avatar and card listeners and onDestroyView can
            // close it. A popup from an earlier tap is replaced in the field.
            fragment.popup = popup;
            TextView tv_pop_report = contentView.findViewById(R.id.tv_pop_report);
            TextView tv_pop_delete_friend = contentView.findViewById(R.id.tv_pop_delete_friend);
            TextView tv_pop_black = contentView.findViewById(R.id.tv_pop_black);
            View view_mark = contentView.findViewById(R.id.view_mark);
            // The delete row and its divider appear only for friends.
            tv_pop_delete_friend.setVisibility(fragment.isFriend ? View.VISIBLE : View.GONE);
            view_mark.setVisibility(fragment.isFriend ? View.VISIBLE : View.GONE);
            // The same row reads as unblock when the user is blocked and as block otherwise;
            // BlackListClickListener makes the matching choice.
            tv_pop_black.setText(fragment.isBlack ? fragment.getResources().getString(R.string.del_black_user) : fragment.getResources().getString(R.string.add_black_user));
            // Each row listener gets this popup so it can close it after handling the tap.
            tv_pop_report.setOnClickListener(new ReportClickListener(fragment, popup));

            tv_pop_delete_friend.setOnClickListener(new DeleteFriendClickListener(fragment, popup));
            tv_pop_black.setOnClickListener(new BlackListClickListener(fragment, popup));
        }
    }

    /**
     * Send-message taps also go through onViewClick.
     */
    public static final class SendMessageClickListener extends butterknife.internal.DebouncedClickListener {
        public final UserInfoCardFragment fragment;

        public SendMessageClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.onViewClick(view);
        }
    }

    /**
     * The friend-state text is the dark-theme action button; onViewClick decides between opening
     * the chat and sending a friend request.
     */
    public static final class FriendStateClickListener extends butterknife.internal.DebouncedClickListener {
        public final UserInfoCardFragment fragment;

        public FriendStateClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.onViewClick(view);
        }
    }

    /**
     * Taps on the area around the card remove the whole card fragment.
     */
    public static final class CardDismissListener extends butterknife.internal.DebouncingOnClickListener {
        public final UserInfoCardFragment fragment;

        public CardDismissListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            ActivityUtils.removeFragment(fragment);
        }
    }

    /**
     * Taps on the card body only close an open popup.
     */
    public static final class CardClickListener extends butterknife.internal.DebouncingOnClickListener {
        public final UserInfoCardFragment fragment;

        public CardClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            if (null != fragment.popup) {
                fragment.popup.dismiss();
            }
        }
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
