/*
 * Calls the presenter makes on the invite screen, implemented by InviteFragment.
 */
package app.invite;

import com.talvavia.weparty.model.bean.social.StateUserModel;

import java.util.List;

public interface InviteView {

    void close();

    void showUsers(List<StateUserModel> list);

    void setTab(int tab);

    long getGid();
}
