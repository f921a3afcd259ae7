/*
 * Runs a prepared Room query on the DAO's database and turns each result row into a
 * ChatMsgDisplayModel holding a ChatMsgEntity. call resolves every column index once, walks the
 * cursor row by row copying columns into entity fields, and closes the cursor when done or on
 * failure. The query object is kept for the task's lifetime and released only in finalize, so call
 * can run more than once with the same bound arguments.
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

public final class ChatMsgListQueryTask implements Callable<List<ChatMsgDisplayModel>> {
  /**
   * DAO whose database field provides the connection the query runs on.
   */
  public final ChatMsgDaoImpl dao;

  /**
   * Query whose arguments were bound by whoever built the task; it is released only when this
   * object is collected.
   */
  public final RoomSQLiteQuery query;

  public ChatMsgListQueryTask(final ChatMsgDaoImpl dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public void finalize() {
    // Hands the query back to Room; this runs only at garbage collection, never at the end of
    // call.
    query.release();
  }

  @Override
  public List<ChatMsgDisplayModel> call() {
    // Opens the cursor before the try block, so the finally below closes it even if a column
    // lookup or a read throws.
    final Cursor _cursor = dao.database.query(query);
    try {
      // getColumnIndexOrThrow throws when the result lacks a named column, so the query must
      // select every entity column. Indexes are looked up once here rather than on every row.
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
      // Sizing the list by the row count avoids regrowing it while filling.
      final List<ChatMsgDisplayModel> _result = new ArrayList<ChatMsgDisplayModel>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns an
      // empty list.
      while(_cursor.moveToNext()) {
        final ChatMsgEntity _item;
        // a row whose columns are all null yields a display model without a message
        final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSessionKey) && _cursor.isNull(_cursorIndexOfSessionType) && _cursor.isNull(_cursorIndexOfOwnId) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfTargetUid) && _cursor.isNull(_cursorIndexOfSenderUid) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfSubType) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfReportTargetUser) && _cursor.isNull(_cursorIndexOfReportTime) && _cursor.isNull(_cursorIndexOfReportReason) && _cursor.isNull(_cursorIndexOfReportResult) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfLang) && _cursor.isNull(_cursorIndexOfMsgStatus) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfFileNotUploaded) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfUriForLocalFile) && _cursor.isNull(_cursorIndexOfPathForLocalFile) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfSendStateTime) && _cursor.isNull(_cursorIndexOfContent);
        // Only a row with all 31 columns NULL takes this branch; a single non-null column, even
        // just id, produces a full entity.
        if (_tmpIsNull) {
          _item = null;
        } else {
          final long _tmpOwn_id;
          // own_id is read first because the ChatMsgEntity constructor takes it; every other field
          // is assigned after construction.
          _tmpOwn_id = _cursor.getLong(_cursorIndexOfOwnId);
          _item = new ChatMsgEntity(_tmpOwn_id);
          _item.id = _cursor.getLong(_cursorIndexOfId);
          // Text columns are tested with isNull so that NULL stays a Java null, whereas numeric
          // columns such as session_type below are read with getInt or getLong without that test.
          if (_cursor.isNull(_cursorIndexOfSessionKey)) {
            _item.sessionKey = null;
          } else {
            _item.sessionKey = _cursor.getString(_cursorIndexOfSessionKey);
          }
          // session_type, media_type, sub_type, num, width, height, lang and msg_status are read
          // as int, while ids and times are read as long, matching the entity's field types.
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
          // Any nonzero is_read value maps to true: 1 or 2 gives true and 0 gives false, which
          // reverses the 1/0 written by the adapters.
          _tmp = _cursor.getInt(_cursorIndexOfIsRead);
          _item.is_read = _tmp != 0;
          final int _tmp_1;
          // file_not_uploaded follows the same nonzero-means-true rule as is_read.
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
          // content is read back as raw bytes, the inverse of bindBlob in the adapters.
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _item.content = null;
          } else {
            _item.content = _cursor.getBlob(_cursorIndexOfContent);
          }
        }
        // A display model is added for every row, including all-null rows whose msg stays null, so
        // the list size always equals the row count.
        final ChatMsgDisplayModel _item_1 = new ChatMsgDisplayModel();
        _item_1.msg = _item;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing here frees the cursor whether the loop finishes or throws; the query itself stays
      // held until finalize.
      _cursor.close();
    }
  }
}
