/*
 * Callbacks a chat presenter uses to drive the page: reloading or refreshing the message list,
 * stopping the pull-to-refresh spinner, showing typing state, binding the peer's profile and
 * refreshing blacklist state. PrivateChatFragment implements it.
 */
package chat.privatepage;

import android.content.Context;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.user.Person;

public interface PrivateChatView {
    void reloadMessages();//加载消息列表

    void refreshMessage(ChatMsgDisplayModel entity);//刷新信息列表

    void refreshAndScroll();//刷新并且滚动消息列表

    void onPullToRefresh();//下拉刷新

    void stopRefreshing();//停止刷新

    void onSendMsgAdded();//重新加载聊天消息

    Context getContext();

    void refreshBlacklistState();//刷新黑名单状态

    /**
     * 显示打字状态
     */
    void showTypingState(int state);

    //绑定用户
    void bindPerson(Person person);

    /**
     * The page handles this by reloading every message and scrolling to the bottom.
     */
    void onMessagesUpdated();
}
