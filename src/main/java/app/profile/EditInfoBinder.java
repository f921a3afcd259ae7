package app.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import binding.Unbinder;
import butterknife.internal.h_2;

import com.wejoy.weparty.R;

/**
 * Wires the nickname/brief edit screen. It fills titleView, saveView, inputView and countView on
 * the fragment and attaches the arrow and save click listeners.
 */
public final class EditInfoBinder implements Unbinder {
    public EditInfoBinder(final UpdateNickOrBriefFragment target, final View source) {
        final View arrowView = h_2.b("field 'arrowImg' and method 'onArrowImgClick'", source, R.id.img_arrow);
        final ImageView arrowImg = h_2.a(arrowView, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
        arrowView.setOnClickListener(new EditArrowClickListener(target));
        target.titleView = h_2.a(h_2.b("field 'titleTv'", source, R.id.title_tv), R.id.title_tv, "field 'titleTv'", TextView.class);
        final View saveView = h_2.b("field 'saveBtn' and method 'onSaveBtnClick'", source, R.id.save_btn);
        target.saveView = h_2.a(saveView, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveView.setOnClickListener(new EditSaveClickListener(target));
        // inputView must be assigned here, because EditSaveClickListener reads its text on every
        // save tap.
        target.inputView = h_2.a(h_2.b("field 'editText'", source, R.id.edit), R.id.edit, "field 'editText'", EditText.class);
        target.countView = h_2.a(h_2.b("field 'editTextLengthTv'", source, R.id.edit_length_tv), R.id.edit_length_tv, "field 'editTextLengthTv'", TextView.class);
    }
}
