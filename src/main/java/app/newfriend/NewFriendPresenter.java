/*
 * Abstract presenter for the new-friend screen, built on a NewFriendView: subclasses load the list
 * and handle accepting or ignoring one request.
 */
package app.newfriend;

import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;

import mvp.BasePresenter;

public abstract class NewFriendPresenter extends BasePresenter {
    public NewFriendPresenter(NewFriendView view) {
        super(view);
    }

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 接受
     */
    public abstract void accept(NewFriendMsgDisplayModel model);

    /**
     * 忽略
     */
    public abstract void ignore(NewFriendMsgDisplayModel model);
}
