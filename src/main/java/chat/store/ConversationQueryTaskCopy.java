/*
 * Maps each row of the cursor returned by dao.__db.j(query) into a ConversationDisplayModel around
 * a ConversationEntity, using the same columns as the RoomSQLiteQuery-based conversation query.
 * The s_2 query is released only in finalize, so call() leaves it usable for later runs. Calls on
 * dao.__db bracket the read. c() comes first, l() follows the last mapped row, and i() runs in the
 * outer finally, after the cursor has closed.
 */
package chat.store;

import android.database.Cursor;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.callbacks.s_2;
import androidx.room.util.CursorUtil;

public final class ConversationQueryTaskCopy implements Callable<List<ConversationDisplayModel>> {
  public final s_2 query;

  public final ConversationStore dao;

  public ConversationQueryTaskCopy(ConversationStore dao, s_2 query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * release() is deferred to finalization because call() keeps using the same query on every run.
   */
  @Override public final void finalize() {
    query.release();
  }

  /**
   * Yields one display model per row in cursor order, or an empty list when there are no rows.
   */
  @Override
  public List<ConversationDisplayModel> call() {
    // c() runs before the outer try, so if it throws, the i() in that finally is not reached.
    dao.__db.c();
    try {
      final Cursor cursor = dao.__db.j(query);
      try {
        // getColumnIndexOrThrow throws IllegalArgumentException for any name absent from the
        // result, which also skips l() below.
        final int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int own_idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "own_id");
        final int sessionKeyColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionKey");
        final int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int sessionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
        final int lastReadTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_read_time");
        final int draftColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
        final int draftUpdateTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft_update_time");
        final int sortTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_time");
        final List<ConversationDisplayModel> _result = new ArrayList<ConversationDisplayModel>(cursor.getCount());
        while(cursor.moveToNext()) {
          final ConversationEntity _tmpEntity;
          // A row whose columns are all null maps to no entity
          if (! (cursor.isNull(idColumnIndex) && cursor.isNull(own_idColumnIndex) && cursor.isNull(sessionKeyColumnIndex) && cursor.isNull(typeColumnIndex) && cursor.isNull(sessionIdColumnIndex) && cursor.isNull(lastReadTimeColumnIndex) && cursor.isNull(draftColumnIndex) && cursor.isNull(draftUpdateTimeColumnIndex) && cursor.isNull(sortTimeColumnIndex))) {
            // The entity is filled after its no-argument constructor. Numeric columns turn NULL
            // into 0, while sessionKey and draft keep NULL as null.
            _tmpEntity = new ConversationEntity();
            final long _tmpId;
            _tmpId = cursor.getLong(idColumnIndex);
            _tmpEntity.id = _tmpId;
            final long _tmpOwn_id;
            _tmpOwn_id = cursor.getLong(own_idColumnIndex);
            _tmpEntity.own_id = _tmpOwn_id;
            if (cursor.isNull(sessionKeyColumnIndex)) {
              _tmpEntity.sessionKey = null;
            } else {
              _tmpEntity.sessionKey = cursor.getString(sessionKeyColumnIndex);
            }
            final int _tmpType;
            _tmpType = cursor.getInt(typeColumnIndex);
            _tmpEntity.type = _tmpType;
            final long _tmpSessionId;
            _tmpSessionId = cursor.getLong(sessionIdColumnIndex);
            _tmpEntity.sessionId = _tmpSessionId;
            final long _tmpLastReadTime;
            _tmpLastReadTime = cursor.getLong(lastReadTimeColumnIndex);
            _tmpEntity.lastReadTime = _tmpLastReadTime;
            if (cursor.isNull(draftColumnIndex)) {
              _tmpEntity.draft = null;
            } else {
              _tmpEntity.draft = cursor.getString(draftColumnIndex);
            }
            final long _tmpDraftUpdateTime;
            _tmpDraftUpdateTime = cursor.getLong(draftUpdateTimeColumnIndex);
            _tmpEntity.draftUpdateTime = _tmpDraftUpdateTime;
            final long _tmpSortTime;
            _tmpSortTime = cursor.getLong(sortTimeColumnIndex);
            _tmpEntity.sortTime = _tmpSortTime;
          }  else  {
            _tmpEntity = null;
          }
          final ConversationDisplayModel _item;
          // Every row adds an item, so an all-null row gives a display model constructed with a
          // null entity.
          _item = new ConversationDisplayModel(_tmpEntity);
          _result.add(_item);
        }
        // Reached only when every row mapped without throwing; an exception anywhere above goes
        // straight to the finally blocks.
        dao.__db.l();
        return _result;
      } finally {
        cursor.close();
      }
    } finally {
      // Runs on every path once the outer try is entered, including after a cursor read throws.
      dao.__db.i();
    }
  }
}
