package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.callbacks.i_2;
import o0.e_2;

public final class ConversationUpdateAdapter extends i_2 {
  public ConversationUpdateAdapter(ChatDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Rows are matched by id, and id itself is also rewritten. An entity whose id has no row
    // changes nothing.
    return "UPDATE OR ABORT `conversation_table` SET `id` = ?,`own_id` = ?,`sessionKey` = ?,`type` = ?,`session_id` = ?,`last_read_time` = ?,`draft` = ?,`draft_update_time` = ?,`sort_time` = ? WHERE `id` = ?";
  }

  @Override
  public void e(e_2 statement,
      Object item) {
    ConversationEntity entity = (ConversationEntity) item;
    statement.s(1, entity.id);
    statement.s(2, entity.own_id);
    if (entity.sessionKey == null) {
      statement.D(3);
    } else {
      statement.d(3, entity.sessionKey);
    }
    statement.s(4, entity.type);
    statement.s(5, entity.sessionId);
    statement.s(6, entity.lastReadTime);
    if (entity.draft == null) {
      statement.D(7);
    } else {
      statement.d(7, entity.draft);
    }
    statement.s(8, entity.draftUpdateTime);
    statement.s(9, entity.sortTime);
    // Parameter 10 is the WHERE key. Because it is bound from the same id as parameter 1, this
    // update never moves a row to a new id.
    statement.s(10, entity.id);
  }
}
