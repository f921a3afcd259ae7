/*
 * Renders a chat message row by placing one content view, chosen by media type, inside a shared
 * container: 2 gets a text item, 3 an audio item, 4 a picture item and any other value an unknown
 * item. Each content view is created once per holder, cached by type and re-attached on later
 * binds. After binding, the holder asks the presenter to load the sender through loadPerson, then
 * runs the onBindExtra hook last so subclasses see the finished row. onTimeShown sets the
 * container's top margin, and release() stops playback in every cached item.
 */
package chat.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.BaseMsgItem;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.PictureItem;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.TextItem;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.UnknownItem;

import java.util.HashMap;

import app.chat.GameStateCallback;
import chat.privatepage.PrivateChatPresenter;

public class MsgItemHolder extends ChatTimeViewHolder {
    /**
     * WRAP_CONTENT in both directions and centred (Gravity.CENTER is 17); one instance is shared
     * by every item added to the container.
     */
    public final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-2, -2, 17);
    public final Drawable defaultBackground;
    public final HashMap<Integer, BaseMsgItem> itemsByType = new HashMap<>();
    public final int largeMargin;
    public final PrivateChatPresenter userCallback;
    public CircleImageView headImage;
    public FrameLayout msgContainer;
    public final int smallMargin;

    public MsgItemHolder(View itemView, PrivateChatPresenter userProvider) {
        super(itemView);
        this.userCallback = userProvider;
        // The background is read here, so msgContainer must already be bound when super(itemView)
        // returns; picture rows later drop the background and other types restore this drawable.
        this.defaultBackground = this.msgContainer.getBackground();
        this.smallMargin = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_16);
        this.largeMargin = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_32);
    }

    @Override
    public void release() {
        for (BaseMsgItem item : this.itemsByType.values()) {
            item.stopPlaying();
        }
    }

    @Override
    public final void bindData(ChatMsgDisplayModel data) {
        BaseMsgItem item;
        boolean isPic;
        super.bindData(data);
        // The container holds one item at a time, and clearing it first lets a cached item be
        // added again without it still having a parent.
        this.msgContainer.removeAllViews();
        int type = this.data.getMediaType();
        if (this.itemsByType.containsKey(type)) {
            item = this.itemsByType.get(type);
        } else {
            switch (type) {
                case 2:
                    item = new TextItem(this.itemView.getContext());
                    break;
                case 3:
                    item = new AudioItem(this.itemView.getContext());
                    break;
                case 4:
                    item = new PictureItem(this.itemView.getContext());
                    break;
                default:
                    // Each unknown type value gets its own UnknownItem, cached under that value.
                    item = new UnknownItem(this.itemView.getContext());
                    break;
            }
            this.itemsByType.put(type, item);
        }
        this.msgContainer.addView(item, this.containerParams);
        item.message = this.data;
        item.messageCallback = this;
        item.setItemStyle(this.data.isSender());
        item.bindData();
        if (this.data.getMediaType() == 4) {
            isPic = true;
        } else {
            isPic = false;
        }
        this.msgContainer.setBackground(isPic ? null : this.defaultBackground);
        if (isPic) {
            this.msgContainer.setPadding(0, 0, 0, 0);
        }
        this.userCallback.loadPerson(((ChatMsgDisplayModel) this.data).msg.sender_uid, new GameStateCallback(this, 2));
        onBindExtra();
    }

    public void onBindExtra() {
    }

    @Override
    public final void onTimeShown(int type, boolean showTime) {
        // The cast requires the container's parent to be a ConstraintLayout. For example, showTime
        // false with type 0 gives the qb_px_32 margin, while type 1 or showTime true gives
        // qb_px_16.
        ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) this.msgContainer.getLayoutParams();
        lp.topMargin = (showTime || type == 1) ? this.smallMargin : this.largeMargin;
        this.msgContainer.setLayoutParams(lp);
    }
}
