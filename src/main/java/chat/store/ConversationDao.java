package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationEntity;

import java.util.Set;

/**
 * Most lookups are scoped by the owner's uid. Only getConversation takes a row id alone.
 */
public interface ConversationDao {
  g7.a_2 observeConversationsByType(long selfUid, Set type);

  g7.a_2 observeConversation(long selfUid);

  ConversationDisplayModel getConversationBySessionKey(long selfUid, String sessionKey);

  ConversationDisplayModel getConversation(long id);

  d7.b_2 insertConversations(ConversationEntity... items);

  void saveConversation(ConversationEntity entity);

  int updateLastReadTime(long selfId, String sessionKey, long lastTime);
}
