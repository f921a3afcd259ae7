/*
 * Handles the delete-friend row of the More popup. It deletes nothing itself: it opens a
 * confirmation dialog whose callback is built from this listener and then closes the popup.
 */
package user.infocard;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.wejoy.weparty.R;

import app.callbacks.FragmentCallback;
import app.chat.CardPopupWindow;
import app.dialog2.ConfirmDialogFragment;
import app.navigation.ActivityUtils;

public final class DeleteFriendClickListener implements View.OnClickListener {
    public final UserInfoCardFragment fragment;
    public final PopupWindow popup;

    public DeleteFriendClickListener(UserInfoCardFragment userInfoCardFragment, CardPopupWindow popupWindow) {
        this.fragment = userInfoCardFragment;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        UserInfoCardFragment userInfoCardFragment = this.fragment;
        Context context = userInfoCardFragment.getContext();
        // The callback wraps this listener and is handed to the dialog as presenter3, so the
        // dialog can reach back to it.
        FragmentCallback callback = new FragmentCallback(this, 15);
        String string = userInfoCardFragment.getResources().getString(R.string.confirm_del_friend);
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        confirmDialogFragment.presenter3 = callback;
        confirmDialogFragment.tips = string;
        confirmDialogFragment.gravity = 17;
        ActivityUtils.showFragment(context, confirmDialogFragment);
        // The popup is dismissed right after the dialog is requested, before the user answers it.
        popup.dismiss();
    }
}
