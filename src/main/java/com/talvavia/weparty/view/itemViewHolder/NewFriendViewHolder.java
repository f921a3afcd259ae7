/*
 * Shows one incoming friend request with its avatar, its nickname and either the add and ignore
 * buttons or a status label. Clicks on those buttons come into onClick from the binding class and
 * are passed on through notifyClick.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.svga.audio.AppUtils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

public class NewFriendViewHolder extends ItemViewHolder<NewFriendMsgDisplayModel> {

    ImageView imgAvatar;
    TextView tvName;
    TextView tvIgnore;
    TextView tvAdd;
    TextView tvAdded;

    public NewFriendViewHolder(View view) {
        super(view);
    }

    /**
     * The same method serves both tv_add and tv_ignore, so the view passed on is the only way to
     * tell the two apart.
     */
    public void onClick(View view) {
        notifyClick(view);
    }

    @Override
    public void bindData(NewFriendMsgDisplayModel newFriendMsgDisplayModel) {
        super.bindData(newFriendMsgDisplayModel);


        AppUtils.loadAvatar(newFriendMsgDisplayModel.person, imgAvatar);
        tvName.setText(newFriendMsgDisplayModel.person.getNickname());


        // All three are hidden first, so a recycled row shows only what this request's state
        // selects.
        tvAdd.setVisibility(View.GONE);
        tvIgnore.setVisibility(View.GONE);
        tvAdded.setVisibility(View.GONE);
        // The checks run in the order followed, ignored, done, and the first true one picks the
        // label; only a request with none of these shows the add and ignore buttons.
        if (newFriendMsgDisplayModel.hasFollowed()) {
            tvAdded.setText(R.string.fragment_new_friend_added);
            tvAdded.setVisibility(View.VISIBLE);
        } else if (newFriendMsgDisplayModel.hasIgnoed()) {
            tvAdded.setText(R.string.fragment_new_friend_ignored);
            tvAdded.setVisibility(View.VISIBLE);
        } else if (newFriendMsgDisplayModel.hasDone()) {
            tvAdded.setText(R.string.fragment_new_friend_done);
            tvAdded.setVisibility(View.VISIBLE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
            tvIgnore.setVisibility(View.VISIBLE);
        }

    }

}
