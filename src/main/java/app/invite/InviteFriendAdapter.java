/*
 * Rows for the invite list, each showing a friend's avatar, nickname and online state, with join
 * and invite buttons chosen by that state. Rows are built in createItemViewHolder and filled
 * through bindData and updateViews. Clicks bound by UserViewHolderBinder reach onClick, which
 * opens the profile card or passes join and invite requests to the shared presenter. reportInvite
 * records an analytics event and stamps lastInviteTime on the model. updateViews then keeps the
 * invite button disabled for 30 seconds, using a delayed retryRunnable.
 */
package app.invite;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;
import com.talvavia.weparty.model.bean.social.StateUserModel;
import com.talvavia.weparty.thirdInternalLib.widgets.HeaderFooterAdapter;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import app.billing.AnalyticsEvent;
import app.callbacks.CallbackAdapter;
import app.callbacks.PopupDismissTask;
import app.navigation.ActivityUtils;
import app.svga.audio.AppUtils;
import user.infocard.UserInfoCardFragment;

public class InviteFriendAdapter extends HeaderFooterAdapter<StateUserModel> {

    public final InvitePresenter presenter;
    /**
     * Tab the list currently shows, set by InviteFragment.showUsers; 1 is friends, and onClick
     * reports any other value to the profile card as 2.
     */
    public int source;

    public InviteFriendAdapter(InvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.fragment_invite_friend_rv_item, parent, false);
        return new UserViewHolder(view);
    }

    public final class UserViewHolder extends ItemViewHolder {
        public CircleImageView avatar;

        public TextView nickname;

        public TextView onlineState;

        //加入
        public ImageView joinButton;
        //邀请
        public ImageView inviteButton;

        // refreshes the views once the invite wait time has passed
        public final PopupDismissTask retryRunnable = new PopupDismissTask(this, 12);

        // the user the last invite from this row was sent to
        public StateUserModel invitedModel;

        public UserViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object data) {
            super.bindData(data);
            updateViews((StateUserModel) data);
        }

        /**
         * Runs on every bind and from reportInvite and refresh. It re-derives every button state
         * from the model, so a recycled row never keeps another user's state.
         */
        public void updateViews(StateUserModel stateUserModel) {
            nickname.setText(stateUserModel.person.getNickname());
            AppUtils.loadAvatar(stateUserModel.person, avatar);

            AppUtils.setOnlineStateText(onlineState, stateUserModel.state.state);

            // Join is shown only for state 1. Invite is shown for states 0, 1 and 3, so state 2 or
            // any other value hides it.
            joinButton.setVisibility(stateUserModel.state.state == 1 ? View.VISIBLE : View.GONE);
            //邀请按钮只有 【房间中】、【空闲中】、【离线】才显示
            boolean isInviteVisible = stateUserModel.state.state == 1 || stateUserModel.state.state == 3
                    || stateUserModel.state.state == 0;
            inviteButton.setVisibility(isInviteVisible ? View.VISIBLE : View.GONE);
            // Any refresh still pending from an earlier bind is cancelled first, so at most one
            // stays queued on this button.
            inviteButton.removeCallbacks(this.retryRunnable);
            if (isInviteVisible) {
                // Example: an invite 10 s ago gives 10000 ms elapsed, so the button is disabled
                // and a refresh is posted 20000 ms later. An elapsed time of 30000 ms or more
                // leaves it enabled.
                long processInviteTime = System.currentTimeMillis() - stateUserModel.lastInviteTime;
                boolean needWait = processInviteTime < 30 * DateUtils.SECOND_IN_MILLIS;
                this.inviteButton.setEnabled(!needWait);
                if (needWait) {
                    this.inviteButton.postDelayed(retryRunnable, (30 * DateUtils.SECOND_IN_MILLIS - processInviteTime));
                }
            }
        }

        /**
         * Re-renders the row from whatever model the holder holds now.
         */
        public static void refresh(UserViewHolder holder) {
            holder.updateViews((StateUserModel) holder.data);
        }



        public void onClick(View view) {
            if (view == avatar || view == nickname) {
                // Any source other than 1 is reported to the profile card as 2.
                int source = InviteFriendAdapter.this.source == 1 ? 1 : 2;
                Context context = view.getContext();
                long uid = ((StateUserModel) this.data).person.uid;
                Fragment fragment = new UserInfoCardFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("targetUid", uid);
                bundle.putInt("source", source);
                bundle.putLong("rid", 1L);
                bundle.putLong("startTime", 0L);
                fragment.setArguments(bundle);
                ActivityUtils.showFragment(context, fragment);
            } else if (view == joinButton) {
                presenter.joinRoom(((StateUserModel) this.data).state.gid, ((StateUserModel) this.data).person.uid);
            } else if (view == inviteButton) {
                // The model is remembered so that the invite result is reported against the user
                // who was invited.
                invitedModel = (StateUserModel) this.data;
                presenter.inviteUser(invitedModel.state.gid, invitedModel.person.uid,
                        new CallbackAdapter(this, 17));
            }
        }

        // reports the result of an invite request and refreshes the row
        public static void reportInvite(UserViewHolder holder, Boolean isSend, String failedReason) {
            // Depends on invitedModel having been set by an invite click. Each addParam call takes
            // the value first, then the parameter name.
            AnalyticsEvent event = new AnalyticsEvent("SendInvitation");
            StateUserModel model = holder.invitedModel;
            long uid = model.person.uid;
            event.addParam(uid + "", "target_id");
            int state = model.state.state;
            String statusStr = "离线";
            // States 3, 1 and 2 get their own labels; anything else, state 0 included, keeps the
            // default label.
            switch (state) {
                case 3:
                    statusStr = "在线";
                    break;
                case 1:
                    statusStr = "房间中";
                    break;
                case 2:
                    statusStr = "游戏中";
                    break;
            }
            event.addParam(statusStr, "friend_status");
            event.addParam(isSend, "is_send");
            event.addParam(failedReason, "failed_reason");
            event.send();
            // The timestamp is set whether the send succeeded or failed, so either outcome starts
            // the 30-second wait in updateViews.
            model.lastInviteTime = System.currentTimeMillis();
            holder.updateViews((StateUserModel) holder.data);
        }
    }


}
