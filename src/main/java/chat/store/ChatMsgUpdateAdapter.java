/*
 * Binds a ChatMsgEntity to an UPDATE OR ABORT that overwrites every column of the chat_msg_table
 * row with a matching id. bind fills the 31 SET values in column order, then binds id again for
 * the WHERE clause, 32 parameters in all. ChatMsgUpdateTask acquires this adapter's statement,
 * binds an entity and runs it with executeUpdateDelete inside a transaction.
 */
package chat.store;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChatMsgUpdateAdapter extends EntityInsertionAdapter {
  public ChatMsgUpdateAdapter(ChatDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // The row is found by id, and SET id writes the same value back, so the key does not change.
    // There is no nullif here, so id 0 targets only a row stored with id 0 and otherwise updates
    // nothing. If the new values break a constraint, OR ABORT fails the statement and undoes it.
    return "UPDATE OR ABORT `chat_msg_table` SET `id` = ?,`sessionKey` = ?,`session_type` = ?,`own_id` = ?,`session_id` = ?,`target_uid` = ?,`sender_uid` = ?,`time` = ?,`media_type` = ?,`sub_type` = ?,`url` = ?,`num` = ?,`text` = ?,`width` = ?,`height` = ?,`report_target_user` = ?,`report_time` = ?,`report_reason` = ?,`report_result` = ?,`title` = ?,`body` = ?,`lang` = ?,`msg_status` = ?,`is_read` = ?,`file_not_uploaded` = ?,`local_path` = ?,`local_file_uri` = ?,`local_file_path` = ?,`send_time` = ?,`send_state_time` = ?,`content` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object obj) {
    final ChatMsgEntity value = (ChatMsgEntity) obj;
    // Indexes 1 to 31 follow the SET list order; adding a column to the SET clause shifts the
    // WHERE parameter, which must then move from 32.
    statement.bindLong(1, value.id);
    // Every column is overwritten, so a null field replaces whatever the row held; for example, a
    // null url erases a stored url, and a partly filled entity loses data.
    if (value.sessionKey == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.sessionKey);
    }
    statement.bindLong(3, value.session_type);
    statement.bindLong(4, value.own_id);
    statement.bindLong(5, value.session_id);
    statement.bindLong(6, value.target_uid);
    statement.bindLong(7, value.sender_uid);
    statement.bindLong(8, value.time);
    statement.bindLong(9, value.media_type);
    statement.bindLong(10, value.sub_type);
    if (value.url == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, value.url);
    }
    statement.bindLong(12, value.num);
    if (value.text == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, value.text);
    }
    statement.bindLong(14, value.width);
    statement.bindLong(15, value.height);
    if (value.reportTargetUser == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, value.reportTargetUser);
    }
    if (value.reportTime == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, value.reportTime);
    }
    if (value.reportReason == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, value.reportReason);
    }
    if (value.reportResult == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, value.reportResult);
    }
    if (value.title == null) {
      statement.bindNull(20);
    } else {
      statement.bindString(20, value.title);
    }
    if (value.body == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, value.body);
    }
    statement.bindLong(22, value.lang);
    statement.bindLong(23, value.msg_status);
    // true binds as 1 and false as 0, the same encoding the insert adapters use.
    final Integer tmp = value.is_read ? 1 : 0;
    statement.bindLong(24, tmp);
    final Integer tmp_1 = value.file_not_uploaded ? 1 : 0;
    statement.bindLong(25, tmp_1);
    if (value.local_path == null) {
      statement.bindNull(26);
    } else {
      statement.bindString(26, value.local_path);
    }
    if (value.uriForLocalFile == null) {
      statement.bindNull(27);
    } else {
      statement.bindString(27, value.uriForLocalFile);
    }
    if (value.pathForLocalFile == null) {
      statement.bindNull(28);
    } else {
      statement.bindString(28, value.pathForLocalFile);
    }
    statement.bindLong(29, value.sendTime);
    statement.bindLong(30, value.sendStateTime);
    if (value.content == null) {
      statement.bindNull(31);
    } else {
      statement.bindBlob(31, value.content);
    }
    // WHERE `id` = ?
    statement.bindLong(32, value.id);
  }
}
