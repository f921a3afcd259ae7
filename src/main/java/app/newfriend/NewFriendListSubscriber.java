/*
 * Receives the loaded new-friend list, shows it through the presenter's view, then removes
 * followed entries from FriendStore and posts a NewFriendMsgEvent on the default EventBus. Errors
 * go to the ObserverAdapter base, which is tied to the presenter's CompositeDisposable.
 */
package app.newfriend;

import com.talvavia.weparty.model.bean.event.social.NewFriendMsgEvent;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.friend.FriendStore;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
public final class NewFriendListSubscriber extends ObserverAdapter {

    public final NewFriendModelPresenter presenter;

    public NewFriendListSubscriber(NewFriendModelPresenter presenter, CompositeDisposable lifecycle) {
        super(lifecycle);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object o) {

        // The list is shown before pruning, so followed entries still appear this time even though
        // they are removed from the store afterwards.
        List<NewFriendMsgDisplayModel> resList = (List<NewFriendMsgDisplayModel>) o;
        ((NewFriendView)presenter.view).showList(resList);
        // 删除已关注的记录
        synchronized (FriendStore.class) {
            for (NewFriendMsgDisplayModel model : FriendStore.getModels()) {
                if (model.hasFollowed()) {
                    FriendStore.removeFollowed(model.person.uid);
                }
            }
        }
        EventBus.getDefault().post(new NewFriendMsgEvent());
    }


    @Override
    public final void onError(Throwable t) {
        super.onError(t);
    }


}
