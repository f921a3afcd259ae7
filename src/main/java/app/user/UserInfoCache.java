/*
 * Holds a process-wide cache of other users' profiles, with the time each was stored, and fetches
 * profiles over HTTP. getUserInfo answers at once and, on a miss, starts a fetch whose result is
 * announced through EventBus; getUserInfoAsync returns an observable that reuses entries younger
 * than three minutes. The current user and the official assistant are answered from their own
 * sources first. The public methods that read or write the two maps are synchronized on the class.
 */
package app.user;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.event.user.UserInfoLoadEvent;
import com.talvavia.weparty.model.bean.social.UserListModel;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.model.bean.user.PersonModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.svga.audio.AppUtils;
import app.callbacks.ResultMapper;
import org.greenrobot.eventbus.EventBus;
import okhttp3.FormBody;
import net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import scheduler.android.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;
public final class UserInfoCache {
    /**
     * Profiles by uid; entries are added by cacheUserInfo and cacheUserList.
     */
    public static final HashMap<Long, Person> userInfos = new HashMap<>();
    /**
     * Store time in milliseconds per uid, used to judge freshness.
     */
    public static final HashMap<Long, Long> updateTimes = new HashMap<>();

    public static Observable fetchUserInfo(long uid) {
        HttpApi api = ApiClient.getApi();
        HashMap<String, Object> params = new HashMap<>();
        Long targetUid = uid;
        try {
            params.put("target_uid", targetUid.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, String.valueOf(params.get(key)));
        }
        Observable targetUserInfo = api.getTargetUserInfo(builder.build());
        // The request runs on the io scheduler and results arrive on the Android main thread.
        return new ObservableMap<>(targetUserInfo, new ResultMapper(14))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

    /**
     * Uids with no cached entry are skipped, so the result can be shorter than the input; its
     * order follows the input.
     */
    public static synchronized ArrayList<Person> getCachedUsers(ArrayList<Long> uidList) {
        ArrayList<Person> users = new ArrayList<>();
        if (uidList == null) {
            return users;
        }

        for (int i = 0; i < uidList.size(); i++) {
            if (userInfos.containsKey(uidList.get(i))) {
                users.add(userInfos.get(uidList.get(i)));
            }
        }
        return users;
    }

    public static synchronized Person getUserInfo(long uid) {
        if (uid == UserSession.getUid()) {
            return UserSession.getUserInfo();
        }

        if (uid == AppUtils.getOfficialAssistantUid()) {
            return AppUtils.getOfficialAssistant();
        }

        // Both maps must hold the uid, but unlike getUserInfoAsync the age of the entry is ignored
        // here.
        if (userInfos.containsKey(uid) && updateTimes.containsKey(uid)) {
            return userInfos.get(uid);
        }

        // On a miss the caller gets null now and receives the profile later as a
        // UserInfoLoadEvent.
        fetchUserInfo(uid).subscribe(new ObserverAdapter<Person>() {
            @Override
            public void onNext(Person person) {
                EventBus.getDefault().post(new UserInfoLoadEvent(person));
                super.onNext(person);
            }
        });
        return null;
    }

    public static synchronized Observable<Person> getUserInfoAsync(long uid) {
        if (uid == UserSession.getUid()) {
            return Observable.just(UserSession.getUserInfo());
        }

        if (uid == AppUtils.getOfficialAssistantUid()) {
            return Observable.just(AppUtils.getOfficialAssistant());
        }

        // cached entries are reused for three minutes
        if (userInfos.containsKey(uid)) {
            // An entry with no timestamp counts as stored at time 0 and is always refetched; e.g.
            // stored at 1,000,000 ms and read at 1,150,000 ms gives 150,000 < 180,000, so it is
            // reused.
            long lastUpdate = updateTimes.containsKey(uid) ? updateTimes.get(uid) : 0L;
            if (System.currentTimeMillis() - lastUpdate < 180000) {
                return Observable.just(userInfos.get(uid));
            }
        }
        return fetchUserInfo(uid);
    }

    public static synchronized Person cacheUserInfo(PersonModel personModel) {
        // Stores nothing for a null model or user_info and returns null, which PersonResultMapper
        // treats as failure.
        if (personModel == null || personModel.user_info == null) {
            return null;
        }

        userInfos.put(personModel.user_info.uid, personModel.user_info);
        updateTimes.put(personModel.user_info.uid, System.currentTimeMillis());
        return personModel.user_info;
    }

    public static synchronized void cacheUserList(UserListModel userListModel) {
        for (Person person : userListModel.user_list) {
            // An already cached Person is kept rather than replaced, but its timestamp is still
            // reset to now.
            if (!userInfos.containsKey(person.uid)) {
                userInfos.put(person.uid, person);
            }
            updateTimes.put(person.uid, System.currentTimeMillis());
        }
    }
}
