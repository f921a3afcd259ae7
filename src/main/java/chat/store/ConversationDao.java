/*
 * Declares the conversation store's operations. Reads and bulk inserts are returned as Single or
 * Completable, next to blocking lookups by owner uid with a session key or by row id, a direct
 * save, and a read-time update that returns an int.
 */
package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationEntity;

import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ConversationDao {
  Single<List<ConversationDisplayModel>> observeConversationsByType(long selfUid, Set type);

  Single<List<ConversationDisplayModel>> observeConversation(long selfUid);

  ConversationDisplayModel getConversationBySessionKey(long selfUid, String sessionKey);

  ConversationDisplayModel getConversation(long id);

  Completable insertConversations(ConversationEntity... items);

  void saveConversation(ConversationEntity entity);

  int updateLastReadTime(long selfId, String sessionKey, long lastTime);
}
