/*
 * Shows a plain text row after super.bindData: the message text when msg.isSupportMsgType() is
 * true, and the conversation_unsupport string otherwise.
 */
package chat.holder;

import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;

public final class TextMsgHolder extends ChatTimeViewHolder {
    public TextView textView;

    public TextMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindData(ChatMsgDisplayModel data) {
        super.bindData(data);
        if (data.msg.isSupportMsgType()) {
            this.textView.setText(data.msg.text);
        } else {
            this.textView.setText(this.itemView.getResources().getString(R.string.conversation_unsupport));
        }
    }
}
