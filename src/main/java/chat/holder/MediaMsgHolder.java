/*
 * Drives the extra state of a chat message row whose media type is 3, which MsgItemHolder shows
 * with an audio item: a red dot while the message is unread, and a looping sending animation
 * loaded on the IO pool while it downloads. MsgItemHolder.bindData calls onBindExtra last on every
 * bind, and release() stops and clears the animation. A tap on the avatar, wired by
 * MediaMsgHolderBinding, opens the sender's profile card.
 */
package chat.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvavia.weparty.internalLib.svga.SVGABaseView;
import com.talvavia.weparty.internalLib.svga.SvgaUtils;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;

import java.util.concurrent.atomic.AtomicBoolean;

import app.svga.audio.AppUtils;
import app.callbacks.CallbackAdapter;
import user.infocard.UserInfoCardFragment;
import chat.privatepage.PrivateChatPresenter;
import app.svga.SvgaLoadTask;
import app.threadpool.Pools;
import app.navigation.ActivityUtils;

public final class MediaMsgHolder extends MsgItemHolder {
    public SVGABaseView sendStateView;
    public View redIcon;

    public MediaMsgHolder(View view, PrivateChatPresenter chatPresenter) {
        super(view, chatPresenter);
        // Auto clearing on detach is turned off for the animation view, and release() does the
        // stop and clear explicitly instead.
        sendStateView.setClearsAfterDetached(false);
        sendStateView.setClearAndStopAfterDetached(false);
    }

    @Override
    public final void release() {
        super.release();
        this.sendStateView.stopAnimation(true);
        this.sendStateView.clear();
    }

    @Override
    public final void onBindExtra() {
        this.redIcon.setVisibility(this.data.getMediaType() == 3 && !this.data.isRead() ? View.VISIBLE : View.GONE);
        // Every bind first stops and hides the animation, so a recycled row does not keep the
        // previous message's state; only a downloading type-3 message turns it back on.
        this.sendStateView.stopAnimation();
        this.sendStateView.setVisibility(View.GONE);
        if (this.data.getMediaType() == 3 && ((ChatMsgDisplayModel) this.data).isDownloading) {
            this.sendStateView.setVisibility(View.VISIBLE);
            this.sendStateView.setLoops(-1);
            CallbackAdapter callback = new CallbackAdapter(this.sendStateView, 6);
            // reading the field makes sure SvgaUtils is initialised before the load is queued
            AtomicBoolean initialized = SvgaUtils.loading;
            SvgaLoadTask loadTask = new SvgaLoadTask("svga/chat/chat_sending.svga", callback, 0);
            Pools.ioPool.execute(loadTask);
        }
    }

    public final void openUserProfile() {
        // A message sent by the official assistant account opens no profile card.
        if (AppUtils.getOfficialAssistantUid() == ((ChatMsgDisplayModel) this.data).msg.sender_uid) {
            return;
        }
        Context context = itemView.getContext();
        long senderUid = ((ChatMsgDisplayModel) this.data).msg.sender_uid;
        Fragment fragment = new UserInfoCardFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("targetUid", senderUid);
        bundle.putInt("source", 9);
        bundle.putLong("rid", 0L);
        bundle.putLong("startTime", 0L);
        fragment.setArguments(bundle);
        ActivityUtils.showFragment(context, fragment);
    }
}
