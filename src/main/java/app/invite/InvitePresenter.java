/*
 * Presenter contract for the invite screen: loadData when the view is created, switchTab on a tab
 * change, and joinRoom and inviteUser from the row buttons.
 */
package app.invite;

import app.callbacks.CallbackAdapter;
import mvp.BasePresenter;

public abstract class InvitePresenter extends BasePresenter<InviteView> {

    public InvitePresenter(InviteView inviteView) {
        super(inviteView);
    }

    public abstract void loadData();

    public abstract void switchTab(int tab);

    public abstract void joinRoom(long gid, long uid);

    public abstract void inviteUser(long gid, long uid, CallbackAdapter callback);

}
