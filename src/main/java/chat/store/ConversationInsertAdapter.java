package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.callbacks.i_2;
import o0.e_2;

public final class ConversationInsertAdapter extends i_2 {
  public ConversationInsertAdapter(ChatDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // nullif(?, 0) binds an id of 0 as NULL, so an entity still at 0 never matches a stored id. OR
    // REPLACE overwrites any row it conflicts with.
    return "INSERT OR REPLACE INTO `conversation_table` (`id`,`own_id`,`sessionKey`,`type`,`session_id`,`last_read_time`,`draft`,`draft_update_time`,`sort_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(e_2 statement,
      Object item) {
    ConversationEntity entity = (ConversationEntity) item;
    // Bind positions 1 to 9 must follow the column order written in b().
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
  }
}
