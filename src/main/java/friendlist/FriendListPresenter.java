/*
 * Contract the fragment calls: loadFriends for the full list, and searchFriends for the friends
 * that match a query.
 */
package friendlist;

import mvp.BasePresenter;

public abstract class FriendListPresenter extends BasePresenter {
    public FriendListPresenter(FriendListView view) {
        super(view);
    }

    public abstract void loadFriends();

    public abstract void searchFriends(String str);
}
