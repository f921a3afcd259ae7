package user.infocard;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.user.PersonResultMapper;
import app.user.UserInfoCache;
import app.user.UserSession;

import d8.n_2;

import f7.m_2;

import friend.DeleteFriendMapper;
import friend.FriendManager;

import net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserInfoPresenterImpl extends UserInfoPresenter {


    @Override
    public final void addToBlackList(long uid) {
        // Every observer calls super first and reports to the view through v. A successful block
        // marks the user black. A failure leaves the flag unchanged and shows the error.
        FriendManager.addBlack(uid).a(new ObserverAdapter<HttpResult>((w6.a_2) disposables) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((UserInfoView) v).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) v).setBlack(true);
            }
        });
    }

    @Override
    public final void addFriend(int from, long uid) {
        FriendManager.addFriend(from, uid).a(new ObserverAdapter<HttpResult>((w6.a_2) disposables) {
            @Override
            public void onError(Throwable e) {
                // On failure the card falls back to the add-friend controls. On success it
                // switches to the friend controls.
                super.onError(e);
                ((UserInfoView) v).updateFriendState(false);
                ((UserInfoView) v).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) v).updateFriendState(true);
            }
        });
    }

    @Override
    public final void removeFromBlackList(long uid) {
        FriendManager.removeBlack(uid).a(new ObserverAdapter<HttpResult>((w6.a_2) disposables) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((UserInfoView) v).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) v).setBlack(false);
            }
        });

    }

    @Override
    public final void deleteFriend(long uid) {
        ArrayList blackList = FriendManager.blackList;
        HttpApi api = ApiClient.getApi();
        HashMap<String, Object> map = new HashMap<>();
        Long boxedUid = uid;
        try {
            // The form carries a single field, target_uid, as a decimal string. For example, uid
            // 42 is sent as "42".
            map.put("target_uid", boxedUid.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        n_2.a_2 formBuilder = new n_2.a_2();
        for (String key : map.keySet()) {
            formBuilder.a(key, String.valueOf(map.get(key)));
        }
        u6.e_2 request = api.delFollowing(formBuilder.b());
        DeleteFriendMapper mapper = new DeleteFriendMapper(uid);
        new m_2<>(request, mapper).k(m7.a_2.a).i(v6.a_2.a()).a(new ObserverAdapter<HttpResult>((w6.a_2) disposables) {
            @Override
            public void onError(Throwable e) {
                // A failed delete keeps the user shown as a friend. Success switches back to the
                // add-friend controls.
                super.onError(e);
                ((UserInfoView) v).updateFriendState(true);
                ((UserInfoView) v).showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                ((UserInfoView) v).updateFriendState(false);
            }
        });
    }

    @Override
    public final void loadUserInfo(long uid) {
        HashMap<Long, Person> cache = UserInfoCache.cache;
        HttpApi api = ApiClient.getApi();
        HashMap<String, Object> map = new HashMap<>();
        Long boxedUid = uid;
        try {
            map.put("target_uid", boxedUid.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        n_2.a_2 formBuilder = new n_2.a_2();
        for (String key : map.keySet()) {
            formBuilder.a(key, String.valueOf(map.get(key)));
        }
        u6.e_2 userHomePage = api.getUserHomePage(formBuilder.b());
        PersonResultMapper mapper = new PersonResultMapper();
        // The local friend and blacklist state below is applied right after subscribing, without
        // waiting for this request. An error here hides every action button, overriding that
        // state.
        new m_2<>(userHomePage, mapper).k(m7.a_2.a).i(v6.a_2.a())
                .a(new ObserverAdapter<Person>((w6.a_2) disposables) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((UserInfoView) v).hideActions();
                        ((UserInfoView) v).showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Person person) {
                        super.onNext(person);
                        ((UserInfoView) v).setName(person.getNickname());
                        ((UserInfoView) v).setAvatar(person.avatar);
                        ((UserInfoView) v).setId(person.playerId);
                        ((UserInfoView) v).setIntro(person.brief);
                    }
                });
        // The user's own uid and negative uids get no friend or menu actions. Only other
        // non-negative uids read the local friend and blacklist state.
        if (uid == UserSession.getUid()) {
            ((UserInfoView) v).hideActions();
        } else if (uid < 0) {
            ((UserInfoView) v).hideActions();
        } else {
            boolean isFriend = FriendManager.isFriend(uid);
            boolean isBlack;
            synchronized (FriendManager.class) {
                // contains compares with Long.equals, so the list must hold Long values. An
                // Integer with the same number would not match.
                isBlack = FriendManager.blackList.contains(uid);
            }
            ((UserInfoView) v).updateFriendState(isFriend);
            ((UserInfoView) v).setBlack(isBlack);
        }
    }

    public UserInfoPresenterImpl(UserInfoView userInfoVu) {
        super(userInfoVu);
    }
}
