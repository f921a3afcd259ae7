package app.chat;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.invite2.InvitePopup;
import app.svga.audio.AppUtils;
import callback.Callback;
import chat.holder.MsgItemHolder;
import chat.privatepage.ChatPresenter;
import chat.privatepage.PrivateChatView;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.model.bean.bridge.game.GameState;
import com.talvavia.weparty.model.bean.event.JoinRoomEvent;
import com.talvavia.weparty.model.bean.user.Person;

/**
 * One result callback for several kinds; target must be the type its kind casts it to. 0: the
 * pictures picked for the chat input bar go to its imagesCallback; 1: the chat page shows the
 * loaded peer; 2: a message row shows its sender's avatar; 5: Unity's game state decides whether an
 * accepted invite joins the inviter's game.
 */
public final class GameStateCallback implements Callback {
    public final Object target;
    public final int kind;

    public GameStateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object result) {
        switch (kind) {
            case 0: {
                ChatSenderView senderView = (ChatSenderView) target;
                if (senderView.imagesCallback != null) {
                    senderView.imagesCallback.onResponse((List) result);
                }
                return;
            }
            case 1: {
                ChatPresenter presenter = (ChatPresenter) target;
                if (result != null) {
                    ((PrivateChatView) presenter.view).bindPerson((Person) result);
                }
                return;
            }
            case 2: {
                MsgItemHolder holder = (MsgItemHolder) target;
                if (result != null) {
                    AppUtils.loadAvatar((Person) result, holder.headImage);
                }
                return;
            }
            case 5: {
                // No game running in Unity: the invite is accepted by joining the inviter's game.
                InvitePopup popup = (InvitePopup) target;
                GameState gameState = (GameState) result;
                if (!gameState.inGame && popup.invitePushEvent != null) {
                    // The room number is the gid's bytes, lowest byte first, as the invite page
                    // builds it and GamePresenter.joinRoom reads it.
                    byte[] bytes = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        bytes[i] = (byte) (popup.invitePushEvent.gid >> (8 * i) & 0xffL);
                    }
                    EventBus.getDefault().post(new JoinRoomEvent(2, new String(bytes, StandardCharsets.ISO_8859_1)));
                }
                return;
            }
            default:
        }
    }
}
