package chat.store;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

/**
 * Insert variant that silently skips a row breaking a table constraint, such as a duplicate key,
 * leaving the stored row as it was and raising no error.
 */
public final class ChatMsgInsertOrIgnoreAdapter extends l0.i_2 {
  public ChatMsgInsertOrIgnoreAdapter(ChatDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // nullif(?, 0) stores an id of 0 as NULL, so unsaved entities can carry id 0. The 31
    // placeholders follow the column list in order; adding a column means editing this list and
    // the bindings in e together.
    return "INSERT OR IGNORE INTO `chat_msg_table` (`id`,`sessionKey`,`session_type`,`own_id`,`session_id`,`target_uid`,`sender_uid`,`time`,`media_type`,`sub_type`,`url`,`num`,`text`,`width`,`height`,`report_target_user`,`report_time`,`report_reason`,`report_result`,`title`,`body`,`lang`,`msg_status`,`is_read`,`file_not_uploaded`,`local_path`,`local_file_uri`,`local_file_path`,`send_time`,`send_state_time`,`content`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(o0.e_2 statement, Object obj) {
    final ChatMsgEntity value = (ChatMsgEntity) obj;
    statement.s(1, value.id);
    // Nullable strings are checked first, and NULL is bound through its own call.
    if (value.sessionKey == null) {
      statement.D(2);
    } else {
      statement.d(2, value.sessionKey);
    }
    statement.s(3, value.session_type);
    statement.s(4, value.own_id);
    statement.s(5, value.session_id);
    statement.s(6, value.target_uid);
    statement.s(7, value.sender_uid);
    statement.s(8, value.time);
    statement.s(9, value.media_type);
    statement.s(10, value.sub_type);
    if (value.url == null) {
      statement.D(11);
    } else {
      statement.d(11, value.url);
    }
    statement.s(12, value.num);
    if (value.text == null) {
      statement.D(13);
    } else {
      statement.d(13, value.text);
    }
    statement.s(14, value.width);
    statement.s(15, value.height);
    if (value.reportTargetUser == null) {
      statement.D(16);
    } else {
      statement.d(16, value.reportTargetUser);
    }
    if (value.reportTime == null) {
      statement.D(17);
    } else {
      statement.d(17, value.reportTime);
    }
    if (value.reportReason == null) {
      statement.D(18);
    } else {
      statement.d(18, value.reportReason);
    }
    if (value.reportResult == null) {
      statement.D(19);
    } else {
      statement.d(19, value.reportResult);
    }
    if (value.title == null) {
      statement.D(20);
    } else {
      statement.d(20, value.title);
    }
    if (value.body == null) {
      statement.D(21);
    } else {
      statement.d(21, value.body);
    }
    statement.s(22, value.lang);
    statement.s(23, value.msg_status);
    // Booleans are stored as 1 or 0; the list reader treats any nonzero value as true.
    final Integer tmp = value.is_read ? 1 : 0;
    statement.s(24, tmp);
    final Integer tmp_1 = value.file_not_uploaded ? 1 : 0;
    statement.s(25, tmp_1);
    if (value.local_path == null) {
      statement.D(26);
    } else {
      statement.d(26, value.local_path);
    }
    if (value.uriForLocalFile == null) {
      statement.D(27);
    } else {
      statement.d(27, value.uriForLocalFile);
    }
    if (value.pathForLocalFile == null) {
      statement.D(28);
    } else {
      statement.d(28, value.pathForLocalFile);
    }
    statement.s(29, value.sendTime);
    statement.s(30, value.sendStateTime);
    if (value.content == null) {
      statement.D(31);
    } else {
      statement.v(31, value.content);
    }
  }
}
