/*
 * Stores and reads chat messages in the chat_msg_table of a Room database, copying each row into a
 * ChatMsgEntity by column name. Writes go through adapter and statement helpers built once in the
 * constructor. Each write runs inside a begin, mark-successful, end transaction, so a throw leaves
 * no half-written change. Lookups bind a pooled RoomSQLiteQuery, copy the first row or every row
 * of the cursor into entity fields, then close the cursor and release the query in a finally
 * block. The three methods returning Single only bind their query and hand it to a task object, so
 * no SQL runs until something subscribes.
 */
package chat.store;

import android.database.Cursor;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Every helper field is final and built against the single database passed to the constructor, so
 * an instance is ready as soon as construction returns and needs no further setup call.
 */
public final class ChatMsgDaoImpl implements ChatMsgDao {
  /**
   * Used by every method for the main-thread check, transactions and raw queries; the helpers
   * below are built on this same instance, so their work happens on the database these
   * transactions are opened on.
   */
  public final RoomDatabase database;

  /**
   * Used only by saveMessage, which calls its insert method; how a row whose key already exists is
   * handled is decided inside that adapter type, not in this class.
   */
  public final ChatMsgInsertOrIgnoreAdapter deleteAdapter;

  /**
   * Used only by insertMessage, which calls its insert method.
   */
  public final ChatMsgUpdateAdapter updateAdapter;

  /**
   * Used only by updateMessage, which drives it by hand through acquire, bind and release rather
   * than through a single call.
   */
  public final ChatMsgInsertAdapter insertAdapter;

  /**
   * Shared statement used only by markSendFailed, bound with the message id at position 1 and the
   * owner id at position 2.
   */
  public final ExpireSendingMessagesQuery markReadStatement;

  /**
   * Shared statement used only by countBySession, bound with the owner id at position 1 and the
   * session key, or NULL, at position 2.
   */
  public final DeleteSessionMessagesQuery deleteSessionStatement;

  /**
   * The same ChatDatabase is stored as the RoomDatabase used for queries and handed to every
   * helper, so all reads and writes of this DAO go to one database.
   */
  public ChatMsgDaoImpl(ChatDatabase database) {
    this.database = database;
    this.deleteAdapter = new ChatMsgInsertOrIgnoreAdapter(database);
    this.updateAdapter = new ChatMsgUpdateAdapter(database);
    this.insertAdapter = new ChatMsgInsertAdapter(database);
    this.markReadStatement = new ExpireSendingMessagesQuery(database);
    this.deleteSessionStatement = new DeleteSessionMessagesQuery(database);
  }

