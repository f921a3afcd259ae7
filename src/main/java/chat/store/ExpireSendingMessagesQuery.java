/*
 * Moves one owner's messages from msg_status 1 to 2 once their send_time falls more than 20000
 * behind a given time.
 */
package chat.store;

import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ExpireSendingMessagesQuery extends SharedSQLiteStatement {
  public ExpireSendingMessagesQuery(ChatDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Parameter 1 is the reference time and parameter 2 the owner id. With a reference time of
    // 100000, a send_time of 79000 (gap 21000) changes, but 80000 (gap exactly 20000) does not.
    final String _query = "UPDATE chat_msg_table SET msg_status=2 WHERE msg_status=1 and (? - send_time > 20000) and own_id = ?";
    return _query;
  }
}
