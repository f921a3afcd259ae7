package app.data;

import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.social.StateUserModel;
import com.talvavia.weparty.model.bean.social.UserListModel;
import com.talvavia.weparty.model.bean.user.Person;

import java.util.ArrayList;
import java.util.List;

import app.net.error.HttpException;
import app.params.QueryParams;
import app.user.OnlineStateCache;
import app.user.UserInfoCache;
import friend.FriendManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import net.ApiClient;
import scheduler.android.AndroidSchedulers;

/**
 * The user's friends with their online state. The list comes from the server; the users are kept
 * in UserInfoCache and their uids in FriendManager.friendList.
 */
public final class FriendRepository {

    /**
     * Emits the friends with the online states known so far, then once more when the server has
     * answered the online-state request. Delivered on the main thread.
     */
    public static Observable<List<StateUserModel>> getFriendFlow() {
        return ApiClient.getApi().getFriendList(new QueryParams().build())
                .subscribeOn(Schedulers.io())
                .map(FriendRepository::saveFriends)
                .flatMap(users -> {
                    ArrayList<Long> uids = new ArrayList<>();
                    for (Person person : users) {
                        uids.add(person.uid);
                    }
                    Observable<List<StateUserModel>> known = Observable.just(OnlineStateCache.buildStateUserModels(users));
                    if (uids.isEmpty()) {
                        return known;
                    }
                    Observable<List<StateUserModel>> updated = OnlineStateCache.fetchOnlineStates(uids)
                            .map(ok -> (List<StateUserModel>) OnlineStateCache.buildStateUserModels(users))
                            .onErrorResumeNext(Observable.<List<StateUserModel>>empty());
                    return Observable.concat(known, updated);
                })
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    /**
     * Keeps the loaded friends and returns them; a failed answer fails the flow.
     */
    public static List<Person> saveFriends(HttpResult<UserListModel> result) throws HttpException {
        if (!result.isSuccess()) {
            throw HttpException.fromResult(result);
        }
        UserListModel data = result.getData();
        List<Person> users = data == null || data.user_list == null ? new ArrayList<>() : data.user_list;
        if (data != null && data.user_list != null) {
            UserInfoCache.cacheUserList(data);
        }
        synchronized (FriendManager.class) {
            FriendManager.friendList.clear();
            for (Person person : users) {
                FriendManager.friendList.add(person.uid);
            }
        }
        return users;
    }
}
