package chat.store;

import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.callbacks.v_2;

public final class ConversationReadUpdateStatement extends v_2 {
  public ConversationReadUpdateStatement(ChatDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // There are six parameters, bound in this order: read time, sort time, draft, draft time,
    // owner id, session key.
    final String query = "UPDATE conversation_table SET last_read_time = ?,  sort_time = ? , draft = ? , draft_update_time = ? WHERE own_id = ? AND sessionKey = ?";
    return query;
  }
}
