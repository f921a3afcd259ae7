package user.infocard;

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
import ui.ActivityUtils;

/**
 * Looks up every card view by id, stores it on the fragment and attaches its click listener. The
 * inflated layout must contain every id used here.
 */
public final class UserInfoCardFragmentBinder implements v0.b_2 {
    public UserInfoCardFragmentBinder(UserInfoCardFragment fragment, View view) {
        fragment.nameText = butterknife.internal.h_2.a(butterknife.internal.h_2.b("field 'tvUserInfoName'", view, R.id.tv_user_info_name), R.id.tv_user_info_name, "field 'tvUserInfoName'", TextView.class);
        View clickView = butterknife.internal.h_2.b("field 'ivAddFriend' and method 'addFriend'", view, R.id.iv_add_friend);
        fragment.addFriendView = butterknife.internal.h_2.a(clickView, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
        // Add friend, send message and friend state all route to onViewClick, which tells them
        // apart by view id.
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.AddFriendClickListener(fragment));
        clickView = butterknife.internal.h_2.b("field 'ivSendMsg' and method 'addFriend'", view, R.id.iv_send_message);
        fragment.sendMsgView = butterknife.internal.h_2.a(clickView, R.id.iv_send_message, "field 'ivSendMsg'", ImageView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.SendMessageClickListener(fragment));
        clickView = butterknife.internal.h_2.b("field 'ivUserInfoMore' and method 'showMore'", view, R.id.iv_user_info_more);
        fragment.moreView = butterknife.internal.h_2.a(clickView, R.id.iv_user_info_more, "field 'ivUserInfoMore'", ImageView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.MoreClickListener(fragment));
        clickView = butterknife.internal.h_2.b("field 'ivUserInfoHeader' and method 'clickNothing'", view, R.id.iv_user_info_header);
        fragment.avatarView = butterknife.internal.h_2.a(clickView, R.id.iv_user_info_header, "field 'ivUserInfoHeader'", CircleImageView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.HeaderClickListener(fragment));
        clickView = butterknife.internal.h_2.b("field 'clUserInfo' and method 'clickDismiss'", view, R.id.cl_user_info);
        fragment.rootLayout = butterknife.internal.h_2.a(clickView, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
        // Tapping the dimmed root area closes the whole card.
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.CardDismissListener(fragment));
        clickView = butterknife.internal.h_2.b("field 'clUserCard' and method 'clickNothing'", view, R.id.cl_user_card);
        fragment.cardLayout = butterknife.internal.h_2.a(clickView, R.id.cl_user_card, "field 'clUserCard'", ConstraintLayout.class);
        // The card and avatar have their own listeners, so they consume taps. Touches inside the
        // card therefore do not reach the root and close the card; they only close the menu popup.
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.CardClickListener(fragment));
        fragment.idText = butterknife.internal.h_2.a(butterknife.internal.h_2.b("field 'tvId'", view, R.id.tv_id), R.id.tv_id, "field 'tvId'", TextView.class);
        fragment.introText = butterknife.internal.h_2.a(butterknife.internal.h_2.b("field 'tvUserIntro'", view, R.id.tv_user_intro), R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
        clickView = butterknife.internal.h_2.b("field 'tvFriendState' and method 'addFriend'", view, R.id.tv_friend_state);
        fragment.friendStateText = butterknife.internal.h_2.a(clickView, R.id.tv_friend_state, "field 'tvFriendState'", TextView.class);
        clickView.setOnClickListener(new UserInfoCardFragmentBinder.FriendStateClickListener(fragment));
    }

    public static final class AddFriendClickListener extends butterknife.internal.f_2 {
        public final UserInfoCardFragment fragment;

        public AddFriendClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void a(View view) {
            this.fragment.onViewClick(view);
        }
    }

    public static final class HeaderClickListener extends butterknife.internal.c_2 {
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

    public static final class MoreClickListener extends butterknife.internal.c_2 {
        public final UserInfoCardFragment fragment;

        public MoreClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            UserInfoCardFragment fragment = this.fragment;
            // A new popup is built on every tap and stored on the fragment, so later clicks and
            // onDestroyView can close it.
            final LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            // The content is inflated against the root only for layout params. It is not attached,
            // because the popup window hosts it.
            final View contentView = inflater.inflate(R.layout.pop_user_info_card, fragment.rootLayout, false);
            final int[] moreLocation = new int[2];
            fragment.moreView.getLocationInWindow(moreLocation);
            final int[] cardLocation = new int[2];
            fragment.cardLayout.getLocationInWindow(cardLocation);
            final int duration = DisplayUtil.toPx(10.0F);
            CardPopupWindow popup = new CardPopupWindow(contentView, (int) fragment.getResources().getDimension(R.dimen.pop_width));
            // The popup sits at the more icon's left edge and overlaps its bottom by toPx(10).
            // Example: an icon at y 200 with height 48 and an offset of 30 gives y 218.
            popup.showAtLocation(fragment.cardLayout, Gravity.NO_GRAVITY, moreLocation[0], moreLocation[1] + fragment.moreView.getHeight() - duration);
            fragment.popup = popup;
            TextView tv_pop_report = contentView.findViewById(R.id.tv_pop_report);
            TextView tv_pop_delete_friend = contentView.findViewById(R.id.tv_pop_delete_friend);
            TextView tv_pop_black = contentView.findViewById(R.id.tv_pop_black);
            View view_mark = contentView.findViewById(R.id.view_mark);
            // Delete friend and its divider appear only for friends. The blacklist label reflects
            // the current isBlack flag.
            tv_pop_delete_friend.setVisibility(fragment.isFriend ? View.VISIBLE : View.GONE);
            view_mark.setVisibility(fragment.isFriend ? View.VISIBLE : View.GONE);
            tv_pop_black.setText(fragment.isBlack ? fragment.getResources().getString(R.string.del_black_user) : fragment.getResources().getString(R.string.add_black_user));
            // Each menu entry gets the same popup so it can close it after acting.
            tv_pop_report.setOnClickListener(new ReportClickListener(fragment, popup));

            tv_pop_delete_friend.setOnClickListener(new DeleteFriendClickListener(fragment, popup));
            tv_pop_black.setOnClickListener(new BlackListClickListener(fragment, popup));
        }
    }

    public static final class SendMessageClickListener extends butterknife.internal.f_2 {
        public final UserInfoCardFragment fragment;

        public SendMessageClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void a(View view) {
            this.fragment.onViewClick(view);
        }
    }

    public static final class FriendStateClickListener extends butterknife.internal.f_2 {
        public final UserInfoCardFragment fragment;

        public FriendStateClickListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void a(View view) {
            this.fragment.onViewClick(view);
        }
    }

    public static final class CardDismissListener extends butterknife.internal.c_2 {
        public final UserInfoCardFragment fragment;

        public CardDismissListener(UserInfoCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void doClick(View view) {
            ActivityUtils.dismiss(fragment);
        }
    }

    public static final class CardClickListener extends butterknife.internal.c_2 {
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
}
