/*
 * Deletes every message for one owner id in one sessionKey; callers bind own_id at index 1 and
 * sessionKey at index 2.
 */
package chat.store;

import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteSessionMessagesQuery extends SharedSQLiteStatement {
  public DeleteSessionMessagesQuery(ChatDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM chat_msg_table WHERE own_id = ? AND sessionKey = ?";
    return _query;
  }
}
