/*
 * Shows the open-source notice from an HTML string resource and makes its links tappable.
 * onViewCreated parses the HTML, then replaces every parsed link span with a LicenseLinkSpan over
 * the same text range. That span maps the link's key to a fixed web address when tapped, and draws
 * the link underlined and bold.
 */
package app.settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;

import app.svga.audio.AppUtils;
import app.text.SpanClickMovement;
import app.ui.fragment.BaseFragment;

public class OpenSourceFragment extends BaseFragment {

	public TextView openSourceTv;

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_opensource;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final String openSourceStr = getResources().getString(R.string.open_source_txt);
		Spanned sourceSpanned = Html.fromHtml(openSourceStr);
		openSourceTv.setText(sourceSpanned);
		// The movement method is one shared instance, created on first use. It must be set before
		// the text is read back, because a TextView with a movement method holds its text as
		// Spannable, and the cast below needs that.
		if (SpanClickMovement.instance == null) {
			SpanClickMovement.instance = new SpanClickMovement();
		}
		openSourceTv.setMovementMethod(SpanClickMovement.instance);
		CharSequence text = openSourceTv.getText();
		int textLength = text.length();
		Spannable spanText = (Spannable) openSourceTv.getText();
		URLSpan[] spans = spanText.getSpans(0, textLength, URLSpan.class);
		// Copies the characters and then drops every span, so the result carries only the
		// replacement link spans added in the loop.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		ssb.clearSpans();
		// Replace the HTML link spans with spans that resolve the link keys
		for (URLSpan span: spans) {
			final String url = span.getURL();
			final LicenseLinkSpan licenseLinkSpan = new LicenseLinkSpan(url);
			// The ranges come from the original spannable, which still holds the URLSpans; the
			// builder has the same characters, so the offsets line up.
			ssb.setSpan(licenseLinkSpan, spanText.getSpanStart(span), spanText.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		openSourceTv.setText(ssb);
	}

	/**
	 * Tappable span whose url field holds the href value from the HTML, which is used as a lookup
	 * key.
	 */
	public final class LicenseLinkSpan extends ClickableSpan {
		public final String url;
		public LicenseLinkSpan(String url) {
			this.url = url;
		}

		@Override
		public final void onClick(View widget) {
			String urlStr = "";
			// Each of the three known keys selects one fixed web address, which is then opened
			// with the outer fragment's context.
			switch (url) {
				case "url_cc_by_sa": {
					urlStr = "https://creativecommons.org/licenses/by-sa/4.0/#";
					break;
				}
				case "url_twemoji": {
					urlStr = "https://twemoji.twitter.com";
					break;
				}
				case "url_twitter_oss": {
					urlStr = "https://twitter.com/TwitterOSS";
					break;
				}
			}
			AppUtils.openUrl(requireContext(), urlStr);
		}

		@Override
		public final void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(true);
			ds.linkColor = Color.parseColor("#7754FF");
			ds.setTypeface(Typeface.DEFAULT_BOLD);
			super.updateDrawState(ds);
		}
	}
}
