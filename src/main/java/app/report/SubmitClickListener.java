/*
 * Handles the submit button. When a reason is chosen, it copies the description into the fragment
 * and opens a centered confirmation dialog. The dialog's presenter is a ReportDialogCallback,
 * which sends the report on confirm.
 */
package app.report;

import android.content.Context;
import android.view.View;

import com.wejoy.weparty.R;

import app.util4.KeyboardHider;
import app.dialog2.ConfirmDialogFragment;
import app.svga.audio.AppUtils;
import butterknife.internal.DebouncedClickListener;
import app.navigation.ActivityUtils;

public final class SubmitClickListener extends DebouncedClickListener {
    public final ReportFragment fragment;

    public SubmitClickListener(final ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ReportFragment fragment = this.fragment;
        // With a blank reason the click does nothing, and the keyboard is not hidden either.
        if (!AppUtils.isBlank(fragment.reason)) {
            // The description is captured now, so text typed while the dialog is open is not sent.
            fragment.desc = fragment.descEdit.getText().toString() != null ? fragment.descEdit.getText().toString() : "";
            Context context = fragment.getContext();
            final String confirmTip = fragment.getResources().getString(R.string.confirm_report);
            // A new callback is created for each click; the report is only sent if the dialog
            // calls onConfirm on it.
            ReportDialogCallback callback = new ReportDialogCallback(fragment);
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.presenter3 = callback;
            dialog.tips = confirmTip;
            // 17 is the value of Android's Gravity.CENTER.
            dialog.gravity = 17;
            ActivityUtils.showFragment(context, dialog);
            KeyboardHider.hideKeyboard(view);
        }
    }
}
