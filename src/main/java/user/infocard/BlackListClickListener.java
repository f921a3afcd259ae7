/*
 * Handles the block or unblock row of the user card's More popup, choosing by the fragment's
 * isBlack flag. Blocking first opens a confirmation dialog whose callback is built from this
 * listener, while unblocking calls the presenter at once; in every case the popup is dismissed.
 */
package user.infocard;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.wejoy.weparty.R;

import app.callbacks.CallbackAdapter;
import app.chat.CardPopupWindow;
import app.dialog2.ConfirmDialogFragment;
import app.navigation.ActivityUtils;

public final class BlackListClickListener implements View.OnClickListener {
    public final UserInfoCardFragment fragment;
    public final PopupWindow popup;

    public BlackListClickListener(UserInfoCardFragment userInfoCardFragment, CardPopupWindow popupWindow) {
        this.fragment = userInfoCardFragment;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // isBlack is written by the fragment's setBlack, which the presenter calls, so the choice
        // follows the last block state it reported.
        if (!fragment.isBlack) {
            UserInfoCardFragment userInfoCardFragment = this.fragment;
            Context context = userInfoCardFragment.getContext();
            CallbackAdapter callbackAdapter = new CallbackAdapter(this, 18);
            String string = userInfoCardFragment.getResources().getString(R.string.confirm_into_black_list);
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.presenter3 = callbackAdapter;
            confirmDialogFragment.tips = string;
            confirmDialogFragment.gravity = 3;
            ActivityUtils.showFragment(context, confirmDialogFragment);
        } else {
            // Without a presenter no request can be sent, but the popup still closes.
            if (this.fragment.presenter == null) {
                popup.dismiss();
                return;
            }
            ((UserInfoPresenter) this.fragment.presenter).removeFromBlackList(this.fragment.targetUid);
        }
        popup.dismiss();
    }
}
