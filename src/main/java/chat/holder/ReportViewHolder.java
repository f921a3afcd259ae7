/*
 * Rebuilds the card on every bind. It clears cardContainer, inflates a fresh report card and sets
 * the title. The body is joined with the target, time, reason and result, one per line, skipping
 * any that are null or empty.
 */
package chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;

/**
 * Report-card row (media type 5): shows the report's title, body, target, time, reason and result
 * in cardContainer.
 */
public final class ReportViewHolder extends ChatTimeViewHolder {
    /**
     * Bound by CardMsgHolder.
     */
    public FrameLayout cardContainer;

    public ReportViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ChatMsgDisplayModel data) {
        super.bindData(data);
        // A recycled holder still holds the card of its last item; without clearing, cards would
        // stack up in the container.
        cardContainer.removeAllViews();
        View card = LayoutInflater.from(itemView.getContext()).inflate(R.layout.chat_msg_report_card, cardContainer, false);
        ((TextView) card.findViewById(R.id.chat_card_title_tv)).setText(data.msg.title);
        StringBuilder body = new StringBuilder();
        if (data.msg.body != null) {
            body.append(data.msg.body);
        }
        appendLine(body, data.msg.reportTargetUser);
        appendLine(body, data.msg.reportTime);
        appendLine(body, data.msg.reportReason);
        appendLine(body, data.msg.reportResult);
        ((TextView) card.findViewById(R.id.chat_card_body_tv)).setText(body);
        cardContainer.addView(card);
    }

    private static void appendLine(StringBuilder body, String line) {
        if (line == null || line.isEmpty()) {
            return;
        }
        // No newline goes before the first line. With a null body and only a reason, the text is
        // just the reason; with body "A" and time "B", it is "A\nB".
        if (body.length() > 0) {
            body.append('\n');
        }
        body.append(line);
    }
}
