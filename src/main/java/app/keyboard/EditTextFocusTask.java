package app.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;

public final class EditTextFocusTask implements Runnable {

    public final EditText editText;

    public EditTextFocusTask(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        // Focus is requested first because the soft keyboard only attaches to a focused view.
        this.editText.requestFocus();
        ((InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, 0);
    }
}
