package friend;

import com.talvavia.weparty.model.bean.event.social.FriendStateEvent;
import com.talvavia.weparty.model.bean.server.HttpResult;

import org.greenrobot.eventbus.EventBus;

import app.net.error.HttpException;
import io.reactivex.functions.Function;

/**
 * Result of deleting the friend uid: a failed answer fails the flow; on success the uid leaves
 * FriendManager.friendList and a FriendStateEvent tells the friend pages.
 */
public final class DeleteFriendMapper implements Function<HttpResult, HttpResult> {
    public final long uid;

    public DeleteFriendMapper(long uid) {
        this.uid = uid;
    }

    @Override
    public HttpResult apply(HttpResult result) throws HttpException {
        if (!result.isSuccess()) {
            throw HttpException.fromResult(result);
        }
        synchronized (FriendManager.class) {
            FriendManager.friendList.remove(Long.valueOf(uid));
        }
        EventBus.getDefault().post(new FriendStateEvent(uid));
        return result;
    }
}
