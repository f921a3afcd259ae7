package app.invite;

import com.talvavia.weparty.brigde.api.SwitchResponseCallback;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.social.UserListModel;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CallbackAdapter;
import app.params.QueryParams;
import app.threadpool.MainThreadScheduler;
import app.user.OnlineStateCache;
import callback.ResultCallback;
import config.AppConfig;
import groupinvite.GroupInviteApi;
import groupinvite.InviteRequestData;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import net.ApiClient;
import network.ConnectionManager;
import scheduler.android.AndroidSchedulers;

/**
 * Loads the invite page's friends (tab 1) or recent players (tab 2) with their online states, and
 * sends joins and invites for the page's game.
 */
public class InvitePresenterImpl extends InvitePresenter {

    public InvitePresenterImpl(InviteView inviteView) {
        super(inviteView);
    }

    /**
     * Shows the friends first; then, when the most active recent player is not offline, the recent
     * tab instead (SwitchResponseCallback's default kind).
     */
    @Override
    public void loadData() {
        view.setTab(1);
        loadUsers(1, new SwitchResponseCallback(view, 4), new SwitchResponseCallback(this, 5));
    }

    @Override
    public void switchTab(int tab) {
        loadUsers(tab, new SwitchResponseCallback(view, 4), null);
    }

    /**
     * Joins the room of game gid, which the friend uid is in.
     */
    @Override
    public void joinRoom(long gid, long uid) {
        // Launch type 6: a game joined through another user.
        GroupInviteApi.request(gid, uid, 6, new InviteRequestData(gid, AppConfig.unityMode));
        view.close();
    }

    /**
     * Invites uid to the page's game; the callback gets whether it was sent and the failure reason.
     */
    @Override
    public void inviteUser(long gid, long uid, final CallbackAdapter callback) {
        // Game-centre request 6 carries the invitation (the user to invite and the page's game);
        // the game centre pushes it on to that user.
        Gamecenter.InvitePush invite = Gamecenter.InvitePush.newBuilder().setUid(uid).setGid(view.getGid()).build();
        ConnectionManager.Holder.instance.send(3, 6, invite, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBiResult(true, "");
                    }
                });
            }

            @Override
            public void onFail(final String msg, int retCode) {
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBiResult(false, msg);
                    }
                });
            }
        });
    }

    /**
     * Fetches the tab's users, then their online states, and hands the sorted list to callback.
     * Then, if next is set, the recent players go to next.
     */
    private void loadUsers(final int tab, final SwitchResponseCallback callback, final SwitchResponseCallback next) {
        HttpApi api = ApiClient.getApi();
        QueryParams params = new QueryParams();
        Observable<HttpResult<UserListModel>> request = tab == 1 ? api.getFriendList(params.build()) : api.getRecentList(params.build());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler())
                .subscribe(new ObserverAdapter<HttpResult<UserListModel>>(lifecycle) {
                    @Override
                    public void onNext(HttpResult<UserListModel> result) {
                        final List<Person> users = result.isSuccess() && result.getData() != null
                                ? result.getData().user_list : new ArrayList<Person>();
                        ArrayList<Long> uids = new ArrayList<>();
                        for (Person person : users) {
                            uids.add(person.uid);
                        }
                        OnlineStateCache.fetchOnlineStates(uids)
                                .observeOn(AndroidSchedulers.getMainScheduler())
                                .subscribe(new ObserverAdapter<Object>(lifecycle) {
                                    @Override
                                    public void onNext(Object updated) {
                                        deliver(users, callback, next);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Shown with the states known so far.
                                        deliver(users, callback, next);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        deliver(new ArrayList<Person>(), callback, next);
                    }
                });
    }

    private void deliver(List<Person> users, SwitchResponseCallback callback, SwitchResponseCallback next) {
        callback.onResponse(OnlineStateCache.buildStateUserModels(users));
        if (next != null) {
            loadUsers(2, next, null);
        }
    }
}
