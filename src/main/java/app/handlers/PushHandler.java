/*
 * Sends the contents of one socket push body to where they are used. Web pushes and game
 * invitations are posted as EventBus events. A social chat message is converted for the current
 * user and given to ChatSyncTask in mode 2 on the io scheduler. The three checks are independent,
 * so a body that carries several kinds triggers each one, and a body with none does nothing.
 */
package app.handlers;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.internalLib.net.proto.Head;
import com.talvavia.weparty.internalLib.net.proto.Push;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.PushNewMsgModel;
import com.talvavia.weparty.model.bean.event.InvitePushEvent;
import com.talvavia.weparty.model.bean.event.WebPushEvent;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import org.greenrobot.eventbus.EventBus;

import app.chatsync.ChatSyncTask;
import app.user.UserSession;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands on the pushes of the socket (command 4): a web push and a game invitation as events, a new
 * chat message to the chat store (ChatSyncTask mode 2 saves it or syncs the missed ones).
 */
public final class PushHandler {

    public static void handle(Head.RspHead head, Push.PushBody body) {
        if (body.hasWebPush()) {
            EventBus.getDefault().post(new WebPushEvent(body.getWebPush().getCmd(), body.getWebPush().getPayload()));
        }
        // An invitation is forwarded only when the game-centre push carries one; other game-centre
        // pushes are ignored here.
        if (body.hasGamecenterPush() && body.getGamecenterPush().hasInvite()) {
            Gamecenter.InvitePush invite = body.getGamecenterPush().getInvite();
            EventBus.getDefault().post(new InvitePushEvent(invite.getUid(), invite.getGid()));
        }
        if (body.hasSocialPush() && body.getSocialPush().hasMsg()) {
            PushNewMsgModel model = new PushNewMsgModel();
            model.preTime = body.getSocialPush().getPreTime();
            model.msg = ChatMsgEntity.convert(UserSession.getUid(), body.getSocialPush().getMsg());
            // subscribeOn moves the ChatSyncTask map off the caller's thread onto io; the plain
            // ObserverAdapter only starts the stream.
            Observable.just(model)
                    .subscribeOn(Schedulers.io())
                    .map(new ChatSyncTask(UserSession.getUid(), 2))
                    .subscribe(new ObserverAdapter<>());
        }
    }
}
