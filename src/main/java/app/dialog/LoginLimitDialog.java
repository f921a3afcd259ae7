/*
 * Non-cancelable centred dialog telling the user their login is limited. onViewCreated shows the
 * player id, turns the customer-service HTML into bold, underlined, coloured clickable links, and
 * reads the limit type and message from the arguments; type 1 shows the day tip with the message,
 * any other type hides it. The TextView fields are set by LoginLimitDialogBinder's constructor,
 * which also wires the exit button to ExitClickListener.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;

import app.callbacks.CallbackAdapter;
import app.text.LinkSpan;
import app.user.UserSession;
import app.util4.DisplayUtil;
import app.util4.ScreenUtil;
import dialog.base.BaseDialogFragment;

public class LoginLimitDialog extends BaseDialogFragment {
    public static final int DEFAULT_LIMIT_TYPE = 0;
    public TextView limitContactKfTv;
    public TextView limitDayTv;
    public TextView limitIdTv;
    public String limitMsg;
    public int limitType;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_limit_login;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = limitIdTv;
        textView.setText(getString(R.string.id_s, UserSession.getPlayerId()));
        Spanned fromHtml = Html.fromHtml(limitContactKfTv.getResources().getString(R.string.please_contact_customer_service));
        limitContactKfTv.setText(fromHtml);
        limitContactKfTv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = limitContactKfTv.getText();
        int length = text.length();
        // The cast holds because setting LinkMovementMethod above makes the TextView keep its text
        // as a Spannable.
        Spannable spannable = (Spannable) limitContactKfTv.getText();
        URLSpan[] uRLSpanArr = (URLSpan[]) spannable.getSpans(0, length, URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The copy keeps the characters but drops every span, so only the LinkSpans added below
        // end up on the text.
        spannableStringBuilder.clearSpans();
        // replace every link of the text with a styled, clickable span
        for (URLSpan uRLSpan : uRLSpanArr) {
            String url = uRLSpan.getURL();
            int parseColor = Color.parseColor("#2498FF");
            Typeface typeface = Typeface.DEFAULT_BOLD;
            CallbackAdapter listener = new CallbackAdapter(this, 11);
            LinkSpan linkSpan = new LinkSpan(url);
            linkSpan.linkColor = parseColor;
            linkSpan.typeface = typeface;
            linkSpan.underlined = true;
            linkSpan.listener = listener;
            // Each LinkSpan covers the same range as the URLSpan it replaces; flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at its edges stays outside the span.
            spannableStringBuilder.setSpan(linkSpan, spannable.getSpanStart(uRLSpan), spannable.getSpanEnd(uRLSpan), 33);
        }
        limitContactKfTv.setText(spannableStringBuilder);
        // A transparent highlight colour keeps a link tap from painting a selection background.
        limitContactKfTv.setHighlightColor(0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments limitType stays 0 and limitMsg stays null; with arguments lacking
            // these keys they become 0 and an empty string.
            this.limitType = arguments.getInt("Key_Limit_Type", 0);
            this.limitMsg = arguments.getString("Key_Limit_Msg", "");
        }
        if (this.limitType == 1) {
            limitDayTv.setVisibility(0);
            limitDayTv.setText(Html.fromHtml(getString(R.string.account_limit_day_tips, this.limitMsg)));
            return;
        }
        limitDayTv.setVisibility(8);
    }

    public LoginLimitDialog() {
        // Screen width minus a 36 dp margin on each side; if toPx(36) gives 108 px on a 1080 px
        // screen, the width is 1080 - 216 = 864 px.
        this.width = ScreenUtil.getScreenWidth() - (DisplayUtil.toPx(36.0f) * 2);
        this.height = -2;
        this.animStyle = R.style.WPDialog_Scale;
        this.gravity = 17;
        this.dimBackground = true;
        this.dimAmount = 0.5f;
        this.cancelable = false;
    }
}
