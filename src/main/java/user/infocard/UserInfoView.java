/*
 * The display operations a user card offers its presenter: profile texts, avatar, friend and block
 * state, toasts and hiding actions.
 */
package user.infocard;

public interface UserInfoView {
    void setBlack(boolean isBlack);

    void updateFriendState(boolean update);

    void hideActions();

    void setName(String nickName);

    void setIntro(String intro);

    void showToast(String msg);

    void setAvatar(String avatar);

    void setId(String playId);
}
