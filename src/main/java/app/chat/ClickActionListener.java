/*
 * Routes clicks for several unrelated owners through one listener class. The constructor stores an
 * owner object and an int type, and onClick casts the owner to the class that type stands for and
 * acts on it. A type that does not match its owner's class fails with a ClassCastException at
 * click time, not at construction.
 */
package app.chat;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talvavia.weparty.internalLib.widgets.CustomSearchView;
import com.talvavia.weparty.internalLib.widgets.CustomTitle;
import com.talvavia.weparty.thirdInternalLib.pictureView.LargeImageView;
import com.talvavia.weparty.thirdInternalLib.pictureView.PreviewAdapter;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;

import app.dialog.InputDialog;
import app.dialog2.ConfirmDialogFragment;
import app.navigation.ActivityUtils;
import app.util4.KeyboardHider;
import friendlist.FriendListFragment;

// The type selects which kind of owner the target is.
public final class ClickActionListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                CustomTitle title = (CustomTitle) target;
                int unsetValue = CustomTitle.UNSET_VALUE;
                title.getClass();
                break;
            }
            case 1: {
                // If the image has no click listener set, the tap is ignored.
                PreviewAdapter.ViewClickListener listener = ((LargeImageView) target).viewClickListener;
                if (listener != null) {
                    listener.onClick2();
                }
                break;
            }
            case 2: {
                InputDialog inputDialog = (InputDialog) target;
                EditText editText = inputDialog.inputEt;
                // The second argument is true only when the field holds text, because isEmpty XOR
                // true negates it. An empty field passes false with an empty string, and "hi"
                // passes true with "hi".
                inputDialog.submitText(editText, TextUtils.isEmpty(editText.getText()) ^ true,
                        inputDialog.inputEt.getText().toString());
                break;
            }
            case 3: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) target;
                int defaultMode = ConfirmDialogFragment.DEFAULT_MODE;
                dialog.getClass();
                ActivityUtils.removeFragment(dialog);
                break;
            }
            case 4: {
                FriendListFragment fragment = (FriendListFragment) target;
                int defaultValue = FriendListFragment.defaultValue;
                CustomSearchView searchView = fragment.searchView;
                // Closes the keyboard opened for the search field, then clears the search view's
                // focus.
                KeyboardHider.hideKeyboard(searchView.searchEditText);
                searchView.clearFocus();
                break;
            }
            default: {
                // Every type above 4 or below 0 lands here. The owner is treated as an emoji panel
                // whose listener must be an EmojiDeleteCallback, and one DEL key-down goes to the
                // chat edit text, deleting like a single backspace.
                EmojiView.EmojiListener listener = ((EmojiView) target).emojiListener;
                if (listener != null) {
                    ((EmojiDeleteCallback) listener).chatSenderView.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                break;
            }
        }
    }
}
