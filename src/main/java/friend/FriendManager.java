package friend;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.event.social.BlacklistChangeEvent;
import com.talvavia.weparty.model.bean.event.social.FriendStateEvent;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.model.bean.server.HttpResult;

import net.ApiClient;

import app.friend.FriendStore;
import app.net.error.HttpException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import scheduler.android.AndroidSchedulers;

/**
 * The user's friend and blacklist state, and the requests that change it (add friend, block,
 * unblock). Both lists hold Long uids and are guarded by FriendManager.class.
 */
public final class FriendManager {
    /**
     * uids of the users this user has blocked.
     */
    public static final ArrayList<Long> blackList = new ArrayList<>();

    /**
     * uids of this user's friends.
     */
    public static final ArrayList<Long> friendList = new ArrayList<>();

    private FriendManager() {
    }

    public static boolean isFriend(long uid) {
        synchronized (FriendManager.class) {
            return friendList.contains(uid);
        }
    }

    /**
     * Sends a friend request; source tells the server where it was made (e.g. 9 = the chat page).
     * A failed answer fails the flow with an HttpException; on success a user whose own request
     * was waiting becomes a friend, and a FriendStateEvent tells the friend pages.
     */
    public static Observable<HttpResult> addFriend(int source, final long uid) {
        FormBody body = new FormBody.Builder()
                .add("target_uid", String.valueOf(uid))
                .add("source", String.valueOf(source))
                .build();
        HttpApi api = ApiClient.getApi();
        return api.addFollowing(body)
                .map(new Function<HttpResult, HttpResult>() {
                    @Override
                    public HttpResult apply(HttpResult result) throws HttpException {
                        if (!result.isSuccess()) {
                            throw HttpException.fromResult(result);
                        }
                        for (NewFriendMsgDisplayModel model : FriendStore.getModels()) {
                            if (model.person != null && model.person.uid == uid && model.isUndone()) {
                                synchronized (FriendManager.class) {
                                    if (!friendList.contains(uid)) {
                                        friendList.add(uid);
                                    }
                                }
                            }
                        }
                        EventBus.getDefault().post(new FriendStateEvent(uid));
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    /**
     * Blocks the user; on success the uid joins blackList and a BlacklistChangeEvent is posted.
     */
    public static Observable<HttpResult> addBlack(final long uid) {
        FormBody body = new FormBody.Builder().add("target_uid", String.valueOf(uid)).build();
        return changeBlack(ApiClient.getApi().addBlackUser(body), uid, true);
    }

    /**
     * Unblocks the user; on success the uid leaves blackList and a BlacklistChangeEvent is posted.
     */
    public static Observable<HttpResult> removeBlack(final long uid) {
        FormBody body = new FormBody.Builder().add("target_uid", String.valueOf(uid)).build();
        return changeBlack(ApiClient.getApi().delBlackUser(body), uid, false);
    }

    private static Observable<HttpResult> changeBlack(Observable<HttpResult> request, final long uid,
                                                      final boolean blocked) {
        return request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler())
                .doOnNext(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        if (!result.isSuccess()) {
                            return;
                        }
                        synchronized (FriendManager.class) {
                            if (!blocked) {
                                blackList.remove(Long.valueOf(uid));
                            } else if (!blackList.contains(uid)) {
                                blackList.add(uid);
                            }
                        }
                        EventBus.getDefault().post(new BlacklistChangeEvent());
                    }
                });
    }
}
