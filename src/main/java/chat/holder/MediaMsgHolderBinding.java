/*
 * Binds MediaMsgHolder's red dot and status animation views after the superclass binds its
 * container and avatar. It then attaches a debounced click listener to the avatar view that calls
 * openUserProfile, so taps arriving in quick succession are dropped.
 */
package chat.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavia.weparty.internalLib.svga.SVGABaseView;

public final class MediaMsgHolderBinding extends CardMsgHolder {
    public MediaMsgHolderBinding(final MediaMsgHolder holder, View source) {
        super(holder, source);
        holder.redIcon = Utils.findRequiredView(source, com.wejoy.weparty.R.id.msg_red_icon, "field 'redIcon'");
        holder.sendStateView = Utils.castView(Utils.findRequiredView(source, com.wejoy.weparty.R.id.msg_status_iv, "field 'sendStateIv'"), com.wejoy.weparty.R.id.msg_status_iv, "field 'sendStateIv'", SVGABaseView.class);
        View view = Utils.findRequiredView(source, com.wejoy.weparty.R.id.msg_head_iv, "method 'onHeadClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                holder.openUserProfile();
            }
        });
    }
}
