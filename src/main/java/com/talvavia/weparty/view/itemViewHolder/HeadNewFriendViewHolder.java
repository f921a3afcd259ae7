/*
 * Fills a header row for new friend requests: a count badge from the bound Integer and a tip line
 * naming the sender of the first cached request. The badge and the tip are each shown or hidden on
 * every bind, so a recycled row keeps no stale state.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.TextView;

import app.friend.FriendStore;

import com.wejoy.weparty.R;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import java.util.ArrayList;

public class HeadNewFriendViewHolder extends ItemViewHolder<Integer> {

    public TextView tvCount;
    public TextView tvTips;

    public HeadNewFriendViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(Integer integer) {
        super.bindData(integer);

        // A null count is treated as zero, which hides the badge.
        if (data == null) {
            data = 0;
        }

        if (data > 0) {
            // Counts above 99 show a fixed string instead of the number: 150 shows that string,
            // while 42 shows "42".
            tvCount.setText(String.valueOf(data > 99 ? "···" : data));
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }

        // Newest cached friend request, if any
        NewFriendMsgDisplayModel cacheNewFriend;
        // The list is read while holding the FriendStore class lock, so the size check and get(0)
        // see the same contents for any code that locks the same way.
        synchronized (FriendStore.class) {
            ArrayList newFriendMsgs = FriendStore.newFriendMsgs;
            if (newFriendMsgs.size() > 0) {
                cacheNewFriend = (NewFriendMsgDisplayModel) newFriendMsgs.get(0);
            } else {
                cacheNewFriend = null;
            }
        }
        if (cacheNewFriend == null) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);

            String desc = WeApplication.instance.getResources().getString(R.string.item_new_friend_content,
                    cacheNewFriend.person.getNickname());
            tvTips.setText(desc);
        }
    }
}
