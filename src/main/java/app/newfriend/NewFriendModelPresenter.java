/*
 * Implements the new-friend presenter. loadData shows the cached store models at once and then
 * lets FriendStore deliver a fresh list to NewFriendListSubscriber. accept and ignore send a
 * request for one person and report back through updateItem or refreshItem. Every subscription is
 * registered with the presenter's lifecycle disposables.
 */
package app.newfriend;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import net.ApiClient;
import friend.FriendManager;
import app.friend.FriendIgnoreFunction;
import app.friend.FriendStore;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;

import app.net.error.HttpException;

import java.util.HashMap;

import scheduler.android.AndroidSchedulers;
public final class NewFriendModelPresenter extends NewFriendPresenter{


    public NewFriendModelPresenter(NewFriendView view) {
        super(view);
    }

    @Override
    public final void loadData() {
        ((NewFriendView)view).showList(FriendStore.getModels());
        FriendStore.getInstance().execute(new NewFriendListSubscriber(this, lifecycle));
    }

    @Override
    public final void accept(final NewFriendMsgDisplayModel model) {
        // Adds the person with source 6, the same value the profile card is opened with; both
        // success and failure redraw the row.
        FriendManager.addFriend(6, model.person.uid).subscribe(new ObserverAdapter(lifecycle) {

            @Override
            public final void onError(Throwable t) {
                super.onError(t);
                // An HttpException with code 402 marks the model done before the redraw; any other
                // error redraws the row unchanged.
                if (t instanceof HttpException && ((HttpException) t).code == 402) {
                    model.setDone();
                }

                ((NewFriendView)view).updateItem(model);
            }

            @Override
            public final void onNext(Object o) {
                ((NewFriendView)view).updateItem(model);
            }
        });
    }





    @Override
    public final void ignore(final NewFriendMsgDisplayModel model) {
        long uid = model.person.uid;
        HttpApi api = ApiClient.getApi();
        // req_uid is sent as the decimal string of the uid (12345 becomes "12345") and copied from
        // the map into a form-encoded body.
        HashMap<String, String> params = new HashMap<>();
        Long reqUid = uid;
        try {
            params.put("req_uid", reqUid.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBuilder.add(key, String.valueOf(params.get(key)));
        }
        Observable call = api.ignoreFriendMsg(formBuilder.build());
        FriendIgnoreFunction function = new FriendIgnoreFunction(uid);
        // The response is mapped by FriendIgnoreFunction(uid). The request runs on the io
        // scheduler, and callbacks arrive on the main thread, where the view can be updated.
        call.map(function).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler()).subscribe(new ObserverAdapter(lifecycle) {
            @Override
            public final void onNext(Object o) {
                ((NewFriendView)view).refreshItem(model);
            }

            @Override
            public final void onError(Throwable t) {
                super.onError(t);
                if (t instanceof HttpException && ((HttpException) t).code == 402) {
                    model.setDone();
                }

                ((NewFriendView)view).refreshItem(model);
            }
        });
    }


}
