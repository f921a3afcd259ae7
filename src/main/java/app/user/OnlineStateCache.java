/*
 * Keeps a process-wide map of user online states keyed by uid and fills it over the socket
 * connection. fetchOnlineStates sends one request for a uid list and returns an observable that,
 * once the response arrives, lets OnlineStateUpdater rewrite the map. getOnlineState reads under
 * the same class lock that updater takes. buildStateUserModels pairs people with their states and
 * sorts the pairs.
 */
package app.user;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.model.bean.social.OnlineState;
import com.talvavia.weparty.model.bean.social.StateUserModel;
import com.talvavia.weparty.model.bean.user.Person;

import relay.SubjectCallback;
import network.ConnectionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.subjects.AsyncSubject;
public final class OnlineStateCache {
    public static final ConcurrentHashMap<Long, OnlineState> onlineStates = new ConcurrentHashMap<>();

    public static ObservableMap fetchOnlineStates(ArrayList<Long> uidList) {
        // AsyncSubject emits only its last value and only when it completes, so the mapping below
        // runs after the callback finishes the request.
        AsyncSubject<Gamecenter.UserOnlineStateRsp> subject = AsyncSubject.create();

        SubjectCallback callback = new SubjectCallback(subject);
        Gamecenter.UserOnlineStateReq requestProto = Gamecenter.UserOnlineStateReq.newBuilder().addAllUidList(uidList).build();
        Gamecenter.ReqBody reqBody = Gamecenter.ReqBody.newBuilder().setUserOnlineState(requestProto).build();

        ConnectionManager.Holder.instance.send(3, 5, reqBody, callback);

        // The updater gets the caller's own list and removes answered uids from it, so that list
        // is changed once the response is mapped.
        return new ObservableMap<>(subject, new OnlineStateUpdater(uidList));
    }

    public static synchronized OnlineState getOnlineState(long uid) {
        // An unknown uid yields a fresh default OnlineState that is not put into the map.
        return onlineStates.containsKey(uid) ? onlineStates.get(uid) : new OnlineState();
    }

    public static ArrayList<StateUserModel> buildStateUserModels(List<Person> users) {
        ArrayList<StateUserModel> models = new ArrayList<>();
        // A null list gives an empty result rather than an exception.
        if (users == null) {
            return models;
        }

        for (int i = 0; i < users.size(); i++) {
            models.add(new StateUserModel(users.get(i), OnlineStateCache.getOnlineState(users.get(i).uid)));
        }

        Collections.sort(models);
        return models;
    }
}
