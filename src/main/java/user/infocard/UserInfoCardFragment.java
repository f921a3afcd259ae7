/*
 * Shows a user's profile card as a fragment. Its arguments name the target user, the presenter
 * loads the profile and the friend and block state, and the view methods it calls fill the texts
 * and switch which actions are visible. UserInfoCardFragmentBinder fills the view fields and
 * routes taps to onViewClick or to the More popup. isFriend and isBlack hold the last state the
 * presenter reported; popup holds the open More popup so any tap or teardown can close it.
 */
package user.infocard;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;

import app.chat.CardPopupWindow;
import app.chat.ToastUtil;
import app.svga.audio.AppUtils;
import app.ui.fragment.BaseFragment;
import chat.privatepage.PrivateChatFragment;
import config.AppConfig;
import mvp.BasePresenter;
import app.navigation.ActivityUtils;

public class UserInfoCardFragment extends BaseFragment implements UserInfoView {

    public ImageView addFriendView;

    public ImageView sendMsgView;
    public ImageView moreView;
    public CircleImageView avatarView;

    public TextView idText;

    public TextView nameText;

    public TextView introText;

    public TextView friendStateText;

    public ConstraintLayout cardLayout;
    public ConstraintLayout rootLayout;

    public long targetUid;
    public int source;
    public long rid;
    public long startTime;

    public boolean isBlack = false;
    public boolean isFriend = false;
    /**
     * Set by the binder's More listener; it stays null until the More popup is first opened.
     */
    public CardPopupWindow popup;
    /**
     * Read once when the fragment is constructed, so a later theme change does not affect an
     * existing card.
     */
    public final boolean isDarkTheme = !AppConfig.lightTheme;


    @Override
    public final BasePresenter createPresenter() {
        return new UserInfoPresenterImpl(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When there are no arguments the card removes itself and never loads. When a key is
        // absent from the Bundle, its field reads as 0.
        if (getArguments() != null) {
            targetUid = getArguments().getLong("targetUid");
            source = getArguments().getInt("source");
            rid = getArguments().getLong("rid");
            startTime = getArguments().getLong("startTime");
        } else {
            ActivityUtils.removeFragment(this);
            return;
        }
        // Backgrounds depend on isDarkTheme. Loading starts only after this, once all four
        // argument fields are set.
        rootLayout.setBackgroundResource(isDarkTheme ? R.color.color_transparent50 : R.color.color_transparent70);
        cardLayout.setBackgroundResource(isDarkTheme ? R.drawable.shape_color_ffffff_radius_8 : R.drawable.shape_color_ff000000_radius_8);
        ((UserInfoPresenter) presenter).loadUserInfo(targetUid);
    }

    @Override
    public void updateFriendState(boolean isFriend) {
        // With isDarkTheme, one text button serves both actions and only its label switches.
        // Otherwise the two icon buttons swap and the text is hidden.
        if (isDarkTheme) {
            friendStateText.setVisibility(View.VISIBLE);
            addFriendView.setVisibility(View.GONE);
            sendMsgView.setVisibility(View.GONE);
            friendStateText.setText(getResources().getString(isFriend ? R.string.send_message : R.string.add_friend));
        } else {
            addFriendView.setVisibility(isFriend ? View.GONE : View.VISIBLE);
            sendMsgView.setVisibility(isFriend ? View.VISIBLE : View.GONE);
            friendStateText.setVisibility(View.GONE);
        }
        // Kept so onViewClick and the More popup can tell whether the user is a friend.
        this.isFriend = isFriend;
    }

    @Override
    public void setName(String nickName) {
        nameText.setText(nickName);
    }

    /**
     * Called for the user's own card, for negative uids and for failed loads. Hiding moreView also
     * means the More popup cannot be opened.
     */
    @Override
    public void hideActions() {
        addFriendView.setVisibility(View.GONE);
        sendMsgView.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        friendStateText.setVisibility(View.GONE);
    }

    @Override
    public void setIntro(String intro) {
        introText.setText(intro);
        // A single line is centred; any other line count is left-aligned.
        introText.setGravity(introText.getLineCount() == 1 ? Gravity.CENTER : Gravity.LEFT);
    }

    @Override
    public void setAvatar(String avatar) {
        AppUtils.loadImage(avatar, avatarView);
    }

    @Override
    public void setId(String playId) {
        idText.setText(getResources().getString(R.string.id_s, playId));
    }


    public final void onViewClick(View view) {
        // Any open More popup closes before the tapped action runs.
        if (null != popup) {
            popup.dismiss();
        }
        switch (view.getId()) {
            case R.id.iv_add_friend:
                if (presenter != null) {
                    ((UserInfoPresenter) presenter).addFriend(source, targetUid);
                }
                break;
            case R.id.tv_friend_state:
                // A friend is taken to the private chat after the card is removed. A non-friend
                // gets a friend request sent with the card's source.
                if (isFriend) {
                    // The context is read while the card is still attached, before removeFragment
                    // runs.
                    Context context = getContext();
                    ActivityUtils.removeFragment(this);
                    PrivateChatFragment.open(context, targetUid);
                } else if (presenter != null) {
                    ((UserInfoPresenter) presenter).addFriend(source, targetUid);
                }
                break;
            case R.id.iv_send_message:
                ToastUtil.showToast(getResources().getString(R.string.function_developing));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_user_info_card;
    }

    @Override
    public void showToast(String msg) {
        // Blank messages are dropped, so an error with an empty message shows nothing.
        if(AppUtils.isBlank(msg)) return;
        ToastUtil.showToast(msg);
    }

    @Override
    public void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is closed together with the view so it does not outlive the card; any failure
        // while doing so is printed and ignored.
        try {
            if (null != popup) {
                popup.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
