package app.data;

import com.talvavia.weparty.model.bean.social.FriendStateUser;
import com.talvavia.weparty.model.bean.social.StateUserModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Turns the friends with their online state into friend list rows; everyone in the list is a
 * friend.
 */
public final class FriendListMapper implements Function<List<StateUserModel>, List<FriendStateUser>> {

    @Override
    public List<FriendStateUser> apply(List<StateUserModel> models) {
        ArrayList<FriendStateUser> users = new ArrayList<>();
        for (StateUserModel model : models) {
            users.add(new FriendStateUser(true, model));
        }
        return users;
    }
}
