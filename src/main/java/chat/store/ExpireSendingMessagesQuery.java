package chat.store;

import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.callbacks.v_2;

public final class ExpireSendingMessagesQuery extends v_2 {
  public ExpireSendingMessagesQuery(ChatDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Sets status 1 to 2 for one owner once send_time trails the first argument by more than
    // 20000; for example, 50000 against 25000 qualifies.
    final String _query = "UPDATE chat_msg_table SET msg_status=2 WHERE msg_status=1 and (? - send_time > 20000) and own_id = ?";
    return _query;
  }
}
