/*
 * Binds the nickname/brief edit layout to UpdateNickOrBriefFragment. Each required view is looked
 * up by id and cast to its widget type. The title, save button, input and counter are stored in
 * the fragment, and the back arrow and save button get their listeners. unbind clears those four
 * fields once and rejects a second call.
 */
package app.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wejoy.weparty.R;

public final class EditInfoBinder implements Unbinder {
    private UpdateNickOrBriefFragment target;

    public EditInfoBinder(final UpdateNickOrBriefFragment target, final View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the inflated layout, and castView
        // throws on a type mismatch, so a wrong layout fails here at bind time.
        final View arrowView = Utils.findRequiredView(source, R.id.img_arrow, "field 'arrowImg' and method 'onArrowImgClick'");
        final ImageView arrowImg = Utils.castView(arrowView, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
        arrowView.setOnClickListener(new EditArrowClickListener(target));
        target.titleView = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'", TextView.class);
        final View saveView = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveBtnClick'");
        target.saveView = Utils.castView(saveView, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveView.setOnClickListener(new EditSaveClickListener(target));
        target.inputView = Utils.castView(Utils.findRequiredView(source, R.id.edit, "field 'editText'"), R.id.edit, "field 'editText'", EditText.class);
        target.countView = Utils.castView(Utils.findRequiredView(source, R.id.edit_length_tv, "field 'editTextLengthTv'"), R.id.edit_length_tv, "field 'editTextLengthTv'", TextView.class);
    }

    @Override
    public void unbind() {
        final UpdateNickOrBriefFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The arrow image is never stored, so only four fields need clearing; the listeners stay
        // on their views.
        this.target = null;
        target.titleView = null;
        target.saveView = null;
        target.inputView = null;
        target.countView = null;
    }
}
