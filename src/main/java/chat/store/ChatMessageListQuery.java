/*
 * Runs a prepared Room query against the DAO's database and turns every result row into a
 * ChatMsgDisplayModel whose msg field carries a ChatMsgEntity built from that row. This callable
 * keeps the query object until it is finalized, so call() does not consume it and the same query
 * can be executed again. Each call first resolves all 31 column indexes by name, then walks the
 * cursor once from start to end. It closes the cursor in a finally block whether mapping completes
 * or throws. Text and blob columns keep SQL NULL as Java null, while numeric and flag columns read
 * NULL as zero.
 */
package chat.store;

import android.database.Cursor;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class ChatMessageListQuery implements Callable<List<ChatMsgDisplayModel>> {
  /**
   * Prepared query with its arguments already bound; it is released only in finalize, never in
   * call.
   */
  public final RoomSQLiteQuery query;

  /**
   * Used only for its database field, which runs the query.
   */
  public final ChatMsgDaoImpl dao;

  /**
   * Stores both references; no query runs until call().
   */
  public ChatMessageListQuery(ChatMsgDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Release is tied to garbage collection rather than to call(), so the bound query stays valid
   * for every execution until this callable becomes unreachable.
   */
  @Override public final void finalize() {
    query.release();
  }

  /**
   * Returns one display model per cursor row, in cursor order; an empty result gives an empty
   * list, not null.
   */
  @Override
  public List<ChatMsgDisplayModel> call() {
    final Cursor cursor = dao.database.query(query);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so the SQL
      // must select all 31 of these columns. For example, a query that omits content fails before
      // any row is read. The indexes are looked up once here rather than for each row.
      final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int sessionKeyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionKey");
      final int session_typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_type");
      final int own_idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "own_id");
      final int session_idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
      final int target_uidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_uid");
      final int sender_uidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_uid");
      final int timeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
      final int media_typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
      final int sub_typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sub_type");
      final int urlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      final int numColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
      final int textColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int widthColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
      final int heightColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
      final int reportTargetUserColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "report_target_user");
      final int reportTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "report_time");
      final int reportReasonColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "report_reason");
      final int reportResultColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "report_result");
      final int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int bodyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
      final int langColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
      final int msg_statusColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msg_status");
      final int is_readColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
      final int file_not_uploadedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_not_uploaded");
      final int local_pathColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
      // Column and field names differ here: local_file_uri fills uriForLocalFile and
      // local_file_path fills pathForLocalFile, so renaming either side means changing this
      // mapping too.
      final int uriForLocalFileColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_file_uri");
      final int pathForLocalFileColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_file_path");
      final int sendTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_time");
      final int sendStateTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_state_time");
      final int contentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      // Presized to the row count, since the loop adds exactly one item per row.
      final List<ChatMsgDisplayModel> _result = new ArrayList<ChatMsgDisplayModel>(cursor.getCount());
      while(cursor.moveToNext()) {
        final ChatMsgEntity _tmpMsg;
        // A row whose columns are all null maps to no entity
        if (! (cursor.isNull(idColumnIndex) && cursor.isNull(sessionKeyColumnIndex) && cursor.isNull(session_typeColumnIndex) && cursor.isNull(own_idColumnIndex) && cursor.isNull(session_idColumnIndex) && cursor.isNull(target_uidColumnIndex) && cursor.isNull(sender_uidColumnIndex) && cursor.isNull(timeColumnIndex) && cursor.isNull(media_typeColumnIndex) && cursor.isNull(sub_typeColumnIndex) && cursor.isNull(urlColumnIndex) && cursor.isNull(numColumnIndex) && cursor.isNull(textColumnIndex) && cursor.isNull(widthColumnIndex) && cursor.isNull(heightColumnIndex) && cursor.isNull(reportTargetUserColumnIndex) && cursor.isNull(reportTimeColumnIndex) && cursor.isNull(reportReasonColumnIndex) && cursor.isNull(reportResultColumnIndex) && cursor.isNull(titleColumnIndex) && cursor.isNull(bodyColumnIndex) && cursor.isNull(langColumnIndex) && cursor.isNull(msg_statusColumnIndex) && cursor.isNull(is_readColumnIndex) && cursor.isNull(file_not_uploadedColumnIndex) && cursor.isNull(local_pathColumnIndex) && cursor.isNull(uriForLocalFileColumnIndex) && cursor.isNull(pathForLocalFileColumnIndex) && cursor.isNull(sendTimeColumnIndex) && cursor.isNull(sendStateTimeColumnIndex) && cursor.isNull(contentColumnIndex))) {
          // own_id is the only value passed to the entity constructor, and every other field is
          // assigned after construction. A NULL own_id reaches the constructor as 0.
          final long _tmp;
          _tmp = cursor.getLong(own_idColumnIndex);
          _tmpMsg = new ChatMsgEntity(_tmp);
          final long _tmpId;
          // id, like the other long and int columns, is read without an isNull check, so a NULL id
          // becomes 0 on the entity.
          _tmpId = cursor.getLong(idColumnIndex);
          _tmpMsg.id = _tmpId;
          // Text columns are tested with isNull and set to null explicitly; the same pattern
          // repeats for every string column below.
          if (cursor.isNull(sessionKeyColumnIndex)) {
            _tmpMsg.sessionKey = null;
          } else {
            _tmpMsg.sessionKey = cursor.getString(sessionKeyColumnIndex);
          }
          // session_type, media_type, sub_type, num, width, height, lang and msg_status are read
          // as int, while ids and times are read as long; changing a field's Java type means
          // changing its getter here as well.
          final int _tmpSession_type;
          _tmpSession_type = cursor.getInt(session_typeColumnIndex);
          _tmpMsg.session_type = _tmpSession_type;
          final long _tmpSession_id;
          _tmpSession_id = cursor.getLong(session_idColumnIndex);
          _tmpMsg.session_id = _tmpSession_id;
          final long _tmpTarget_uid;
          _tmpTarget_uid = cursor.getLong(target_uidColumnIndex);
          _tmpMsg.target_uid = _tmpTarget_uid;
          final long _tmpSender_uid;
          _tmpSender_uid = cursor.getLong(sender_uidColumnIndex);
          _tmpMsg.sender_uid = _tmpSender_uid;
          final long _tmpTime;
          _tmpTime = cursor.getLong(timeColumnIndex);
          _tmpMsg.time = _tmpTime;
          final int _tmpMedia_type;
          _tmpMedia_type = cursor.getInt(media_typeColumnIndex);
          _tmpMsg.media_type = _tmpMedia_type;
          final int _tmpSub_type;
          _tmpSub_type = cursor.getInt(sub_typeColumnIndex);
          _tmpMsg.sub_type = _tmpSub_type;
          if (cursor.isNull(urlColumnIndex)) {
            _tmpMsg.url = null;
          } else {
            _tmpMsg.url = cursor.getString(urlColumnIndex);
          }
          final int _tmpNum;
          _tmpNum = cursor.getInt(numColumnIndex);
          _tmpMsg.num = _tmpNum;
          if (cursor.isNull(textColumnIndex)) {
            _tmpMsg.text = null;
          } else {
            _tmpMsg.text = cursor.getString(textColumnIndex);
          }
          final int _tmpWidth;
          _tmpWidth = cursor.getInt(widthColumnIndex);
          _tmpMsg.width = _tmpWidth;
          final int _tmpHeight;
          _tmpHeight = cursor.getInt(heightColumnIndex);
          _tmpMsg.height = _tmpHeight;
          // The four report columns map snake_case names to camelCase fields, and each stays null
          // when its column is NULL.
          if (cursor.isNull(reportTargetUserColumnIndex)) {
            _tmpMsg.reportTargetUser = null;
          } else {
            _tmpMsg.reportTargetUser = cursor.getString(reportTargetUserColumnIndex);
          }
          if (cursor.isNull(reportTimeColumnIndex)) {
            _tmpMsg.reportTime = null;
          } else {
            _tmpMsg.reportTime = cursor.getString(reportTimeColumnIndex);
          }
          if (cursor.isNull(reportReasonColumnIndex)) {
            _tmpMsg.reportReason = null;
          } else {
            _tmpMsg.reportReason = cursor.getString(reportReasonColumnIndex);
          }
          if (cursor.isNull(reportResultColumnIndex)) {
            _tmpMsg.reportResult = null;
          } else {
            _tmpMsg.reportResult = cursor.getString(reportResultColumnIndex);
          }
          if (cursor.isNull(titleColumnIndex)) {
            _tmpMsg.title = null;
          } else {
            _tmpMsg.title = cursor.getString(titleColumnIndex);
          }
          if (cursor.isNull(bodyColumnIndex)) {
            _tmpMsg.body = null;
          } else {
            _tmpMsg.body = cursor.getString(bodyColumnIndex);
          }
          final int _tmpLang;
          _tmpLang = cursor.getInt(langColumnIndex);
          _tmpMsg.lang = _tmpLang;
          final int _tmpMsg_status;
          _tmpMsg_status = cursor.getInt(msg_statusColumnIndex);
          _tmpMsg.msg_status = _tmpMsg_status;
          // SQLite has no boolean type, so is_read is stored as an integer and any nonzero value
          // counts as true: 1 or 2 gives true, while 0 or NULL gives false.
          final boolean _tmpIs_read;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(is_readColumnIndex);
          _tmpIs_read = _tmp_1 != 0;
          _tmpMsg.is_read = _tmpIs_read;
          final boolean _tmpFile_not_uploaded;
          final int _tmp_2;
          // file_not_uploaded uses the same nonzero test as is_read.
          _tmp_2 = cursor.getInt(file_not_uploadedColumnIndex);
          _tmpFile_not_uploaded = _tmp_2 != 0;
          _tmpMsg.file_not_uploaded = _tmpFile_not_uploaded;
          if (cursor.isNull(local_pathColumnIndex)) {
            _tmpMsg.local_path = null;
          } else {
            _tmpMsg.local_path = cursor.getString(local_pathColumnIndex);
          }
          if (cursor.isNull(uriForLocalFileColumnIndex)) {
            _tmpMsg.uriForLocalFile = null;
          } else {
            _tmpMsg.uriForLocalFile = cursor.getString(uriForLocalFileColumnIndex);
          }
          if (cursor.isNull(pathForLocalFileColumnIndex)) {
            _tmpMsg.pathForLocalFile = null;
          } else {
            _tmpMsg.pathForLocalFile = cursor.getString(pathForLocalFileColumnIndex);
          }
          final long _tmpSendTime;
          _tmpSendTime = cursor.getLong(sendTimeColumnIndex);
          _tmpMsg.sendTime = _tmpSendTime;
          final long _tmpSendStateTime;
          _tmpSendStateTime = cursor.getLong(sendStateTimeColumnIndex);
          _tmpMsg.sendStateTime = _tmpSendStateTime;
          // content is the only blob column and is read as a byte array, or left null when the
          // column is NULL.
          if (cursor.isNull(contentColumnIndex)) {
            _tmpMsg.content = null;
          } else {
            _tmpMsg.content = cursor.getBlob(contentColumnIndex);
          }
        }  else  {
          _tmpMsg = null;
        }
        // A display model is added for every row, including all-null rows, so callers can receive
        // items whose msg is null, and the list size equals the row count.
        final ChatMsgDisplayModel _item;
        _item = new ChatMsgDisplayModel();
        _item.msg = _tmpMsg;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both a normal return and any exception, so this method never leaves the cursor
      // open.
      cursor.close();
    }
  }
}
