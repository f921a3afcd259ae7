/*
 * Callbacks the presenter uses to show the new-friend list and to redraw single rows after accept
 * or ignore.
 */
package app.newfriend;

import com.talvavia.weparty.model.bean.social.NewFriendMsgDisplayModel;

import java.util.List;

public interface NewFriendView {
    /**
     * 展示列表
     */
    void showList(List<NewFriendMsgDisplayModel> modelList);

    /**
     * 更新单项
     */
    void refreshItem(NewFriendMsgDisplayModel model);

    /**
     * 更新单项
     */
    void updateItem(NewFriendMsgDisplayModel model);
}
