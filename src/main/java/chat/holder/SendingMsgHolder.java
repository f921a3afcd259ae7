/*
 * Shows the send status of an outgoing chat message from msg_status: 0 hides the indicator, 1
 * shows a looping sending animation once the message is over a second old, and any other value
 * shows an error icon. onBindExtra refreshes this on each bind. hideRunnable is the delayed task
 * posted for younger messages, and it is cancelled on every refresh and in release(). The status
 * area is clickable only for status 2, where a click resends the message through the presenter.
 */
package chat.holder;

import android.view.View;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.svga.SVGABaseView;
import com.talvavia.weparty.internalLib.svga.SvgaUtils;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.CallbackAdapter;
import app.callbacks.PopupDismissTask;
import chat.privatepage.PrivateChatPresenter;
import app.svga.SvgaLoadTask;
import app.threadpool.Pools;
import app.navigation.ActivityUtils;

public final class SendingMsgHolder extends MsgItemHolder {
    public static final int NONE_STATE = 0;
    public final PopupDismissTask hideRunnable = new PopupDismissTask(this, 10);
    public SVGABaseView sendStateView;
    public View stateArea;

    public SendingMsgHolder(View view, PrivateChatPresenter chatPresenter) {
        super(view, chatPresenter);
        sendStateView.setClearsAfterDetached(false);
        sendStateView.setClearAndStopAfterDetached(false);
    }

    @Override
    public final void release() {
        super.release();
        sendStateView.stopAnimation(true);
        sendStateView.clear();
        sendStateView.removeCallbacks(this.hideRunnable);
    }

    @Override
    public final void onBindExtra() {
        refreshSendState();
    }

    public final void refreshSendState() {
        int value = ((ChatMsgDisplayModel) this.data).msg.msg_status;
        boolean sending = value != NONE_STATE;
        this.sendStateView.setVisibility(sending ? View.VISIBLE : View.GONE);
        this.sendStateView.stopAnimation();
        // Cancels any delayed task left from an earlier bind of this recycled holder before the
        // new state is chosen.
        this.sendStateView.removeCallbacks(this.hideRunnable);
        if (sending) {
            if (value == 1) {
                // Age in ms since msg.sendTime. An age of exactly 1000 takes the else branch and
                // posts with a delay of 0, and a sendTime ahead of the clock gives a negative age
                // and a delay above 1000.
                long time = ActivityUtils.currentTimeMillis() - ((ChatMsgDisplayModel) this.data).msg.sendTime;
                // Under 1000 ms the view stays hidden and the hide is posted with the remaining time
                // as its delay, e.g. 300 ms old posts after 700 ms.
                if (time > 1000) {
                    this.sendStateView.setImageDrawable(null);
                    this.sendStateView.setLoops(-1);
                    CallbackAdapter callback = new CallbackAdapter(this.sendStateView, 6);
                    // reading the field makes sure SvgaUtils is initialised before the load is queued
                    AtomicBoolean initialized = SvgaUtils.loading;
                    SvgaLoadTask loadTask = new SvgaLoadTask("svga/chat/chat_sending.svga", callback, 0);
                    Pools.ioPool.execute(loadTask);
                } else {
                    this.sendStateView.setVisibility(View.GONE);
                    this.sendStateView.postDelayed(this.hideRunnable, 1000 - time);
                }
            } else {
                this.sendStateView.setImageResource(R.drawable.chat_send_error_icon);
            }
        }
        // setOnClickListener in the binding makes the area clickable, so this call is what limits
        // resends to status 2.
        this.stateArea.setClickable(value == 2);
    }

    public final void onResendClick() {
        ChatMsgDisplayModel m = this.data;
        userCallback.sendMsg(m);
    }
}
