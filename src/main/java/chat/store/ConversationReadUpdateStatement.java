/*
 * Provides a shared UPDATE that sets a conversation's read time, sort time and draft fields on the
 * row matching both an owner id and a session key; the six placeholders are bound in that order.
 */
package chat.store;

import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ConversationReadUpdateStatement extends SharedSQLiteStatement {
  public ConversationReadUpdateStatement(ChatDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE conversation_table SET last_read_time = ?,  sort_time = ? , draft = ? , draft_update_time = ? WHERE own_id = ? AND sessionKey = ?";
    return query;
  }
}
