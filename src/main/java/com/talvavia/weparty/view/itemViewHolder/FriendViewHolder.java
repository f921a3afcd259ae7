/*
 * Shows one friend row: bindData takes a FriendStateUser and, from its nested user model, fills
 * the avatar image, the nickname text and an online-state label. The three view fields start null
 * and are assigned by FriendViewHolder_ViewBinding, so that binding must exist before bindData
 * runs.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.svga.audio.AppUtils;

import com.talvavia.weparty.model.bean.social.FriendStateUser;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

public class FriendViewHolder extends ItemViewHolder<FriendStateUser> {

    ImageView imgAvatar;
    TextView tvName;
    TextView tvOnlineState;

    public FriendViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(FriendStateUser userModel) {
        super.bindData(userModel);

        AppUtils.loadAvatar(userModel.userModel.person, imgAvatar);
        tvName.setText(userModel.userModel.person.getNickname());
        AppUtils.setOnlineStateText(tvOnlineState, userModel.userModel.state.state);
    }

}
