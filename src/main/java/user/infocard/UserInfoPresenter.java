/*
 * Declares the user-card operations. The UserInfoView given to the constructor is passed on to
 * BasePresenter.
 */
package user.infocard;

import mvp.BasePresenter;

public abstract class UserInfoPresenter extends BasePresenter {

    public UserInfoPresenter(UserInfoView userInfoVu) {
        super(userInfoVu);
    }

    /**
     * 屏蔽用户
     */
    public abstract void addToBlackList(long uid);

    /**
     * @param source 添加好友来源
     */
    public abstract void addFriend(int source, long uid);

    /**
     * 取消屏蔽用户
     */
    public abstract void removeFromBlackList(long uid);

    /**
     * 删除好友
     */
    public abstract void deleteFriend(long uid);

    /**
     * 加载用户资料
     */
    public abstract void loadUserInfo(long uid);

}
