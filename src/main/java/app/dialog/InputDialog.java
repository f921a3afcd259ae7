/*
 * Full-width bottom input that Unity opens for its keyboard: it fills itself from holder,
 * restricts what can be typed, and sends the final text back. onViewReady binds the views, sets
 * the filters, pre-fills tip, text and hint, then requests focus and posts a task on the field 150
 * ms later. submitText hides the keyboard, dismisses, and 10 ms later lets KeyboardTextUpdater
 * hand the text and submit flag to Unity. onPause calls it with null text and submit false.
 */
package app.dialog;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.wejoy.weparty.R;

import app.callbacks.TaggedRunnable;
import app.chat.ClickActionListener;
import app.chat.ViewClickListener;
import app.textfilter.CharBlockListFilter;
import app.textfilter.EmojiFilter;
import app.textfilter.LengthLimitFilter;
import app.threadpool.MainThreadScheduler;
import app.util4.KeyboardHider;
import binding.BindingRegistry;
import dialog.base.BaseDialogFragment;
import dialog.base.ViewFinder;

public class InputDialog extends BaseDialogFragment {

    public View clearBtn;
    public TextView hintTv;
    /**
     * Must be set before the view is built; onViewReady reads its fields without a null check.
     */
    public InputHolder holder;
    public EditText inputEt;
    public View submitBtn;
    /**
     * Set by the first submitText call and never cleared, so every later call returns at once.
     */
    public boolean dismissing = false;

    @Override
    public final int getLayoutId() {
        return R.layout.layout_input;
    }

    @Override
    public final void onViewReady(ViewFinder viewFinder, BaseDialogFragment baseDialogFragment) {
        BindingRegistry.bind(viewFinder.root, this);
        this.clearBtn = viewFinder.root.findViewById(R.id.input_clear_btn);
        this.hintTv = viewFinder.root.findViewById(R.id.input_hint_tv);
        this.inputEt = viewFinder.root.findViewById(R.id.input_et);
        this.submitBtn = viewFinder.root.findViewById(R.id.input_submit_btn);
        this.submitBtn.setOnClickListener(new ViewClickListener(this, 3));
        this.inputEt.setSingleLine();
        // Filters run in array order: EmojiFilter, then the block list of punctuation characters,
        // then this limit set to 15 characters.
        LengthLimitFilter lengthLimitFilter = new LengthLimitFilter();
        lengthLimitFilter.maxLength = 15;
        this.inputEt.setFilters(new InputFilter[]{new EmojiFilter(), new CharBlockListFilter("[`~!#%^*()+-=|{}':;',\\.<>/?\u2014|\u2018\u2019]".toCharArray()), lengthLimitFilter});
        this.hintTv.setOnClickListener(new ClickActionListener(this, 2));
        // Unity's holder gives the tip, the current text (cursor at its end) and the hint; empty
        // ones are skipped.
        if (!TextUtils.isEmpty(this.holder.tips)) {
            this.hintTv.setText(this.holder.tips);
        }
        if (!TextUtils.isEmpty(this.holder.text)) {
            this.inputEt.setText(this.holder.text);
            int selectionEnd = this.inputEt.length();
            this.inputEt.setSelection(selectionEnd);
        }
        if (!TextUtils.isEmpty(this.holder.hint)) {
            this.inputEt.setHint(this.holder.hint);
        }
        this.inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // Shows the clear button (0 is VISIBLE) while the field has text and hides it (8
                // is GONE) when empty; the watcher is added after pre-filling, so pre-filled text
                // leaves the button as the layout set it until the first edit.
                InputDialog.this.clearBtn.setVisibility((!TextUtils.isEmpty(InputDialog.this.inputEt.getText())) ? 0 : 8);
            }
        });
        this.clearBtn.setOnClickListener(new butterknife.internal.DebouncedClickListener() {
            @Override
            public final void doClick(View view) {
                InputDialog.this.inputEt.setText("");
            }
        });
        this.inputEt.requestFocus();
        EditText editText = this.inputEt;
        MainThreadScheduler.postDelayed(new TaggedRunnable(editText, 3), 150L);
    }

    public final void submitText(EditText editText, boolean z, String str) {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        try {
            // A failure to hide the keyboard is only printed, so the dismiss and the Unity update
            // still happen.
            KeyboardHider.hideKeyboard(editText);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        dismiss();
        // Runs 10 ms after dismiss is requested; from onPause, Unity receives a null text with
        // submit false.
        MainThreadScheduler.postDelayed(new KeyboardTextUpdater(str, z), 10L);
    }

    public InputDialog() {
        // Width and height -1 fill the screen, gravity 80 puts it at the bottom, with no
        // animation, no dimming, and no cancel by back or outside taps.
        this.width = -1;
        this.height = -1;
        this.animStyle = 0;
        this.gravity = 80;
        setCancelable(false);
        this.dimBackground = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing counts as closing without submit; if submitText already ran, the dismissing flag
        // makes this do nothing.
        submitText(this.inputEt, false, null);
    }

    /** What goes back to Unity: the typed text and whether it was submitted. */
    public static final class KeyboardText {
        @SerializedName("text")
        public String text;
        @SerializedName("submit")
        public boolean submit;
    }

    /** What Unity sends with showKeyboard. */
    public static final class InputHolder {
        @SerializedName("tips")
        public String tips;
        @SerializedName("text")
        public String text;
        @SerializedName("hint")
        public String hint;
    }
}
