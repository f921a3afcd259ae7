/*
 * List adapter for new-friend message models, with header and footer support from
 * HeaderFooterAdapter. Each item row is a NewFriendViewHolder that ViewHolderFactory builds from
 * item_new_friend under the given parent.
 */
package app.newfriend;

import android.view.ViewGroup;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.HeaderFooterAdapter;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import com.talvavia.weparty.view.itemViewHolder.NewFriendViewHolder;
import com.talvavia.weparty.view.itemViewHolder.ViewHolderFactory;

public final class NewFriendAdapter extends HeaderFooterAdapter<NewFriendMsgDisplayModel> {

    @Override
    public final ItemViewHolder createItemViewHolder(ViewGroup parent) {
        return ViewHolderFactory.create(NewFriendViewHolder.class, parent, R.layout.item_new_friend);
    }
}
