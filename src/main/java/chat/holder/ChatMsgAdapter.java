/*
 * Chooses each row's view type from its ChatMsgDisplayModel in a fixed order of checks, then
 * inflates the matching layout without attaching it. Holders for the user's own and the peer's
 * messages get the presenter passed to the constructor. Before each bind, rows built on
 * ChatTimeViewHolder are told the time of the row above.
 */
package chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.BaseRecyclerAdapter;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import java.util.ArrayList;

import chat.privatepage.PrivateChatPresenter;
import release.Releasable;

/**
 * Message list of the private chat page. Own messages get a SendingMsgHolder (send state and
 * resend), the peer's a MediaMsgHolder, system messages a TextMsgHolder, report cards a
 * ReportViewHolder, and an entry without a message a CaveatViewHolder. Every holder created is kept
 * in viewHolders so that the page can release them when its view goes.
 */
public final class ChatMsgAdapter extends BaseRecyclerAdapter<ChatMsgDisplayModel> {
    /**
     * Type 0 is CaveatViewHolder.VIEW_TYPE_NONE, so these start at 1; onCreateViewHolder maps any
     * type not listed here to the caveat row.
     */
    public static final int VIEW_TYPE_SEND = 1;
    public static final int VIEW_TYPE_RECEIVE = 2;
    public static final int VIEW_TYPE_SYSTEM = 3;
    public static final int VIEW_TYPE_CARD = 4;

    public final PrivateChatPresenter presenter;
    /**
     * Holders are added here and removed by none of this class's methods. The add casts each
     * holder to Releasable, so a holder type without it throws ClassCastException on creation.
     */
    public final ArrayList<Releasable> viewHolders = new ArrayList<>();

    public ChatMsgAdapter(PrivateChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing message is tested first. System and card checks come before the sender check,
        // so a card the user sent still gets VIEW_TYPE_CARD, not VIEW_TYPE_SEND.
        ChatMsgDisplayModel model = items.get(position);
        if (model.msg == null) {
            return CaveatViewHolder.VIEW_TYPE_NONE;
        }
        if (model.isSystemType()) {
            return VIEW_TYPE_SYSTEM;
        }
        if (model.isCardType()) {
            return VIEW_TYPE_CARD;
        }
        return model.isSender() ? VIEW_TYPE_SEND : VIEW_TYPE_RECEIVE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewHolder<ChatMsgDisplayModel> holder;
        switch (viewType) {
            case VIEW_TYPE_SEND:
                holder = new SendingMsgHolder(inflate(inflater, R.layout.chat_msg_send_item, parent), presenter);
                break;
            case VIEW_TYPE_RECEIVE:
                holder = new MediaMsgHolder(inflate(inflater, R.layout.chat_msg_receive_item, parent), presenter);
                break;
            case VIEW_TYPE_SYSTEM:
                holder = new TextMsgHolder(inflate(inflater, R.layout.chat_msg_sys_item, parent));
                break;
            case VIEW_TYPE_CARD:
                holder = new ReportViewHolder(inflate(inflater, R.layout.chat_msg_card_item, parent));
                break;
            default:
                holder = new CaveatViewHolder(inflate(inflater, R.layout.chat_msg_caveat_item, parent));
                break;
        }
        viewHolders.add((Releasable) holder);
        return holder;
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // With attachToRoot false, RecyclerView attaches the row itself; parent is passed so the
        // layout's own layout params are applied.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Set before the base bind runs, and again on every rebind, since a recycled holder may
        // now sit at another position. Row 0 gets 0, which always shows its time. For rows at
        // 10:00 and 10:07 the gap is 7 minutes, above TIME_GAP, so the second row shows its time
        // too.
        if (holder instanceof ChatTimeViewHolder) {
            ((ChatTimeViewHolder) holder).previousTime = position > 0 ? items.get(position - 1).getTime() : 0;
        }
        super.onBindViewHolder(holder, position);
    }
}
