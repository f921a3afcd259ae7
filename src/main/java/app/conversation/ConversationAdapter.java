package app.conversation;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.BaseRecyclerAdapter;
import com.talvavia.weparty.view.itemViewHolder.ViewHolderFactory;

import java.util.ArrayList;

/**
 * Adapter for the conversation list. Every row uses the same layout and view holder.
 */
public final class ConversationAdapter extends BaseRecyclerAdapter<ConversationDisplayModel> {

    public ConversationAdapter(ArrayList<ConversationDisplayModel> dataArray) {
        super(dataArray);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows inflate item_conversation_friend.
        return new ConversationViewHolder(ViewHolderFactory.inflater(parent, R.layout.item_conversation_friend));
    }
}
