/*
 * Submit handler of the room search: with a non-empty room number and presenter2 set, it closes
 * the search dialog, shows the matching panel in mode 1, and sends action 3 with the number
 * through the game fragment's listener.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.callbacks.FragmentCallback;
import app.game.GameActionListener;
import app.game.GameFragment;
import app.game.GameGuideObserver;
import dialog.base.BaseDialogFragment;

public final class SubmitClickListener implements View.OnClickListener {
    public final EditText roomNumberEt;
    public final SearchRoomDialog dialog;
    public final BaseDialogFragment baseDialog;

    public SubmitClickListener(SearchRoomDialog searchRoomDialog, EditText editText, BaseDialogFragment baseDialogFragment) {
        this.dialog = searchRoomDialog;
        this.roomNumberEt = editText;
        this.baseDialog = baseDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String obj = this.roomNumberEt.getText().toString();
        if (!TextUtils.isEmpty(obj)) {
            FragmentCallback callback = this.dialog.presenter2;
            if (callback != null) {
                // baseDialog is cast back to SearchRoomDialog and callback.target to
                // GameGuideObserver; any other type there throws ClassCastException.
                SearchRoomDialog searchRoomDialog = (SearchRoomDialog) this.baseDialog;
                GameGuideObserver observer = (GameGuideObserver) callback.target;
                searchRoomDialog.dismissSafely();
                GameFragment gameFragment = observer.fragment;
                // Without a listener on the game fragment the dialog is still closed, but no panel
                // is shown and nothing is sent.
                if (gameFragment.listener != null) {
                    MatchingDialog.show(gameFragment.getContext(), 1);
                    ((GameActionListener) gameFragment.listener).sendAction(3, obj);
                }
            }
        }
    }
}
