/*
 * Centred, non-cancelable room search dialog: the number field is upper-cased, passed through
 * AsciiLetterFilter and capped at 6 characters, and the submit button goes to SubmitClickListener,
 * which reads presenter2. Pausing dismisses the dialog.
 */
package app.dialog;

import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wejoy.weparty.R;

import java.util.ArrayList;

import app.callbacks.FragmentCallback;
import app.callbacks.TaggedRunnable;
import app.chat.ViewClickListener;
import app.textfilter.AsciiLetterFilter;
import app.threadpool.MainThreadScheduler;
import app.util4.DisplayUtil;
import app.util4.ScreenUtil;
import dialog.base.BaseDialogFragment;
import dialog.base.ViewFinder;

public class SearchRoomDialog extends BaseDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Left null, submit taps do nothing, so the caller must set it before the user can submit.
     */
    public FragmentCallback presenter2;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_search_room;
    }

    @Override
    public final void onViewReady(ViewFinder viewFinder, BaseDialogFragment baseDialogFragment) {
        ImageView imageView = (ImageView) viewFinder.findView(R.id.close_img);
        imageView.setOnClickListener(new ViewClickListener(baseDialogFragment, 2));
        EditText editText = (EditText) viewFinder.findView(R.id.room_number);
        ArrayList arrayList = new ArrayList();
        // Filters run in list order: upper-casing first, then AsciiLetterFilter, then the
        // 6-character cap, which counts what the earlier filters leave.
        arrayList.add(new InputFilter.AllCaps());
        arrayList.add(new AsciiLetterFilter());
        arrayList.add(new InputFilter.LengthFilter(6));
        editText.setFilters((InputFilter[]) arrayList.toArray(new InputFilter[arrayList.size()]));
        ((Button) viewFinder.findView(R.id.submit_btn)).setOnClickListener(new SubmitClickListener(this, editText, baseDialogFragment));
        MainThreadScheduler.postDelayed(new TaggedRunnable(editText, 3), 150L);
    }

    public SearchRoomDialog() {
        this.width = ScreenUtil.getScreenWidth() - (DisplayUtil.toPx(36.0f) * 2);
        this.height = -2;
        this.animStyle = R.style.WPDialog_Scale;
        this.gravity = 17;
        this.dimBackground = true;
        this.dimAmount = 0.5f;
        setCancelable(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any pause, such as going to the background, closes the dialog.
        dismiss();
    }
}
