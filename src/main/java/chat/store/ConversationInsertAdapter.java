/*
 * Binds a ConversationEntity to an INSERT OR REPLACE on conversation_table, filling the nine
 * placeholders in the order of the column list.
 */
package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ConversationInsertAdapter extends EntityInsertionAdapter {
  public ConversationInsertAdapter(ChatDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding id 0 is inserted without
    // an explicit id, while a row that conflicts on a key is replaced.
    return "INSERT OR REPLACE INTO `conversation_table` (`id`,`own_id`,`sessionKey`,`type`,`session_id`,`last_read_time`,`draft`,`draft_update_time`,`sort_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement,
      Object item) {
    ConversationEntity entity = (ConversationEntity) item;
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.own_id);
    // sessionKey and draft are the only nullable values and are bound as SQL NULL when absent; the
    // numeric fields are always bound with bindLong.
    if (entity.sessionKey == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.sessionKey);
    }
    statement.bindLong(4, entity.type);
    statement.bindLong(5, entity.sessionId);
    statement.bindLong(6, entity.lastReadTime);
    if (entity.draft == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.draft);
    }
    statement.bindLong(8, entity.draftUpdateTime);
    statement.bindLong(9, entity.sortTime);
  }
}
