/*
 * Looks up views in a chat item layout by id and stores them in the fields of chat view holders,
 * with one constructor per holder type, each first handing target and source to the superclass.
 * ButterKnife's findRequiredView fails when the id is absent and castView fails when the view has
 * the wrong class; the quoted field names go into those error messages.
 */
package chat.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CircleImageView;

public class CardMsgHolder extends androidx.lifecycle.EmptyBinding {
    public CardMsgHolder(ReportViewHolder target, View source) {
        super(target, source);
        target.cardContainer = Utils.castView(Utils.findRequiredView(source, R.id.chat_card_container, "field 'cardContainer'"), R.id.chat_card_container, "field 'cardContainer'", FrameLayout.class);
    }

    public CardMsgHolder(TextMsgHolder target, View source) {
        super(target, source);
        target.textView = Utils.castView(Utils.findRequiredView(source, R.id.chat_sys_text_tv, "field 'sysTextTv'"), R.id.chat_sys_text_tv, "field 'sysTextTv'", TextView.class);
    }

    /**
     * MediaMsgHolderBinding and SendingMsgHolderBinding reach this overload, because both of their
     * holders extend MsgItemHolder.
     */
    public CardMsgHolder(MsgItemHolder target, View source) {
        super(target, source);
        target.msgContainer = Utils.castView(Utils.findRequiredView(source, R.id.msg_container_ly, "field 'containerLay'"), R.id.msg_container_ly, "field 'containerLay'", FrameLayout.class);
        target.headImage = Utils.castView(Utils.findRequiredView(source, R.id.msg_head_iv, "field 'headIv'"), R.id.msg_head_iv, "field 'headIv'", CircleImageView.class);
    }
}
