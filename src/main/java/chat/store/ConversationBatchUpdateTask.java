/*
 * Applies an array of conversation updates through the store's update adapter inside one database
 * transaction, so the batch commits as a whole or rolls back as a whole.
 */
package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationEntity;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ConversationBatchUpdateTask implements Callable<Void> {
  public final ConversationEntity[] entities;

  public final ConversationStore dao;

  public ConversationBatchUpdateTask(ConversationStore dao, ConversationEntity[] entities) {
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public Void call() {
    dao.database.beginTransaction();
    try {
      // One shared statement, bound and run once per entity, inside a single transaction
      final ConversationUpdateAdapter adapter = dao.updateAdapter;
      final SupportSQLiteStatement statement = adapter.acquire();
      try {
        // Each entity is matched by its id. An entity that matches no row changes nothing, and an
        // empty array commits an empty transaction.
        for (ConversationEntity entity : entities) {
          adapter.bind(statement, entity);
          statement.executeUpdateDelete();
        }
      } finally {
        adapter.release(statement);
      }
      // Reached only when every update ran without throwing; otherwise endTransaction rolls the
      // batch back.
      dao.database.setTransactionSuccessful();
    } finally {
      dao.database.endTransaction();
    }
    return null;
  }
}
