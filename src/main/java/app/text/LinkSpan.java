package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that hands its url to a listener; a click with no listener set does nothing.
 */
public final class LinkSpan extends ClickableSpan {
    public final String url;

    public OnLinkClickListener listener;
    public boolean underlined;
    public int linkColor;
    public Typeface typeface;

    public LinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.linkColor = this.linkColor;
        ds.setTypeface(typeface);
        // Runs after the fields above, so the inherited drawing picks up this span's link colour;
        // the underline is set after it, as the inherited drawing always underlines.
        super.updateDrawState(ds);
        ds.setUnderlineText(underlined);
    }

    public interface OnLinkClickListener {
        /**
         * 点击回调接口
         */
        void onLinkClick(String link);
    }

}