  /**
   * Writes one entity through deleteAdapter inside its own transaction; nothing is returned, so a
   * caller learns of a failure only through a thrown exception.
   */
  @Override
  public void saveMessage(final ChatMsgEntity msg) {
    // assertNotMainThread throws when called on the main thread unless the database was built to
    // allow main-thread queries, so callers must already be on a background thread.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      deleteAdapter.insert(msg);
      // Success is marked only after insert returns, so an exception from insert skips this line
      // and the endTransaction below rolls the write back.
      database.setTransactionSuccessful();
    } finally {
      // Runs whether or not insert threw, so the transaction opened above is closed on every path
      // and this thread is not left inside it.
      database.endTransaction();
    }
  }

  /**
   * Same transaction pattern as saveMessage, but the entity goes through updateAdapter's insert
   * instead; the two methods differ only in which adapter handles the row.
   */
  @Override
  public void insertMessage(final ChatMsgEntity msg) {
    // The thread check throws before any transaction is opened, so a wrong-thread call changes
    // nothing.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      updateAdapter.insert(msg);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the statement held by insertAdapter for one entity, working with the statement directly;
   * the row count from executeUpdateDelete is not returned, so a caller cannot tell from this
   * method whether any row changed.
   */
  @Override
  public void updateMessage(final ChatMsgEntity msg) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // acquire the adapter's statement, bind the entity and run it
      final SupportSQLiteStatement _stmt = insertAdapter.acquire();
      // The inner try hands the acquired statement back to the adapter even when binding or
      // executing throws; without it a failed call would leave the shared statement checked out.
      try {
        // Binding is done by the adapter, so which entity fields are written and in which
        // placeholder order is defined there, not here.
        insertAdapter.bind(_stmt, msg);
        _stmt.executeUpdateDelete();
      } finally {
        insertAdapter.release(_stmt);
      }
      // Reached only when executeUpdateDelete returned normally, after the statement has already
      // been released.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the shared markReadStatement once for one message of one owner, inside a transaction; the
   * placeholders are bound in the reverse of the parameter order, so swapping arguments at a call
   * site changes which rows the statement touches.
   */
  @Override
  public void markSendFailed(final long own_id, final long msgId) {
    database.assertNotMainThread();
    // The statement is acquired before the transaction opens and released in the same finally that
    // ends it, so it is held for the whole write.
    final SupportSQLiteStatement _stmt = markReadStatement.acquire();
    // Position 1 takes msgId and position 2 takes own_id; a call markSendFailed(7, 42) runs the
    // statement with 42 first and 7 second.
    _stmt.bindLong(1, msgId);
    _stmt.bindLong(2, own_id);
    database.beginTransaction();
    try {
      // The affected-row count is discarded; the method returns nothing whether zero or many rows
      // changed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction in the same finally, so the statement goes back even when
      // executeUpdateDelete threw.
      markReadStatement.release(_stmt);
    }
  }

  /**
   * Looks up by owner rather than by message id: returns the newest row of that owner with
   * msg_status 0 whose sender is someone other than the owner, or null when no row qualifies.
   */
  @Override
  public ChatMsgEntity findMessageById(final long ownId) {
    // Both placeholders take ownId, giving own_id = ownId and sender_uid != ownId, so messages the
    // owner sent are excluded; ORDER BY time DESC with LIMIT 1 keeps the latest, so among matching
    // rows at times 100, 250 and 180 the row at 250 is returned.
    final String _sql = "select * from chat_msg_table where own_id = ? and msg_status=0 and sender_uid != ? order by time DESC limit 1";
    // Takes a pooled query sized for two arguments; the count has to match the placeholders in the
    // SQL, and the query must go back to the pool after use, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownId);
    // The check comes after binding but before the query, so binding never touches the database
    // and a wrong thread is caught before any read.
    database.assertNotMainThread();
    // Runs without a transaction; only the first row of this cursor is read before the finally
    // closes it.
    final Cursor _cursor = database.query(_statement);
    try {
      // Each column index is looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws when a column is missing from the result, so a missing column makes this method
      // throw instead of returning null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "own_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_uid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfReportTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "report_target_user");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "report_time");
      final int _cursorIndexOfReportReason = CursorUtil.getColumnIndexOrThrow(_cursor, "report_reason");
      final int _cursorIndexOfReportResult = CursorUtil.getColumnIndexOrThrow(_cursor, "report_result");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfFileNotUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_not_uploaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfUriForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_uri");
      final int _cursorIndexOfPathForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
      final int _cursorIndexOfSendStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final ChatMsgEntity _result;
      // moveToFirst returns false on an empty result, which selects the null return below; with
      // LIMIT 1 there is no second row to consider.
      if (_cursor.moveToFirst()) {
        final long _tmpOwn_id;
        _tmpOwn_id = _cursor.getLong(_cursorIndexOfOwnId);
        // own_id is read first because ChatMsgEntity takes it as its constructor argument; every
        // other field is assigned afterwards.
        _result = new ChatMsgEntity(_tmpOwn_id);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        // Text columns are checked with isNull and copied as null when empty, while numeric
        // columns go straight into primitive fields with no such check.
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _result.sessionKey = null;
        } else {
          _result.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        // session_type, media_type and sub_type are read with getInt, while the id and uid columns
        // and time are read with getLong to keep their full width.
        _result.session_type = _cursor.getInt(_cursorIndexOfSessionType);
        _result.session_id = _cursor.getLong(_cursorIndexOfSessionId);
        _result.target_uid = _cursor.getLong(_cursorIndexOfTargetUid);
        _result.sender_uid = _cursor.getLong(_cursorIndexOfSenderUid);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.media_type = _cursor.getInt(_cursorIndexOfMediaType);
        _result.sub_type = _cursor.getInt(_cursorIndexOfSubType);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.num = _cursor.getInt(_cursorIndexOfNum);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        _result.width = _cursor.getInt(_cursorIndexOfWidth);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        if (_cursor.isNull(_cursorIndexOfReportTargetUser)) {
          _result.reportTargetUser = null;
        } else {
          _result.reportTargetUser = _cursor.getString(_cursorIndexOfReportTargetUser);
        }
        if (_cursor.isNull(_cursorIndexOfReportTime)) {
          _result.reportTime = null;
        } else {
          _result.reportTime = _cursor.getString(_cursorIndexOfReportTime);
        }
        if (_cursor.isNull(_cursorIndexOfReportReason)) {
          _result.reportReason = null;
        } else {
          _result.reportReason = _cursor.getString(_cursorIndexOfReportReason);
        }
        if (_cursor.isNull(_cursorIndexOfReportResult)) {
          _result.reportResult = null;
        } else {
          _result.reportResult = _cursor.getString(_cursorIndexOfReportResult);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        _result.lang = _cursor.getInt(_cursorIndexOfLang);
        _result.msg_status = _cursor.getInt(_cursorIndexOfMsgStatus);
        final int _tmp;
        // is_read is stored as an integer and becomes a boolean by comparing with zero: 0 gives
        // false, while 1 or any other value such as 2 gives true; file_not_uploaded below is
        // converted the same way.
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _result.is_read = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFileNotUploaded);
        _result.file_not_uploaded = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _result.local_path = null;
        } else {
          _result.local_path = _cursor.getString(_cursorIndexOfLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfUriForLocalFile)) {
          _result.uriForLocalFile = null;
        } else {
          _result.uriForLocalFile = _cursor.getString(_cursorIndexOfUriForLocalFile);
        }
        if (_cursor.isNull(_cursorIndexOfPathForLocalFile)) {
          _result.pathForLocalFile = null;
        } else {
          _result.pathForLocalFile = _cursor.getString(_cursorIndexOfPathForLocalFile);
        }
        _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.sendStateTime = _cursor.getLong(_cursorIndexOfSendStateTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          // content is the only blob column; it is read as a byte array with getBlob, and a NULL
          // content leaves the field null.
          _result.content = _cursor.getBlob(_cursorIndexOfContent);
        }
      } else {
        // No matching row gives null, so callers have to check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup throws; after
      // release the query object may be reused by another call, so it must not be touched
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the row whose owner, session key, time and sender all equal the arguments, or null;
   * targetId is the value compared with sender_uid.
   */
  @Override
  public ChatMsgEntity findMessage(final long own_id, final String sessionKey, final long time,
      final long targetId) {
    // There is no ORDER BY or LIMIT, so when several rows match, which one comes first is left to
    // SQLite and only that one is mapped; the others are ignored.
    final String _sql = "SELECT * FROM chat_msg_table where (own_id = ? and sessionKey = ? and time = ? and sender_uid = ?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, own_id);
    _argIndex = 2;
    // A null sessionKey is bound as SQL NULL, and since sessionKey = NULL is never true in SQL, a
    // null key yields no row and a null result.
    if (sessionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionKey);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    _statement.bindLong(_argIndex, targetId);
    database.assertNotMainThread();
    // As in findMessageById, the query runs outside a transaction and only the first row is read.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "own_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_uid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfReportTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "report_target_user");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "report_time");
      final int _cursorIndexOfReportReason = CursorUtil.getColumnIndexOrThrow(_cursor, "report_reason");
      final int _cursorIndexOfReportResult = CursorUtil.getColumnIndexOrThrow(_cursor, "report_result");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfFileNotUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_not_uploaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfUriForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_uri");
      final int _cursorIndexOfPathForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
      final int _cursorIndexOfSendStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final ChatMsgEntity _result;
      // Same row-to-entity copy as findMessageById; this block appears five times in the class, so
      // a change to the columns has to be made in each copy.
      if (_cursor.moveToFirst()) {
        final long _tmpOwn_id;
        _tmpOwn_id = _cursor.getLong(_cursorIndexOfOwnId);
        _result = new ChatMsgEntity(_tmpOwn_id);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _result.sessionKey = null;
        } else {
          _result.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        _result.session_type = _cursor.getInt(_cursorIndexOfSessionType);
        _result.session_id = _cursor.getLong(_cursorIndexOfSessionId);
        _result.target_uid = _cursor.getLong(_cursorIndexOfTargetUid);
        _result.sender_uid = _cursor.getLong(_cursorIndexOfSenderUid);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.media_type = _cursor.getInt(_cursorIndexOfMediaType);
        _result.sub_type = _cursor.getInt(_cursorIndexOfSubType);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.num = _cursor.getInt(_cursorIndexOfNum);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        _result.width = _cursor.getInt(_cursorIndexOfWidth);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        if (_cursor.isNull(_cursorIndexOfReportTargetUser)) {
          _result.reportTargetUser = null;
        } else {
          _result.reportTargetUser = _cursor.getString(_cursorIndexOfReportTargetUser);
        }
        if (_cursor.isNull(_cursorIndexOfReportTime)) {
          _result.reportTime = null;
        } else {
          _result.reportTime = _cursor.getString(_cursorIndexOfReportTime);
        }
        if (_cursor.isNull(_cursorIndexOfReportReason)) {
          _result.reportReason = null;
        } else {
          _result.reportReason = _cursor.getString(_cursorIndexOfReportReason);
        }
        if (_cursor.isNull(_cursorIndexOfReportResult)) {
          _result.reportResult = null;
        } else {
          _result.reportResult = _cursor.getString(_cursorIndexOfReportResult);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        _result.lang = _cursor.getInt(_cursorIndexOfLang);
        _result.msg_status = _cursor.getInt(_cursorIndexOfMsgStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _result.is_read = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFileNotUploaded);
        _result.file_not_uploaded = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _result.local_path = null;
        } else {
          _result.local_path = _cursor.getString(_cursorIndexOfLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfUriForLocalFile)) {
          _result.uriForLocalFile = null;
        } else {
          _result.uriForLocalFile = _cursor.getString(_cursorIndexOfUriForLocalFile);
        }
        if (_cursor.isNull(_cursorIndexOfPathForLocalFile)) {
          _result.pathForLocalFile = null;
        } else {
          _result.pathForLocalFile = _cursor.getString(_cursorIndexOfPathForLocalFile);
        }
        _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.sendStateTime = _cursor.getLong(_cursorIndexOfSendStateTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getBlob(_cursorIndexOfContent);
        }
      } else {
        // An empty result returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as the other finders: the cursor first, then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches a row of one owner and session with a given media_type and sub_type, or null; the
   * parameters arrive in a different order from the placeholders, which take ownId, sessionKey,
   * mediaType and subType in that order.
   */
  @Override
  public ChatMsgEntity findMessageByType(final int mediaType, final String sessionKey,
      final int subType, final long ownId) {
    // Only the type columns narrow the match, not time, so several messages of the same type in
    // one session can match; with no ORDER BY the one returned is whichever SQLite yields first.
    final String _sql = "SELECT * FROM chat_msg_table where own_id = ? and sessionKey = ? and media_type = ? and sub_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownId);
    _argIndex = 2;
    if (sessionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionKey);
    }
    _argIndex = 3;
    // The int arguments are widened to long for bindLong, which keeps their value when compared
    // with the integer columns.
    _statement.bindLong(_argIndex, mediaType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, subType);
    // Thread check after binding and before the query, as in the other finders.
    database.assertNotMainThread();
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "own_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_uid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfReportTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "report_target_user");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "report_time");
      final int _cursorIndexOfReportReason = CursorUtil.getColumnIndexOrThrow(_cursor, "report_reason");
      final int _cursorIndexOfReportResult = CursorUtil.getColumnIndexOrThrow(_cursor, "report_result");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfFileNotUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_not_uploaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfUriForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_uri");
      final int _cursorIndexOfPathForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
      final int _cursorIndexOfSendStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final ChatMsgEntity _result;
      // Only the first matching row becomes the result; the copy into fields repeats the other
      // finders.
      if (_cursor.moveToFirst()) {
        final long _tmpOwn_id;
        _tmpOwn_id = _cursor.getLong(_cursorIndexOfOwnId);
        _result = new ChatMsgEntity(_tmpOwn_id);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _result.sessionKey = null;
        } else {
          _result.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        _result.session_type = _cursor.getInt(_cursorIndexOfSessionType);
        _result.session_id = _cursor.getLong(_cursorIndexOfSessionId);
        _result.target_uid = _cursor.getLong(_cursorIndexOfTargetUid);
        _result.sender_uid = _cursor.getLong(_cursorIndexOfSenderUid);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.media_type = _cursor.getInt(_cursorIndexOfMediaType);
        _result.sub_type = _cursor.getInt(_cursorIndexOfSubType);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.num = _cursor.getInt(_cursorIndexOfNum);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        _result.width = _cursor.getInt(_cursorIndexOfWidth);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        if (_cursor.isNull(_cursorIndexOfReportTargetUser)) {
          _result.reportTargetUser = null;
        } else {
          _result.reportTargetUser = _cursor.getString(_cursorIndexOfReportTargetUser);
        }
        if (_cursor.isNull(_cursorIndexOfReportTime)) {
          _result.reportTime = null;
        } else {
          _result.reportTime = _cursor.getString(_cursorIndexOfReportTime);
        }
        if (_cursor.isNull(_cursorIndexOfReportReason)) {
          _result.reportReason = null;
        } else {
          _result.reportReason = _cursor.getString(_cursorIndexOfReportReason);
        }
        if (_cursor.isNull(_cursorIndexOfReportResult)) {
          _result.reportResult = null;
        } else {
          _result.reportResult = _cursor.getString(_cursorIndexOfReportResult);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        _result.lang = _cursor.getInt(_cursorIndexOfLang);
        _result.msg_status = _cursor.getInt(_cursorIndexOfMsgStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _result.is_read = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFileNotUploaded);
        _result.file_not_uploaded = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _result.local_path = null;
        } else {
          _result.local_path = _cursor.getString(_cursorIndexOfLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfUriForLocalFile)) {
          _result.uriForLocalFile = null;
        } else {
          _result.uriForLocalFile = _cursor.getString(_cursorIndexOfUriForLocalFile);
        }
        if (_cursor.isNull(_cursorIndexOfPathForLocalFile)) {
          _result.pathForLocalFile = null;
        } else {
          _result.pathForLocalFile = _cursor.getString(_cursorIndexOfPathForLocalFile);
        }
        _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.sendStateTime = _cursor.getLong(_cursorIndexOfSendStateTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getBlob(_cursorIndexOfContent);
        }
      } else {
        _result = null;
      }
      // Null when no row matched, which includes every call with a null sessionKey.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No database call happens in this method. The returned Completable wraps a task built from this DAO
   * and the given message.
   */
  @Override
  public Completable buildSendState(final ChatMsgEntity chatMsg) {
    // The task is built once here, so every subscription to the returned Completable reuses this
    // same task object and the same message instance.
    final ChatMsgUpdateTask _task = new ChatMsgUpdateTask(this, chatMsg);
    // fromCallable defers the call until subscription and calls it again on each new subscription;
    // an exception thrown by the task reaches subscribers as an error.
    return Completable.fromCallable(_task);
  }

  /**
   * Binds a page query and defers it: the returned Single runs ChatMsgListQueryTask on
   * subscription, over at most 30 messages at or before time, newest first.
   */
  @Override
  public Single<List<ChatMsgDisplayModel>> observeMessages(final long own_id,
      final String sessionKey, final long time) {
    // time <= ? includes a message stamped exactly at time, and ordering by time then id, both
    // descending, fixes the order when two messages share a timestamp; for rows (id 5, time 900),
    // (id 6, time 900), (id 7, time 950) and time 950 the order is 7, 6, 5.
    final String _sql = "SELECT * FROM chat_msg_table where own_id = ? and sessionKey = ? and time <= ? order by time desc, id desc limit ?";
    // The pooled query is bound here and is not released in this method; it passes to the task
    // below together with this DAO.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, own_id);
    _argIndex = 2;
    if (sessionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionKey);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    // The row limit is bound as the fourth placeholder. The second argument of
    // RoomSQLiteQuery.acquire counts all four, this one included, so adding a placeholder means
    // raising that number too.
    _statement.bindLong(_argIndex, 30);
    // No thread check is made here, since no SQL runs in this method; the task receives this DAO
    // and the bound query.
    final ChatMsgListQueryTask _callable = new ChatMsgListQueryTask(ChatMsgDaoImpl.this, _statement);
    // Single.fromCallable calls the task at subscription, and each further subscription calls it
    // again with the same bound query object.
    return Single.fromCallable(_callable);
  }

  /**
   * Deferred query for every message of a session from time onward, oldest first and with no row
   * limit.
   */
  @Override
  public Single<List<ChatMsgDisplayModel>> observeMessagesSince(final long own_id, final String sessionKey, final long time) {
    // time >= ? includes the boundary message, mirroring the time <= ? of observeMessages, so with
    // the same time a message stamped exactly at it matches both queries.
    final String _sql = "SELECT * FROM chat_msg_table where own_id = ? and sessionKey = ? and time >= ? order by time asc, id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, own_id);
    _argIndex = 2;
    // A null session key is bound as NULL, so sessionKey = ? matches no row.
    if(sessionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionKey);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    // Uses ChatMessageListQuery, a different task class from observeMessages, with the
    // three-argument query bound above; the query runs only when the Single is subscribed.
    final ChatMessageListQuery _callable = new ChatMessageListQuery(ChatMsgDaoImpl.this, _statement);
    return Single.fromCallable(_callable);
  }

  /**
   * Deferred query for every message of one session, ordered by time ascending, with no limit and
   * no lower time bound.
   */
  @Override
  public Single<List<ChatMsgDisplayModel>> observeSessionMessages(final long own_id,
      final String sessionKey) {
    // Orders on time alone, so rows sharing a time have no order fixed by the query, unlike
    // observeMessages and observeMessagesSince, which add id as a tie breaker.
    final String _sql = "SELECT * FROM chat_msg_table WHERE own_id = ? AND sessionKey = ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, own_id);
    _argIndex = 2;
    if (sessionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionKey);
    }
    // Shares its task class with observeMessagesSince; only the SQL and its two arguments differ.
    final ChatMessageListQuery _callable = new ChatMessageListQuery(ChatMsgDaoImpl.this, _statement);
    return Single.fromCallable(_callable);
  }

  /**
   * Runs at once on the calling thread and returns the latest 30 messages of a session, newest
   * first, each wrapped in a ChatMsgDisplayModel.
   */
  @Override
  public ArrayList<ChatMsgDisplayModel> listDisplayMessages(final long own_id,
      final String sessionKey) {
    // The limit is a placeholder bound to 30 as the third argument below; a session holding 45
    // messages gives its 30 newest, with index 0 the newest.
    final String _sql="SELECT * FROM chat_msg_table where own_id = ? and sessionKey = ? order by time desc, id desc limit ?";

    // Three arguments in placeholder order: owner, session key and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, own_id);
    _argIndex = 2;
    if (sessionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionKey);
    }
    _argIndex = 3;
    // The page size lives only in this bound value, so changing it needs no change to the SQL.
    _statement.bindLong(_argIndex, 30);
    database.assertNotMainThread();
    // The read runs inside a transaction, marked successful only after the last row has been
    // copied.
    database.beginTransaction();
    try {
      // The cursor is opened inside the transaction and, through the nesting of the two finally
      // blocks, closed before the transaction ends.
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
        final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
        final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "own_id");
        final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
        final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
        final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_uid");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorIndexOfReportTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "report_target_user");
        final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "report_time");
        final int _cursorIndexOfReportReason = CursorUtil.getColumnIndexOrThrow(_cursor, "report_reason");
        final int _cursorIndexOfReportResult = CursorUtil.getColumnIndexOrThrow(_cursor, "report_result");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
        final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
        final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
        final int _cursorIndexOfFileNotUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_not_uploaded");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
        final int _cursorIndexOfUriForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_uri");
        final int _cursorIndexOfPathForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
        final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
        final int _cursorIndexOfSendStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state_time");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        // Initial capacity comes from getCount, which the LIMIT keeps at 30 or fewer; the list
        // still grows if more rows are added.
        final ArrayList<ChatMsgDisplayModel> _result = new ArrayList<ChatMsgDisplayModel>(_cursor.getCount());
        // The cursor starts before the first row, so an empty result skips the loop and the method
        // returns an empty list rather than null.
        while (_cursor.moveToNext()) {
          final ChatMsgEntity _item;
          // The null flag of all 31 columns is read for each row before deciding; only a row where
          // every flag is true gets a null item.
          final boolean _cursorIndexOfIdIsNull = _cursor.isNull(_cursorIndexOfId);
          final boolean _cursorIndexOfSessionKeyIsNull = _cursor.isNull(_cursorIndexOfSessionKey);
          final boolean _cursorIndexOfSessionTypeIsNull = _cursor.isNull(_cursorIndexOfSessionType);
          final boolean _cursorIndexOfOwnIdIsNull = _cursor.isNull(_cursorIndexOfOwnId);
          final boolean _cursorIndexOfSessionIdIsNull = _cursor.isNull(_cursorIndexOfSessionId);
          final boolean _cursorIndexOfTargetUidIsNull = _cursor.isNull(_cursorIndexOfTargetUid);
          final boolean _cursorIndexOfSenderUidIsNull = _cursor.isNull(_cursorIndexOfSenderUid);
          final boolean _cursorIndexOfTimeIsNull = _cursor.isNull(_cursorIndexOfTime);
          final boolean _cursorIndexOfMediaTypeIsNull = _cursor.isNull(_cursorIndexOfMediaType);
          final boolean _cursorIndexOfSubTypeIsNull = _cursor.isNull(_cursorIndexOfSubType);
          final boolean _cursorIndexOfUrlIsNull = _cursor.isNull(_cursorIndexOfUrl);
          final boolean _cursorIndexOfNumIsNull = _cursor.isNull(_cursorIndexOfNum);
          final boolean _cursorIndexOfTextIsNull = _cursor.isNull(_cursorIndexOfText);
          final boolean _cursorIndexOfWidthIsNull = _cursor.isNull(_cursorIndexOfWidth);
          final boolean _cursorIndexOfHeightIsNull = _cursor.isNull(_cursorIndexOfHeight);
          final boolean _cursorIndexOfReportTargetUserIsNull = _cursor.isNull(_cursorIndexOfReportTargetUser);
          final boolean _cursorIndexOfReportTimeIsNull = _cursor.isNull(_cursorIndexOfReportTime);
          final boolean _cursorIndexOfReportReasonIsNull = _cursor.isNull(_cursorIndexOfReportReason);
          final boolean _cursorIndexOfReportResultIsNull = _cursor.isNull(_cursorIndexOfReportResult);
          final boolean _cursorIndexOfTitleIsNull = _cursor.isNull(_cursorIndexOfTitle);
          final boolean _cursorIndexOfBodyIsNull = _cursor.isNull(_cursorIndexOfBody);
          final boolean _cursorIndexOfLangIsNull = _cursor.isNull(_cursorIndexOfLang);
          final boolean _cursorIndexOfMsgStatusIsNull = _cursor.isNull(_cursorIndexOfMsgStatus);
          final boolean _cursorIndexOfIsReadIsNull = _cursor.isNull(_cursorIndexOfIsRead);
          final boolean _cursorIndexOfFileNotUploadedIsNull = _cursor.isNull(_cursorIndexOfFileNotUploaded);
          final boolean _cursorIndexOfLocalPathIsNull = _cursor.isNull(_cursorIndexOfLocalPath);
          final boolean _cursorIndexOfUriForLocalFileIsNull = _cursor.isNull(_cursorIndexOfUriForLocalFile);
          final boolean _cursorIndexOfPathForLocalFileIsNull = _cursor.isNull(_cursorIndexOfPathForLocalFile);
          final boolean _cursorIndexOfSendTimeIsNull = _cursor.isNull(_cursorIndexOfSendTime);
          final boolean _cursorIndexOfSendStateTimeIsNull = _cursor.isNull(_cursorIndexOfSendStateTime);
          final boolean _cursorIndexOfContentIsNull = _cursor.isNull(_cursorIndexOfContent);
          // a row whose columns are all null yields a display model without a message
          if (_cursorIndexOfIdIsNull && _cursorIndexOfSessionKeyIsNull && _cursorIndexOfSessionTypeIsNull && _cursorIndexOfOwnIdIsNull && _cursorIndexOfSessionIdIsNull && _cursorIndexOfTargetUidIsNull && _cursorIndexOfSenderUidIsNull && _cursorIndexOfTimeIsNull && _cursorIndexOfMediaTypeIsNull && _cursorIndexOfSubTypeIsNull && _cursorIndexOfUrlIsNull && _cursorIndexOfNumIsNull && _cursorIndexOfTextIsNull && _cursorIndexOfWidthIsNull && _cursorIndexOfHeightIsNull && _cursorIndexOfReportTargetUserIsNull && _cursorIndexOfReportTimeIsNull && _cursorIndexOfReportReasonIsNull && _cursorIndexOfReportResultIsNull && _cursorIndexOfTitleIsNull && _cursorIndexOfBodyIsNull && _cursorIndexOfLangIsNull && _cursorIndexOfMsgStatusIsNull && _cursorIndexOfIsReadIsNull && _cursorIndexOfFileNotUploadedIsNull && _cursorIndexOfLocalPathIsNull && _cursorIndexOfUriForLocalFileIsNull && _cursorIndexOfPathForLocalFileIsNull && _cursorIndexOfSendTimeIsNull && _cursorIndexOfSendStateTimeIsNull && _cursorIndexOfContentIsNull) {
            _item = null;
          } else {
            // Any row with at least one non-null column goes through the same field copy as the
            // single-row finders.
            final long _tmpOwn_id;
            _tmpOwn_id = _cursor.getLong(_cursorIndexOfOwnId);
            _item = new ChatMsgEntity(_tmpOwn_id);
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfSessionKey)) {
              _item.sessionKey = null;
            } else {
              _item.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
            }
            _item.session_type = _cursor.getInt(_cursorIndexOfSessionType);
            _item.session_id = _cursor.getLong(_cursorIndexOfSessionId);
            _item.target_uid = _cursor.getLong(_cursorIndexOfTargetUid);
            _item.sender_uid = _cursor.getLong(_cursorIndexOfSenderUid);
            _item.time = _cursor.getLong(_cursorIndexOfTime);
            _item.media_type = _cursor.getInt(_cursorIndexOfMediaType);
            _item.sub_type = _cursor.getInt(_cursorIndexOfSubType);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.num = _cursor.getInt(_cursorIndexOfNum);
            if (_cursor.isNull(_cursorIndexOfText)) {
              _item.text = null;
            } else {
              _item.text = _cursor.getString(_cursorIndexOfText);
            }
            _item.width = _cursor.getInt(_cursorIndexOfWidth);
            _item.height = _cursor.getInt(_cursorIndexOfHeight);
            if (_cursor.isNull(_cursorIndexOfReportTargetUser)) {
              _item.reportTargetUser = null;
            } else {
              _item.reportTargetUser = _cursor.getString(_cursorIndexOfReportTargetUser);
            }
            if (_cursor.isNull(_cursorIndexOfReportTime)) {
              _item.reportTime = null;
            } else {
              _item.reportTime = _cursor.getString(_cursorIndexOfReportTime);
            }
            if (_cursor.isNull(_cursorIndexOfReportReason)) {
              _item.reportReason = null;
            } else {
              _item.reportReason = _cursor.getString(_cursorIndexOfReportReason);
            }
            if (_cursor.isNull(_cursorIndexOfReportResult)) {
              _item.reportResult = null;
            } else {
              _item.reportResult = _cursor.getString(_cursorIndexOfReportResult);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _item.body = null;
            } else {
              _item.body = _cursor.getString(_cursorIndexOfBody);
            }
            _item.lang = _cursor.getInt(_cursorIndexOfLang);
            _item.msg_status = _cursor.getInt(_cursorIndexOfMsgStatus);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _item.is_read = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFileNotUploaded);
            _item.file_not_uploaded = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _item.local_path = null;
            } else {
              _item.local_path = _cursor.getString(_cursorIndexOfLocalPath);
            }
            if (_cursor.isNull(_cursorIndexOfUriForLocalFile)) {
              _item.uriForLocalFile = null;
            } else {
              _item.uriForLocalFile = _cursor.getString(_cursorIndexOfUriForLocalFile);
            }
            if (_cursor.isNull(_cursorIndexOfPathForLocalFile)) {
              _item.pathForLocalFile = null;
            } else {
              _item.pathForLocalFile = _cursor.getString(_cursorIndexOfPathForLocalFile);
            }
            _item.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
            _item.sendStateTime = _cursor.getLong(_cursorIndexOfSendStateTime);
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _item.content = null;
            } else {
              _item.content = _cursor.getBlob(_cursorIndexOfContent);
            }
          }

          // A display model is added for every row, even when _item is null, so the list size
          // equals the number of rows read.
          ChatMsgDisplayModel chatMsgDisplayModel = new ChatMsgDisplayModel();
          // Only msg is set here; every other field of the display model keeps what its
          // constructor gives it.
          chatMsgDisplayModel.msg = _item;
          _result.add(chatMsgDisplayModel);
        }
        // Marked successful inside the inner try, just before returning, so an exception while
        // copying any row leaves the transaction unmarked and endTransaction ends it without
        // success.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and pooled query are released here, before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Runs last, after the cursor is closed, whether the method returned or threw.
      database.endTransaction();
    }
  }

  /**
   * Counts the messages of one session newer than time that the owner did not send and whose
   * media_type is 2, 3, 4 or 5.
   */
  @Override
  public int countMessages(final long own_id, final String sessionKey, final long time) {
    // time > ? is strict: with time 1000 a message at 1000 is not counted and one at 1001 is; rows
    // with any other media_type are never counted.
    final String _sql = "SELECT count(*) FROM chat_msg_table WHERE own_id = ? and sessionKey = ? and time > ? and sender_uid != ? and (media_type = 2 or media_type = 3 or media_type = 4 or media_type = 5)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, own_id);
    _argIndex = 2;
    if (sessionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionKey);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    // own_id is bound a second time here for sender_uid != ?, which leaves the owner's own
    // messages out of the count.
    _statement.bindLong(_argIndex, own_id);
    database.assertNotMainThread();
    // Runs without a transaction, like the finders.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // count(*) with no GROUP BY yields exactly one row, so the value is read from column 0 of
      // that row; a zero count comes back as 0 through this branch.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Reached only when the cursor has no row, and 0 is returned then as well.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches a row that either matches owner, session key, time and sender together, or has id
   * equal to targetUid; null when neither condition matches any row.
   */
  @Override
  public ChatMsgEntity findMessageByKey(final long ownId, final long targetUid, final String msgKey,
      final long time, final long uid) {
    // The two conditions are joined with OR, so the id test alone can match a row of any owner or
    // session; with no ordering, when both branches match different rows only the first row SQLite
    // returns is kept.
    final String _sql = "SELECT * FROM chat_msg_table where (own_id = ? and sessionKey = ? and time = ? and sender_uid = ?) or (id = ?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownId);
    _argIndex = 2;
    // msgKey fills the sessionKey placeholder; a null msgKey binds NULL, so the first branch
    // cannot match and only the id test remains.
    if (msgKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgKey);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    // uid is the value compared with sender_uid.
    _statement.bindLong(_argIndex, uid);
    _argIndex = 5;
    // targetUid is bound last, against the id column rather than target_uid; a call
    // findMessageByKey(1, 77, "k", 500, 9) matches own_id 1, sessionKey "k", time 500 and
    // sender_uid 9 together, or id 77.
    _statement.bindLong(_argIndex, targetUid);
    database.assertNotMainThread();
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
      final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "own_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_uid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfReportTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "report_target_user");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "report_time");
      final int _cursorIndexOfReportReason = CursorUtil.getColumnIndexOrThrow(_cursor, "report_reason");
      final int _cursorIndexOfReportResult = CursorUtil.getColumnIndexOrThrow(_cursor, "report_result");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfFileNotUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_not_uploaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfUriForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_uri");
      final int _cursorIndexOfPathForLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
      final int _cursorIndexOfSendStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final ChatMsgEntity _result;
      // Only the first row is copied into an entity, the same way as in the other finders.
      if (_cursor.moveToFirst()) {
        final long _tmpOwn_id;
        _tmpOwn_id = _cursor.getLong(_cursorIndexOfOwnId);
        _result = new ChatMsgEntity(_tmpOwn_id);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _result.sessionKey = null;
        } else {
          _result.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        _result.session_type = _cursor.getInt(_cursorIndexOfSessionType);
        _result.session_id = _cursor.getLong(_cursorIndexOfSessionId);
        _result.target_uid = _cursor.getLong(_cursorIndexOfTargetUid);
        _result.sender_uid = _cursor.getLong(_cursorIndexOfSenderUid);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.media_type = _cursor.getInt(_cursorIndexOfMediaType);
        _result.sub_type = _cursor.getInt(_cursorIndexOfSubType);
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.num = _cursor.getInt(_cursorIndexOfNum);
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        _result.width = _cursor.getInt(_cursorIndexOfWidth);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        if (_cursor.isNull(_cursorIndexOfReportTargetUser)) {
          _result.reportTargetUser = null;
        } else {
          _result.reportTargetUser = _cursor.getString(_cursorIndexOfReportTargetUser);
        }
        if (_cursor.isNull(_cursorIndexOfReportTime)) {
          _result.reportTime = null;
        } else {
          _result.reportTime = _cursor.getString(_cursorIndexOfReportTime);
        }
        if (_cursor.isNull(_cursorIndexOfReportReason)) {
          _result.reportReason = null;
        } else {
          _result.reportReason = _cursor.getString(_cursorIndexOfReportReason);
        }
        if (_cursor.isNull(_cursorIndexOfReportResult)) {
          _result.reportResult = null;
        } else {
          _result.reportResult = _cursor.getString(_cursorIndexOfReportResult);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        _result.lang = _cursor.getInt(_cursorIndexOfLang);
        _result.msg_status = _cursor.getInt(_cursorIndexOfMsgStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _result.is_read = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFileNotUploaded);
        _result.file_not_uploaded = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _result.local_path = null;
        } else {
          _result.local_path = _cursor.getString(_cursorIndexOfLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfUriForLocalFile)) {
          _result.uriForLocalFile = null;
        } else {
          _result.uriForLocalFile = _cursor.getString(_cursorIndexOfUriForLocalFile);
        }
        if (_cursor.isNull(_cursorIndexOfPathForLocalFile)) {
          _result.pathForLocalFile = null;
        } else {
          _result.pathForLocalFile = _cursor.getString(_cursorIndexOfPathForLocalFile);
        }
        _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _result.sendStateTime = _cursor.getLong(_cursorIndexOfSendStateTime);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getBlob(_cursorIndexOfContent);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the shared deleteSessionStatement for one owner and session and returns how many rows
   * that statement changed; no SELECT count is run.
   */
  @Override
  public int countBySession(final long own_id, final String sessionKey) {
    database.assertNotMainThread();
    // Acquired before the transaction and released in the finally after it ends, as in
    // markSendFailed.
    final SupportSQLiteStatement _stmt = deleteSessionStatement.acquire();
    _stmt.bindLong(1, own_id);
    int _argIndex = 2;
    // A null sessionKey is passed to the statement as SQL NULL rather than as a string.
    if (sessionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionKey);
    }
    database.beginTransaction();
    try {
      // number of rows affected by the statement
      final int _result = _stmt.executeUpdateDelete();
      // The count is captured before success is marked, and the return inside try still runs the
      // finally, so the value reaches the caller only after the transaction has ended.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction first and then hands the statement back; both run even when
      // executeUpdateDelete threw, and in that case the transaction ends without being marked
      // successful.
      database.endTransaction();
      deleteSessionStatement.release(_stmt);
    }
  }
}
