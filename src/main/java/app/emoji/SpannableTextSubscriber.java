/*
 * Observer that receives emoji-rendered spannables and writes each one into the view given at
 * construction. onNext forwards to ObserverAdapter first, then sets the text; views that are not
 * text views are left untouched.
 */
package app.emoji;

import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

public final class SpannableTextSubscriber extends ObserverAdapter<SpannableString> {
    public final View view;

    public SpannableTextSubscriber(TextView textView) {
        view = textView;
    }

    @Override
    public void onNext(SpannableString spannable) {
        super.onNext(spannable);
        if (view instanceof TextView) {
            ((TextView) view).setText(spannable);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(spannable);
        } else {
            return;
        }
    }
}
