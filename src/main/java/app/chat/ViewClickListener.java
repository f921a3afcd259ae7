/*
 * A second type-switched click listener in the same style as ClickActionListener. It serves a
 * title bar back button, a preview image, two dialogs and a fragment held by an activity. A type
 * that does not match its owner's class fails with a ClassCastException on click.
 */
package app.chat;

import android.view.View;

import com.talvavia.weparty.internalLib.widgets.CustomTitle;
import com.talvavia.weparty.thirdInternalLib.pictureView.LargeImageView;
import com.talvavia.weparty.thirdInternalLib.pictureView.PreviewAdapter;

import app.callbacks.FragmentCallback;
import app.conversation.ActivityHolder;
import app.dialog.InputDialog;
import app.dialog.SearchRoomDialog;
import dialog.base.BaseDialogFragment;
import app.navigation.ActivityUtils;
import app.util4.KeyboardHider;

// The type selects which kind of owner the target is.
public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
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
                // The keyboard is hidden using the clicked view before the back callback runs, and
                // the title's back listener must be a FragmentCallback.
                KeyboardHider.hideKeyboard(view);
                CustomTitle.BackListener backListener = title.backListener;
                if (backListener != null) {
                    ((FragmentCallback) backListener).onBack();
                }
                break;
            }
            case 1: {
                PreviewAdapter.ViewClickListener listener = ((LargeImageView) target).viewClickListener;
                if (listener != null) {
                    listener.onClick2();
                }
                break;
            }
            case 2: {
                BaseDialogFragment dialog = (BaseDialogFragment) target;
                int defaultFlag = SearchRoomDialog.DEFAULT_FLAG;
                dialog.dismiss();
                break;
            }
            case 3: {
                InputDialog inputDialog = (InputDialog) target;
                // Submits with false and no text, unlike type 2 in ClickActionListener, which
                // passes whether the field has text and its contents.
                inputDialog.submitText(inputDialog.inputEt, false, null);
                break;
            }
            default: {
                // Every type other than 0 to 3 removes the held fragment through ActivityUtils.
                ActivityHolder holder = (ActivityHolder) target;
                int flag = ActivityHolder.DEFAULT_FLAG;
                holder.getClass();
                ActivityUtils.removeFragment(holder);
                break;
            }
        }
    }
}
