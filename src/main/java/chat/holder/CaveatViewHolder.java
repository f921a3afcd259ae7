/*
 * Turns the caveat string resource from HTML into styled text and shows it in caveatText. Each
 * link becomes a blue, bold, underlined LinkSpan whose clicks go to a CallbackAdapter built on
 * this holder. Nothing is kept between binds, so release has nothing to free.
 */
package chat.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import app.callbacks.CallbackAdapter;
import app.text.LinkSpan;
import release.Releasable;

/**
 * Caveat row for a list entry that holds no message (VIEW_TYPE_NONE): a notice whose link
 * ("kefu_url") opens the customer-service page through CallbackAdapter.onLinkClick.
 */
public final class CaveatViewHolder extends ItemViewHolder<ChatMsgDisplayModel> implements Releasable {
    public static final int VIEW_TYPE_NONE = 0;

    /**
     * Bound by CaveatViewBinding.
     */
    public TextView caveatText;

    public CaveatViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ChatMsgDisplayModel data) {
        super.bindData(data);
        // The text is rebuilt from the resource on every bind; the model is passed only to the
        // base class.
        Spanned html = Html.fromHtml(itemView.getResources().getString(R.string.chat_caveat_tips));
        URLSpan[] spans = html.getSpans(0, html.length(), URLSpan.class);
        // The builder is a copy of html. Removing a span from the builder leaves that span's start
        // and end in html intact, which is why the positions below are read from html.
        SpannableStringBuilder builder = new SpannableStringBuilder(html);
        // The plain URLSpans are replaced by LinkSpans over the same ranges.
        for (URLSpan span : spans) {
            builder.removeSpan(span);
            LinkSpan linkSpan = new LinkSpan(span.getURL());
            linkSpan.linkColor = Color.parseColor("#2498FF");
            linkSpan.typeface = Typeface.DEFAULT_BOLD;
            linkSpan.underlined = true;
            linkSpan.listener = new CallbackAdapter(this, 12);
            builder.setSpan(linkSpan, html.getSpanStart(span), html.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod makes the spans react to taps; a highlight color of 0 is transparent,
        // so no tap highlight is drawn over the link.
        caveatText.setMovementMethod(LinkMovementMethod.getInstance());
        caveatText.setHighlightColor(0);
        caveatText.setText(builder);
    }

    @Override
    public void release() {
    }
}
