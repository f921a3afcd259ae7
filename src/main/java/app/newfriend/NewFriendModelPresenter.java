package app.newfriend;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.api.HttpApiProvider;
import app.friend.FriendHelper;
import app.friend.FriendIgnoreFunction;
import app.friend.FriendStore;

import d8.n_2;

import f7.m_2;

import u6.e_2;

import java.util.HashMap;

public final class NewFriendModelPresenter extends NewFriendPresenter{


    public NewFriendModelPresenter(NewFriendView view) {
        super(view);
    }

    /**
     * Cached models are shown at once. The subscriber later replaces them with fetched data, tied
     * to this presenter's lifecycle.
     */
    @Override
    public final void loadData() {
        ((NewFriendView)view).showList(FriendStore.getModels());
        FriendStore.getInstance().execute(new NewFriendListSubscriber(this, (w6.a_2) lifecycle));
    }

    @Override
    public final void accept(final NewFriendMsgDisplayModel model) {
        // The row is redrawn on success and on error, so the loading dialog always closes. Only
        // error code 402 changes the model, marking it done.
        FriendHelper.sendRequest(6, model.person.uid).a(new ObserverAdapter((w6.a_2) lifecycle) {

            @Override
            public final void onError(Throwable t) {
                super.onError(t);
                if (t instanceof a3.a_2 && ((a3.a_2) t).a == 402) {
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
        HttpApi api = HttpApiProvider.getApi();
        HashMap<String, String> params = new HashMap<>();
        Long reqUid = uid;
        try {
            // The only form field is req_uid, sent as the decimal uid.
            params.put("req_uid", reqUid.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        n_2.a_2 formBuilder = new n_2.a_2();
        // Every map entry becomes a form field of the request body.
        for (String key : params.keySet()) {
            formBuilder.a(key, String.valueOf(params.get(key)));
        }
        e_2 call = api.ignoreFriendMsg(formBuilder.b());
        FriendIgnoreFunction function = new FriendIgnoreFunction(uid);
        // FriendIgnoreFunction is bound to the same uid as the request. Any outcome refreshes the
        // row; code 402 first marks the model done.
        new m_2<>(call, function).k(m7.a_2.a).i(v6.a_2.a()).a(new ObserverAdapter((w6.a_2) lifecycle) {
            @Override
            public final void onNext(Object o) {
                ((NewFriendView)view).refreshItem(model);
            }

            @Override
            public final void onError(Throwable t) {
                super.onError(t);
                if (t instanceof a3.a_2 && ((a3.a_2) t).a == 402) {
                    model.setDone();
                }

                ((NewFriendView)view).refreshItem(model);
            }
        });
    }


}
