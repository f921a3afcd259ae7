/*
 * Carries out the card's friend and block actions and its profile loading, and turns each result
 * into UserInfoView calls. Block, unblock and add-friend subscribe to FriendManager observables.
 * Delete-friend and profile loading post a form with target_uid through ApiClient's HttpApi, run
 * the request on the io scheduler and deliver results on the main scheduler. Each subscriber is an
 * ObserverAdapter built with the presenter's lifecycle, and each calls its super method before
 * updating the view. loadUserInfo also sets the friend and block state from FriendManager right
 * away, without waiting for the network.
 */
package user.infocard;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.model.bean.user.PersonModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.user.PersonResultMapper;
import app.user.UserInfoCache;
import app.user.UserSession;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;

import friend.DeleteFriendMapper;
import friend.FriendManager;

import net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import scheduler.android.AndroidSchedulers;
public final class UserInfoPresenterImpl extends UserInfoPresenter {


    @Override
    public final void addToBlackList(long uid) {
        // On success the user is marked as blocked, so the More popup offers unblock next time; an
        // error only shows a toast.
        FriendManager.addBlack(uid).subscribe(new ObserverAdapter<HttpResult>(lifecycle) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((UserInfoView) view).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) view).setBlack(true);
            }
        });
    }

    @Override
    public final void addFriend(int from, long uid) {
        // The view is set to friend on success and back to not-friend on error, so the buttons
        // follow the server's answer.
        FriendManager.addFriend(from, uid).subscribe(new ObserverAdapter<HttpResult>(lifecycle) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((UserInfoView) view).updateFriendState(false);
                ((UserInfoView) view).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) view).updateFriendState(true);
            }
        });
    }

    @Override
    public final void removeFromBlackList(long uid) {
        // On success the blocked flag is cleared; an error leaves it set and shows a toast.
        FriendManager.removeBlack(uid).subscribe(new ObserverAdapter<HttpResult>(lifecycle) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((UserInfoView) view).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) view).setBlack(false);
            }
        });

    }

    @Override
    public final void deleteFriend(long uid) {
        ArrayList blackList = FriendManager.blackList;
        HttpApi api = ApiClient.getApi();
        // The form holds a single target_uid entry; for example, uid 42 becomes the field
        // target_uid=42 in the form body.
        HashMap<String, Object> map = new HashMap<>();
        Long boxedUid = uid;
        try {
            map.put("target_uid", boxedUid.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : map.keySet()) {
            formBuilder.add(key, String.valueOf(map.get(key)));
        }
        Observable<HttpResult> request = api.delFollowing(formBuilder.build());
        // The response passes through DeleteFriendMapper, built with this uid, before it reaches
        // the observer.
        DeleteFriendMapper mapper = new DeleteFriendMapper(uid);
        request.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler()).subscribe(new ObserverAdapter<HttpResult>(lifecycle) {
            // An error puts the card back to the friend state; success switches it to not-friend.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((UserInfoView) view).updateFriendState(true);
                ((UserInfoView) view).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) view).updateFriendState(false);
            }
        });
    }

    @Override
    public final void loadUserInfo(long uid) {
        HashMap<Long, Person> cache = UserInfoCache.userInfos;
        HttpApi api = ApiClient.getApi();
        HashMap<String, Object> map = new HashMap<>();
        Long boxedUid = uid;
        try {
            map.put("target_uid", boxedUid.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : map.keySet()) {
            formBuilder.add(key, String.valueOf(map.get(key)));
        }
        // The profile endpoint's result is turned into a Person by PersonResultMapper.
        Observable<HttpResult<PersonModel>> userHomePage = api.getUserHomePage(formBuilder.build());
        PersonResultMapper mapper = new PersonResultMapper();
        userHomePage.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler())
                .subscribe(new ObserverAdapter<Person>(lifecycle) {
                    // A failed load hides every action and also shows the error.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((UserInfoView) view).hideActions();
                        ((UserInfoView) view).showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Person person) {
                        super.onNext(person);
                        ((UserInfoView) view).setName(person.getNickname());
                        ((UserInfoView) view).setAvatar(person.avatar);
                        ((UserInfoView) view).setId(person.playerId);
                        ((UserInfoView) view).setIntro(person.brief);
                    }
                });
        // These checks run right after subscribing, so the buttons are set before the profile
        // arrives. The user's own uid and negative uids get no actions.
        if (uid == UserSession.getUid()) {
            ((UserInfoView) view).hideActions();
        } else if (uid < 0) {
            ((UserInfoView) view).hideActions();
        } else {
            boolean isFriend = FriendManager.isFriend(uid);
            boolean isBlack;
            // blackList is read while holding the FriendManager class monitor. uid is boxed to
            // Long, so only Long entries equal to it match.
            synchronized (FriendManager.class) {
                isBlack = FriendManager.blackList.contains(uid);
            }
            ((UserInfoView) view).updateFriendState(isFriend);
            ((UserInfoView) view).setBlack(isBlack);
        }
    }

    /**
     * Passes the view to BasePresenter; the callbacks above read it back through the inherited
     * view field.
     */
    public UserInfoPresenterImpl(UserInfoView userInfoVu) {
        super(userInfoVu);
    }
}
