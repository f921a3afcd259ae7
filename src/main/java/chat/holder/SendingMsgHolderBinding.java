/*
 * Binds SendingMsgHolder's status animation view and status area after the superclass binds its
 * container and avatar, and sends debounced clicks on the area to onResendClick; whether the area
 * reacts at all is set per bind by refreshSendState.
 */
package chat.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavia.weparty.internalLib.svga.SVGABaseView;

public final class SendingMsgHolderBinding extends CardMsgHolder {
    public SendingMsgHolderBinding(final SendingMsgHolder holder, View source) {
        super(holder, source);
        holder.sendStateView = Utils.castView(Utils.findRequiredView(source, com.wejoy.weparty.R.id.msg_status_iv, "field 'sendStateIv'"), com.wejoy.weparty.R.id.msg_status_iv, "field 'sendStateIv'", SVGABaseView.class);
        holder.stateArea = Utils.findRequiredView(source, com.wejoy.weparty.R.id.msg_status_area, "field 'stateArea' and method 'resendClick'");
        holder.stateArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onResendClick();
            }
        });
    }
}
