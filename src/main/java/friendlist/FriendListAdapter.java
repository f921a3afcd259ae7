/*
 * Adapter for the friend list. Each item row is a FriendViewHolder built from the item_friend
 * layout. Header rows, item storage and click dispatch come from HeaderFooterAdapter.
 */
package friendlist;

import android.view.ViewGroup;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.social.FriendStateUser;
import com.talvavia.weparty.thirdInternalLib.widgets.HeaderFooterAdapter;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;
import com.talvavia.weparty.view.itemViewHolder.FriendViewHolder;
import com.talvavia.weparty.view.itemViewHolder.ViewHolderFactory;

public final class FriendListAdapter extends HeaderFooterAdapter<FriendStateUser> {
    @Override
    public final ItemViewHolder createItemViewHolder(ViewGroup viewGroup) {
        return ViewHolderFactory.create(FriendViewHolder.class, viewGroup, R.layout.item_friend);
    }
}
