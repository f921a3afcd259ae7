package app.friend;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.event.social.NewFriendMsgEvent;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.model.bean.social.NewFriendMsgListModel;
import com.talvavia.weparty.model.bean.social.NewFriendMsgModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.net.error.HttpException;
import app.params.QueryParams;
import friend.FriendManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import net.ApiClient;
import scheduler.android.AndroidSchedulers;

/**
 * The user's new-friend requests, newest first, as last loaded from the server and as worked on in
 * the new-friend page. The list is guarded by FriendStore.class.
 */
public final class FriendStore {

    public static final ArrayList<NewFriendMsgDisplayModel> newFriendMsgs = new ArrayList<>();

    private static final FriendStore instance = new FriendStore();

    private FriendStore() {
    }

    public static FriendStore getInstance() {
        return instance;
    }

    /**
     * A copy of the stored requests; the models themselves are shared.
     */
    public static synchronized List<NewFriendMsgDisplayModel> getModels() {
        return new ArrayList<>(newFriendMsgs);
    }

    /**
     * Replaces the stored requests; with notify, the pages showing them are told.
     */
    public static void saveList(List<NewFriendMsgDisplayModel> models, boolean notify) {
        synchronized (FriendStore.class) {
            ArrayList<NewFriendMsgDisplayModel> copy = new ArrayList<>(models);
            newFriendMsgs.clear();
            newFriendMsgs.addAll(copy);
        }
        if (notify) {
            EventBus.getDefault().post(new NewFriendMsgEvent());
        }
    }

    /**
     * Drops the requests of uid that were already accepted.
     */
    public static synchronized void removeFollowed(long uid) {
        for (int i = newFriendMsgs.size() - 1; i >= 0; i--) {
            NewFriendMsgDisplayModel model = newFriendMsgs.get(i);
            if (model.person != null && model.person.uid == uid && model.hasFollowed()) {
                newFriendMsgs.remove(i);
            }
        }
    }

    /**
     * Loads the requests from the server and stores them; emits the list on the main thread.
     * Requests from users who are friends already count as accepted.
     */
    public static Observable<List<NewFriendMsgDisplayModel>> load() {
        HttpApi api = ApiClient.getApi();
        return api.getNewFriendMsgList(new QueryParams().build())
                .map(new Function<HttpResult<NewFriendMsgListModel>, List<NewFriendMsgDisplayModel>>() {
                    @Override
                    public List<NewFriendMsgDisplayModel> apply(HttpResult<NewFriendMsgListModel> result) throws Exception {
                        if (!result.isSuccess()) {
                            throw HttpException.fromResult(result);
                        }
                        ArrayList<NewFriendMsgDisplayModel> models = new ArrayList<>();
                        if (result.getData() == null || result.getData().isEmpty()) {
                            return models;
                        }
                        for (NewFriendMsgModel msg : result.getData().msg_list) {
                            if (msg.request_user == null) {
                                continue;
                            }
                            int state = FriendManager.isFriend(msg.request_user.uid) ? 1 : 0;
                            models.add(new NewFriendMsgDisplayModel(msg.msg_id, state, msg.request_user));
                        }
                        return models;
                    }
                })
                .doOnNext(new Consumer<List<NewFriendMsgDisplayModel>>() {
                    @Override
                    public void accept(List<NewFriendMsgDisplayModel> models) {
                        saveList(models, false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    /**
     * An observer gets the requests loaded from the server; a FriendDataChangedEvent makes the
     * pages that show the requests refresh.
     */
    public void execute(Object task) {
        if (task instanceof Observer) {
            load().subscribe((Observer<List<NewFriendMsgDisplayModel>>) task);
        } else if (task instanceof FriendDataChangedEvent) {
            EventBus.getDefault().post(new NewFriendMsgEvent());
        }
    }
}
