/*
 * Concrete database behind ChatDatabase, located and instantiated by name in buildDatabase.
 * createOpenHelper wraps a RoomOpenHelper delegate at schema version 5. On a fresh file it creates
 * the message and conversation tables with their indexes and records the identity hash. After
 * migrations it checks the live schema against the expected column and index lists, and on open it
 * hands the connection to the invalidation tracker before running the configured callbacks. The
 * two DAOs are created lazily, once per database, and share this instance; clearAllTables empties
 * both tables in one transaction and then compacts the file.
 */
package com.talvavia.weparty.model.storage.chat.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import chat.store.ChatMsgDao;
import chat.store.ChatMsgDaoImpl;
import chat.store.ConversationDao;
import chat.store.ConversationStore;

public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Filled lazily by chatMsgDao; volatile so the unlocked first read sees an instance published
   * inside the lock.
   */
  public volatile ChatMsgDaoImpl chatMsgDaoImpl;

  /**
   * Filled lazily by conversationDao with the same locking pattern.
   */
  public volatile ConversationStore conversationStore;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 must equal the endVersion of the last migration registered in ChatDatabase. A file
    // at a lower version is walked up step by step, e.g. a version 3 file runs 3→4 then 4→5,
    // before onValidateSchema checks it.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the file has no schema yet. Column nullability and the lang default of 2
        // here must match both onValidateSchema and the ALTER statements in the migrations,
        // otherwise an upgraded file and a fresh one differ and validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionKey` TEXT, `session_type` INTEGER NOT NULL, `own_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `target_uid` INTEGER NOT NULL, `sender_uid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL, `url` TEXT, `num` INTEGER NOT NULL, `text` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `report_target_user` TEXT, `report_time` TEXT, `report_reason` TEXT, `report_result` TEXT, `title` TEXT, `body` TEXT, `lang` INTEGER NOT NULL DEFAULT 2, `msg_status` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `file_not_uploaded` INTEGER NOT NULL, `local_path` TEXT, `local_file_uri` TEXT, `local_file_path` TEXT, `send_time` INTEGER NOT NULL, `send_state_time` INTEGER NOT NULL, `content` BLOB)");
        // All three message indexes lead with sessionKey, so lookups by session alone, by session
        // and time, or by session, sender and time can each use one of them.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_msg_table_sessionKey` ON `chat_msg_table` (`sessionKey`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_msg_table_sessionKey_time` ON `chat_msg_table` (`sessionKey`, `time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_msg_table_sessionKey_sender_uid_time` ON `chat_msg_table` (`sessionKey`, `sender_uid`, `time`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `own_id` INTEGER NOT NULL, `sessionKey` TEXT, `type` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `last_read_time` INTEGER NOT NULL, `draft` TEXT, `draft_update_time` INTEGER NOT NULL, `sort_time` INTEGER NOT NULL)");
        // Unique on sessionKey, so at most one conversation row per key; SQLite still allows
        // several rows whose sessionKey is NULL, since the column is nullable.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_conversation_table_sessionKey` ON `conversation_table` (`sessionKey`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_table_sort_time` ON `conversation_table` (`sort_time`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must be the same string passed to RoomOpenHelper
        // below, or a later open of this file reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '748df41f568f6ec939b99ba37b190a8b')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Called for destructive migration: only the two entity tables are dropped,
        // room_master_table stays, and the callbacks are told after both drops.
        _db.execSQL("DROP TABLE IF EXISTS `chat_msg_table`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // The callbacks come from the configuration built in ChatDatabase, which holds one
        // DefaultProvider.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The connection and invalidation tracker are set before the callbacks run, so a callback
        // that queries or observes sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected column gives name, SQL type, NOT NULL flag, primary-key position and
        // default. id is the only key column, at position 1, and lang is the only column with a
        // default, "2"; the capacity 31 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsChatMsgTable = new HashMap<String, TableInfo.Column>(31);
        _columnsChatMsgTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChatMsgTable.put("sessionKey", new TableInfo.Column("sessionKey", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("own_id", new TableInfo.Column("own_id", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("target_uid", new TableInfo.Column("target_uid", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("sender_uid", new TableInfo.Column("sender_uid", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("media_type", new TableInfo.Column("media_type", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("sub_type", new TableInfo.Column("sub_type", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("report_target_user", new TableInfo.Column("report_target_user", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("report_time", new TableInfo.Column("report_time", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("report_reason", new TableInfo.Column("report_reason", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("report_result", new TableInfo.Column("report_result", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("lang", new TableInfo.Column("lang", "INTEGER", true, 0, "2", 1));
        _columnsChatMsgTable.put("msg_status", new TableInfo.Column("msg_status", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("file_not_uploaded", new TableInfo.Column("file_not_uploaded", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("local_file_uri", new TableInfo.Column("local_file_uri", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("local_file_path", new TableInfo.Column("local_file_path", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("send_time", new TableInfo.Column("send_time", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("send_state_time", new TableInfo.Column("send_state_time", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("content", new TableInfo.Column("content", "BLOB", false, 0, null, 1));
        final HashSet _foreignKeysChatMsgTable = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesChatMsgTable = new HashSet<TableInfo.Index>(3);
        _indicesChatMsgTable.add(new TableInfo.Index("index_chat_msg_table_sessionKey", false, Arrays.asList("sessionKey")));
        _indicesChatMsgTable.add(new TableInfo.Index("index_chat_msg_table_sessionKey_time", false, Arrays.asList("sessionKey", "time")));
        _indicesChatMsgTable.add(new TableInfo.Index("index_chat_msg_table_sessionKey_sender_uid_time", false, Arrays.asList("sessionKey", "sender_uid", "time")));
        final TableInfo _infoChatMsgTable = new TableInfo("chat_msg_table", _columnsChatMsgTable, _foreignKeysChatMsgTable, _indicesChatMsgTable);
        // Reads the actual columns and indexes of the open file. Any difference, such as a column
        // added as nullable where NOT NULL is expected, makes the result invalid, and Room refuses
        // the open with this Expected/Found text.
        final TableInfo _existingChatMsgTable = TableInfo.read(_db, "chat_msg_table");
        if (!_infoChatMsgTable.equals(_existingChatMsgTable)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_msg_table(com.talvavia.weparty.model.bean.chat.ChatMsgEntity).\n"
                  + " Expected:\n" + _infoChatMsgTable + "\n"
                  + " Found:\n" + _existingChatMsgTable);
        }
        // Same comparison for conversations; the expected unique flag on the sessionKey index must
        // match the UNIQUE in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsConversationTable = new HashMap<String, TableInfo.Column>(9);
        _columnsConversationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConversationTable.put("own_id", new TableInfo.Column("own_id", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("sessionKey", new TableInfo.Column("sessionKey", "TEXT", false, 0, null, 1));
        _columnsConversationTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("last_read_time", new TableInfo.Column("last_read_time", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("draft", new TableInfo.Column("draft", "TEXT", false, 0, null, 1));
        _columnsConversationTable.put("draft_update_time", new TableInfo.Column("draft_update_time", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("sort_time", new TableInfo.Column("sort_time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysConversationTable = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesConversationTable = new HashSet<TableInfo.Index>(2);
        _indicesConversationTable.add(new TableInfo.Index("index_conversation_table_sessionKey", true, Arrays.asList("sessionKey")));
        _indicesConversationTable.add(new TableInfo.Index("index_conversation_table_sort_time", false, Arrays.asList("sort_time")));
        final TableInfo _infoConversationTable = new TableInfo("conversation_table", _columnsConversationTable, _foreignKeysConversationTable, _indicesConversationTable);
        final TableInfo _existingConversationTable = TableInfo.read(_db, "conversation_table");
        if (!_infoConversationTable.equals(_existingConversationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_table(com.talvavia.weparty.model.bean.chat.ConversationEntity).\n"
                  + " Expected:\n" + _infoConversationTable + "\n"
                  + " Found:\n" + _existingConversationTable);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "748df41f568f6ec939b99ba37b190a8b", "748df41f568f6ec939b99ba37b190a8b");
    final Context context = configuration.context;
    // The context comes from configuration.context. A null context fails here, before the helper is
    // returned.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper is installed as the framework helper's callback, so create, upgrade and
    // open events on the configured file all pass through the delegate above.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(configuration.name)
        .callback(openHelper)
        .build());
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter; ChatDatabase.init checks this map against the converters
    // supplied in the configuration.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatMsgDao.class, Collections.emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two table names are observed, and writes to them notify observers registered
    // through the tracker; there are no shadow tables or views, hence the empty maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_msg_table","conversation_table");
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist; every version step comes from the Migration classes
    // registered in ChatDatabase.
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because there are no automatic migrations that could need a spec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on an exception,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_msg_table`");
      _db.execSQL("DELETE FROM `conversation_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction even when a delete failed. The FULL checkpoint copies the
      // write-ahead log into the main file, and the cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final ChatMsgDao chatMsgDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two racing threads from each building one.
    if (chatMsgDaoImpl != null) {
      return chatMsgDaoImpl;
    } else {
      synchronized(this) {
        if(chatMsgDaoImpl == null) {
          chatMsgDaoImpl = new ChatMsgDaoImpl(this);
        }
        return chatMsgDaoImpl;
      }
    }
  }

  @Override
  public final ConversationDao conversationDao() {
    // Same double-checked pattern, backing ConversationDao with a ConversationStore bound to this
    // database.
    if (conversationStore != null) {
      return conversationStore;
    } else {
      synchronized(this) {
        if(conversationStore == null) {
          conversationStore = new ConversationStore(this);
        }
        return conversationStore;
      }
    }
  }
}
