package app.friend;

import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;

import app.net.error.HttpException;
import io.reactivex.functions.Function;

/**
 * Checks the answer to ignoring uid's friend request; on success the stored requests of uid are
 * marked ignored, otherwise the answer becomes an HttpException.
 */
public final class FriendIgnoreFunction implements Function<HttpResult, HttpResult> {
    public final long uid;

    public FriendIgnoreFunction(long uid) {
        this.uid = uid;
    }

    @Override
    public HttpResult apply(HttpResult result) throws HttpException {
        if (!result.isSuccess()) {
            throw HttpException.fromResult(result);
        }
        synchronized (FriendStore.class) {
            for (NewFriendMsgDisplayModel model : FriendStore.newFriendMsgs) {
                if (model.person != null && model.person.uid == uid && model.isUndone()) {
                    model.setIgnoed();
                }
            }
        }
        return result;
    }
}
