/*
 * Applies one ChatMsgEntity update inside a database transaction through the DAO's shared update
 * adapter.
 */
package chat.store;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatMsgUpdateTask implements Callable<Void> {
  public final ChatMsgDaoImpl dao;

  public final ChatMsgEntity entity;

  public ChatMsgUpdateTask(final ChatMsgDaoImpl dao, final ChatMsgEntity entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public Void call() {
    dao.database.beginTransaction();
    try {
      final ChatMsgUpdateAdapter adapter = dao.updateAdapter;
      // Releasing in finally returns the statement for reuse even when execution throws.
      final SupportSQLiteStatement statement = adapter.acquire();
      try {
        adapter.bind(statement, entity);
        statement.executeUpdateDelete();
      } finally {
        adapter.release(statement);
      }
      // This line is reached only without an exception; endTransaction then commits, and otherwise
      // it rolls back.
      dao.database.setTransactionSuccessful();
      return null;
    } finally {
      dao.database.endTransaction();
    }
  }
}
