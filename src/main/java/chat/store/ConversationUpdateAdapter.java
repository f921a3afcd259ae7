/*
 * Binds a ConversationEntity to an UPDATE OR ABORT on conversation_table that rewrites all nine
 * columns of the row whose id equals the entity's id.
 */
package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ConversationUpdateAdapter extends EntityInsertionAdapter {
  public ConversationUpdateAdapter(ChatDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Although the base class is EntityInsertionAdapter, this SQL only updates. An entity whose id
    // matches no row changes nothing, and a constraint failure aborts the statement.
    return "UPDATE OR ABORT `conversation_table` SET `id` = ?,`own_id` = ?,`sessionKey` = ?,`type` = ?,`session_id` = ?,`last_read_time` = ?,`draft` = ?,`draft_update_time` = ?,`sort_time` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement,
      Object item) {
    ConversationEntity entity = (ConversationEntity) item;
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.own_id);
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
    // Placeholder 10 is the WHERE id and is bound to the same value as placeholder 1, so the
    // matched row keeps its id.
    statement.bindLong(10, entity.id);
  }
}
