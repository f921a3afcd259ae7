package chat.store;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;

import java.util.concurrent.Callable;

public final class ChatMsgUpdateTask implements Callable<Void> {
  public final ChatMsgDaoImpl dao;

  public final ChatMsgEntity entity;

  public ChatMsgUpdateTask(final ChatMsgDaoImpl dao, final ChatMsgEntity entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public Void call() {
    // l() is reached only when binding and executing succeed; i() runs on every path, including
    // after a throw.
    dao.database.c();
    try {
      final ChatMsgUpdateAdapter adapter = dao.updateAdapter;
      final o0.e_2 statement = adapter.a();
      try {
        adapter.e(statement, entity);
        statement.i();
      } finally {
        // The statement is handed back on every path, even if executing it throws.
        adapter.d(statement);
      }
      dao.database.l();
      return null;
    } finally {
      dao.database.i();
    }
  }
}
