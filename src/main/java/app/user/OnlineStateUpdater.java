/*
 * Applies an online-state response to OnlineStateCache's shared map while holding the same class
 * lock that getOnlineState uses. Each reported uid is updated in place or inserted, then struck
 * from the requested list; whatever uids remain in that list are evicted.
 */
package app.user;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.model.bean.social.OnlineState;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class OnlineStateUpdater implements Function<Gamecenter.UserOnlineStateRsp, Boolean> {
    public final List<Long> requestedUids;

    public OnlineStateUpdater(ArrayList<Long> uids) {
        this.requestedUids = uids;
    }

    @Override
    public Boolean apply(Gamecenter.UserOnlineStateRsp response) {
        List<Long> uidList = this.requestedUids;
        List<Gamecenter.UserOnlineStateRsp.stateInfo> stateList = response.getStateListList();

        synchronized (OnlineStateCache.class) {
            for (Gamecenter.UserOnlineStateRsp.stateInfo stateInfo : stateList) {
                ConcurrentHashMap<Long, OnlineState> cache = OnlineStateCache.onlineStates;
                // Existing entries are changed rather than replaced, so anyone holding that
                // OnlineState object sees the new state and gid.
                if (cache.containsKey(stateInfo.getUid())) {
                    OnlineState cached = cache.get(stateInfo.getUid());
                    cached.state = stateInfo.getState();
                    cached.gid = stateInfo.getGid();
                } else {
                    cache.put(stateInfo.getUid(), new OnlineState(stateInfo.getUid(), stateInfo.getState(), stateInfo.getGid()));
                }
                // The cast makes this remove(Object) with a boxed Long, not remove(int index);
                // e.g. uid 7 removes the value 7, not the element at position 7. Only the first
                // occurrence goes, so a uid listed twice keeps one copy and is evicted below.
                uidList.remove((long) stateInfo.getUid());
            }

            // uids missing from the response lose their cached state
            for (Long remainingUid : uidList) {
                OnlineStateCache.onlineStates.remove(remainingUid);
            }
        }

        return true;
    }
}
