/*
 * Pairs a StateUserModel with a follow flag that is stored as 1 or 0 and read back by hasFollow.
 */
package com.talvavia.weparty.model.bean.social;

public class FriendStateUser{

    public int friendState;

    public StateUserModel userModel;

    public FriendStateUser(boolean friendState, StateUserModel userModel) {
        this.friendState = friendState ? 1 : 0;
        this.userModel = userModel;
    }

    public boolean hasFollow(){
        return friendState == 1;
    }
}
