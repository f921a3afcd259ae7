package chat.store;

import com.talvavia.weparty.model.bean.chat.ConversationEntity;

import java.util.concurrent.Callable;

import o0.e_2;

public final class ConversationBatchUpdateTask implements Callable<Void> {
  public final ConversationEntity[] entities;

  public final ConversationStore dao;

  public ConversationBatchUpdateTask(ConversationStore dao, ConversationEntity[] entities) {
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public Void call() {
    // l() is reached only if every entity was bound and run without throwing. i() runs either way,
    // in the finally block.
    dao.__db.c();
    try {
      // One shared statement, bound and run once per entity, inside a single transaction
      final ConversationUpdateAdapter adapter = dao.updateAdapter;
      final e_2 statement = adapter.a();
      try {
        for (ConversationEntity entity : entities) {
          adapter.e(statement, entity);
          statement.i();
        }
      } finally {
        // The statement goes back to adapter.d even if a run throws partway through the array.
        adapter.d(statement);
      }
      dao.__db.l();
    } finally {
      dao.__db.i();
    }
    return null;
  }
}
