package chat.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavia.weparty.internalLib.svga.SVGABaseView;

/**
 * Binds the send-state views and sends stateArea taps to onResendClick; refreshSendState still
 * decides whether the area is clickable.
 */
public final class SendingMsgHolderBinding extends CardMsgHolder {
    public SendingMsgHolderBinding(final SendingMsgHolder holder, View source) {
        super(holder, source);
        holder.sendStateView = Utils.castView(Utils.b("field 'sendStateIv'", source, com.wejoy.weparty.R.id.msg_status_iv), com.wejoy.weparty.R.id.msg_status_iv, "field 'sendStateIv'", SVGABaseView.class);
        holder.stateArea = Utils.b("field 'stateArea' and method 'resendClick'", source, com.wejoy.weparty.R.id.msg_status_area);
        // Debounced, so a quick double tap does not resend twice.
        holder.stateArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onResendClick();
            }
        });
    }
}
