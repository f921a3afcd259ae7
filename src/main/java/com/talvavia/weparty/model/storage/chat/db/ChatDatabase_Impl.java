package com.talvavia.weparty.model.storage.chat.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callbacks.f_2;
import app.callbacks.m_2;
import app.callbacks.r_2;

import chat.store.ChatMsgDao;
import chat.store.ChatMsgDaoImpl;
import chat.store.ConversationDao;
import chat.store.ConversationStore;

import n0.c_2;

/**
 * Loaded by name from ChatDatabase.buildDatabase, so the name must stay ChatDatabase_Impl in this
 * package.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
  public volatile ChatMsgDaoImpl chatMsgDaoImpl;

  public volatile ConversationStore conversationStore;

  @Override
  public final o0.b_2 e(f_2 configuration) {
    // The first callback creates the final schema on a new file. The second checks an existing
    // file's tables against that schema.
    final r_2 openHelper = new r_2(configuration, new r_2.a_2() {
      @Override
      public final void a(p0.a_2 _db) {
        // New files get the version-5 layout in one step. Each column here must match, in type,
        // nullability and default, both the migrations and the check below, or new and upgraded
        // files differ.
        _db.h("CREATE TABLE IF NOT EXISTS `chat_msg_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionKey` TEXT, `session_type` INTEGER NOT NULL, `own_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `target_uid` INTEGER NOT NULL, `sender_uid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL, `url` TEXT, `num` INTEGER NOT NULL, `text` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `report_target_user` TEXT, `report_time` TEXT, `report_reason` TEXT, `report_result` TEXT, `title` TEXT, `body` TEXT, `lang` INTEGER NOT NULL DEFAULT 2, `msg_status` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `file_not_uploaded` INTEGER NOT NULL, `local_path` TEXT, `local_file_uri` TEXT, `local_file_path` TEXT, `send_time` INTEGER NOT NULL, `send_state_time` INTEGER NOT NULL, `content` BLOB)");
        _db.h("CREATE INDEX IF NOT EXISTS `index_chat_msg_table_sessionKey` ON `chat_msg_table` (`sessionKey`)");
        _db.h("CREATE INDEX IF NOT EXISTS `index_chat_msg_table_sessionKey_time` ON `chat_msg_table` (`sessionKey`, `time`)");
        _db.h("CREATE INDEX IF NOT EXISTS `index_chat_msg_table_sessionKey_sender_uid_time` ON `chat_msg_table` (`sessionKey`, `sender_uid`, `time`)");
        _db.h("CREATE TABLE IF NOT EXISTS `conversation_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `own_id` INTEGER NOT NULL, `sessionKey` TEXT, `type` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `last_read_time` INTEGER NOT NULL, `draft` TEXT, `draft_update_time` INTEGER NOT NULL, `sort_time` INTEGER NOT NULL)");
        _db.h("CREATE UNIQUE INDEX IF NOT EXISTS `index_conversation_table_sessionKey` ON `conversation_table` (`sessionKey`)");
        _db.h("CREATE INDEX IF NOT EXISTS `index_conversation_table_sort_time` ON `conversation_table` (`sort_time`)");
        _db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row. The stored hash belongs to this
        // exact schema.
        _db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '748df41f568f6ec939b99ba37b190a8b')");
      }

      @Override
      public final r_2.b_2 b(p0.a_2 _db) {
        // Capacity 31 matches the 31 columns of chat_msg_table.
        final HashMap<String, c_2.a_2> _columnsChatMsgTable = new HashMap<String, c_2.a_2>(31);
        _columnsChatMsgTable.put("id", new c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChatMsgTable.put("sessionKey", new c_2.a_2("sessionKey", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("session_type", new c_2.a_2("session_type", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("own_id", new c_2.a_2("own_id", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("session_id", new c_2.a_2("session_id", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("target_uid", new c_2.a_2("target_uid", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("sender_uid", new c_2.a_2("sender_uid", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("time", new c_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("media_type", new c_2.a_2("media_type", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("sub_type", new c_2.a_2("sub_type", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("url", new c_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("num", new c_2.a_2("num", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("text", new c_2.a_2("text", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("width", new c_2.a_2("width", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("height", new c_2.a_2("height", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("report_target_user", new c_2.a_2("report_target_user", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("report_time", new c_2.a_2("report_time", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("report_reason", new c_2.a_2("report_reason", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("report_result", new c_2.a_2("report_result", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("title", new c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("body", new c_2.a_2("body", "TEXT", false, 0, null, 1));
        // lang is the only column with a default. "2" must match DEFAULT 2 in the create statement
        // and Migration2To3, or the comparison fails.
        _columnsChatMsgTable.put("lang", new c_2.a_2("lang", "INTEGER", true, 0, "2", 1));
        _columnsChatMsgTable.put("msg_status", new c_2.a_2("msg_status", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("is_read", new c_2.a_2("is_read", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("file_not_uploaded", new c_2.a_2("file_not_uploaded", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("local_path", new c_2.a_2("local_path", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("local_file_uri", new c_2.a_2("local_file_uri", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("local_file_path", new c_2.a_2("local_file_path", "TEXT", false, 0, null, 1));
        _columnsChatMsgTable.put("send_time", new c_2.a_2("send_time", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("send_state_time", new c_2.a_2("send_state_time", "INTEGER", true, 0, null, 1));
        _columnsChatMsgTable.put("content", new c_2.a_2("content", "BLOB", false, 0, null, 1));
        final HashSet _foreignKeysChatMsgTable = new HashSet(0);
        final HashSet<c_2.d_2> _indicesChatMsgTable = new HashSet<c_2.d_2>(3);
        _indicesChatMsgTable.add(new c_2.d_2("index_chat_msg_table_sessionKey", false, Arrays.asList("sessionKey")));
        _indicesChatMsgTable.add(new c_2.d_2("index_chat_msg_table_sessionKey_time", false, Arrays.asList("sessionKey", "time")));
        _indicesChatMsgTable.add(new c_2.d_2("index_chat_msg_table_sessionKey_sender_uid_time", false, Arrays.asList("sessionKey", "sender_uid", "time")));
        final c_2 _infoChatMsgTable = new c_2("chat_msg_table", _columnsChatMsgTable, _foreignKeysChatMsgTable, _indicesChatMsgTable);
        final c_2 _existingChatMsgTable = c_2.a(_db, "chat_msg_table");
        // A mismatch returns a failed result holding both the expected and found layouts instead
        // of throwing. Checking stops at the first mismatching table.
        if (!_infoChatMsgTable.equals(_existingChatMsgTable)) {
          return new r_2.b_2("chat_msg_table(com.talvavia.weparty.model.bean.chat.ChatMsgEntity).\n"
                  + " Expected:\n" + _infoChatMsgTable + "\n"
                  + " Found:\n" + _existingChatMsgTable, false);
        }
        // Capacity 9 matches the nine columns of conversation_table.
        final HashMap<String, c_2.a_2> _columnsConversationTable = new HashMap<String, c_2.a_2>(9);
        _columnsConversationTable.put("id", new c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsConversationTable.put("own_id", new c_2.a_2("own_id", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("sessionKey", new c_2.a_2("sessionKey", "TEXT", false, 0, null, 1));
        _columnsConversationTable.put("type", new c_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("session_id", new c_2.a_2("session_id", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("last_read_time", new c_2.a_2("last_read_time", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("draft", new c_2.a_2("draft", "TEXT", false, 0, null, 1));
        _columnsConversationTable.put("draft_update_time", new c_2.a_2("draft_update_time", "INTEGER", true, 0, null, 1));
        _columnsConversationTable.put("sort_time", new c_2.a_2("sort_time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysConversationTable = new HashSet(0);
        final HashSet<c_2.d_2> _indicesConversationTable = new HashSet<c_2.d_2>(2);
        // The unique index allows at most one conversation row per non-null sessionKey. SQLite
        // still permits several NULL keys. In chat_msg_table sessionKey is indexed but not unique.
        _indicesConversationTable.add(new c_2.d_2("index_conversation_table_sessionKey", true, Arrays.asList("sessionKey")));
        _indicesConversationTable.add(new c_2.d_2("index_conversation_table_sort_time", false, Arrays.asList("sort_time")));
        final c_2 _infoConversationTable = new c_2("conversation_table", _columnsConversationTable, _foreignKeysConversationTable, _indicesConversationTable);
        final c_2 _existingConversationTable = c_2.a(_db, "conversation_table");
        if (!_infoConversationTable.equals(_existingConversationTable)) {
          return new r_2.b_2("conversation_table(com.talvavia.weparty.model.bean.chat.ConversationEntity).\n"
                  + " Expected:\n" + _infoConversationTable + "\n"
                  + " Found:\n" + _existingConversationTable, false);
        }
        return new r_2.b_2(null, true);
      }
    });
    final Context context = configuration.b;
    // The context comes from configuration.b. A null context fails here, before the helper is
    // returned.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new p0.b_2(context, configuration.c, openHelper, false);
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatMsgDao.class, Collections.emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final m_2 d() {
    // Both tables are tracked with no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new m_2(this, _shadowTablesMap, _viewTables, "chat_msg_table","conversation_table");
  }

  @Override
  public final List<m0.b_2> f() {
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends m0.a_2>> g() {
    final HashSet<Class<? extends m0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends m0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final ChatMsgDao chatMsgDao() {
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
