/*
 * Shows a fixed unsupported-message string instead of the message's content, keeping TextItem's
 * layout, styling and menu handling.
 */
package com.talvavia.weparty.view.fragment.social.chat.msgtype;

import android.content.Context;

import com.wejoy.weparty.R;

/**
 * 说明: 未知消息
 */

public class UnknownItem extends TextItem {

    public UnknownItem(Context context) {
        super(context);
    }

    @Override
    public final void bindData() {
        contentText.setText(R.string.conversation_unsupport);
    }
}
