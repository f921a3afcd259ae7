package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wejoy.weparty.R;

import app.navigation.ActivityUtils;
import app.resource.CancelCallback;
import app.resource.ResourceCallback;
import dialog.base.BaseDialogFragment;

/**
 * A prompt with a title, a message, a confirm button and a cancel button. Confirm hands the dialog
 * to confirmCallback, which decides when it closes; cancel closes it and tells cancelCallback.
 * Fields are set before show.
 */
public class ConfirmDialog extends BaseDialogFragment {
    public String title;
    public String message;
    public String positiveText;
    public boolean showCancel = true;
    // Height of the message area in px; 0 leaves it wrapping its text.
    public int contentHeight;
    public ResourceCallback confirmCallback;
    public CancelCallback cancelCallback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView titleView = view.findViewById(R.id.confirm_title_tv);
        TextView messageView = view.findViewById(R.id.confirm_message_tv);
        TextView confirmView = view.findViewById(R.id.confirm_ok_tv);
        TextView cancelView = view.findViewById(R.id.confirm_cancel_tv);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        if (contentHeight > 0) {
            messageView.getLayoutParams().height = contentHeight;
        }
        if (!TextUtils.isEmpty(positiveText)) {
            confirmView.setText(positiveText);
        }
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        confirmView.setOnClickListener(v -> {
            if (confirmCallback != null) {
                confirmCallback.onResourceReady(this);
            } else {
                dismissSafely();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismissSafely();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        });
    }

    /**
     * Shows the dialog in the FragmentActivity behind context; without one nothing is shown.
     */
    public void show(Context context) {
        FragmentActivity activity = ActivityUtils.getFragmentActivity(context);
        if (activity != null) {
            show(activity.getSupportFragmentManager(), getClass().getName());
        }
    }
}
