/*
 * Implements ConversationDao over a Room database for conversation_table rows, which are keyed by
 * own_id and sessionKey. The read-time update, the two single-row lookups and saveConversation
 * each assert that they are off the main thread and then run directly against the database. The
 * two list queries and the batch insert instead prepare their query or arguments up front and
 * return a Single or Completable, whose task runs only when subscribed. Every method shares the
 * one database held by the store, along with the adapters and the read-time statement that the
 * constructor creates against it. Both single-row lookups map cursor columns by name into a
 * ConversationEntity and wrap it in a ConversationDisplayModel.
 */
package chat.store;

import android.database.Cursor;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import io.reactivex.Completable;
import io.reactivex.Single;

public final class ConversationStore implements ConversationDao {
   /**
    * Room database used by every query, transaction and helper in this class; the constructor
    * receives it as a ChatDatabase.
    */
   public final RoomDatabase database;
   /**
    * Used by saveConversation to write a single entity inside its own transaction.
    */
   public final ConversationInsertAdapter insertAdapter;
   public final ConversationUpdateAdapter updateAdapter;
   /**
    * Shared prepared statement for updateLastReadTime, acquired and released on each call so one
    * compiled statement is reused.
    */
   public final ConversationReadUpdateStatement updateStatement;

   @Override
   public final int updateLastReadTime(long ownId, String sessionKey, long readTime) {
      // Throws when called on the main thread, so callers must run this from a background thread.
      this.database.assertNotMainThread();
      SharedSQLiteStatement statement = this.updateStatement;
      SupportSQLiteStatement boundStatement = statement.acquire();
      // Binds six placeholders in order: the read time first, fixed values at positions 2 to 4,
      // then the owner id and the session key.
      boundStatement.bindLong(1, readTime);
      boundStatement.bindLong(2, 0L);
      boundStatement.bindString(3, "");
      boundStatement.bindLong(4, 0L);
      boundStatement.bindLong(5, ownId);
      if (sessionKey == null) {
         boundStatement.bindNull(6);
      } else {
         boundStatement.bindString(6, sessionKey);
      }

      // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the change back.
      this.database.beginTransaction();

      int updatedRows;
      try {
         updatedRows = boundStatement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Releasing in finally hands the statement back to its shared holder on every path,
         // including a failed update.
         statement.release(boundStatement);
      }

      // Count of rows changed, zero when nothing was updated.
      return updatedRows;
   }

   @Override
   public final Single<List<ConversationDisplayModel>> observeConversationsByType(long ownId, Set sessionKeys) {
      StringBuilder sql = new StringBuilder();
      sql.append("SELECT * FROM conversation_table where own_id = ? and sessionKey in (");
      // Emits one placeholder per key: for three keys the SQL ends in "in (?,?,?)", and the query
      // is acquired with 4 arguments, own_id at position 1 and the keys at 2, 3 and 4.
      int count = sessionKeys.size();

      int index;
      for(index = 0; index < count; ++index) {
         sql.append("?");
         // Commas go only between placeholders, so the last one is not followed by a comma.
         if (index < count - 1) {
            sql.append(",");
         }
      }

      // Newest sort_time comes first, and descending id breaks ties so that rows with equal
      // sort_time keep a stable order.
      sql.append(") order by sort_time desc, id desc");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), count + 1);
      query.bindLong(1, ownId);
      // Session key placeholders start after the own_id argument
      index = 2;
      Iterator iterator = sessionKeys.iterator();

      // Keys are bound in the set's iteration order; because they are matched only through IN,
      // that order does not change which rows come back.
      while(iterator.hasNext()) {
         String sessionKey = (String)iterator.next();
         if (sessionKey == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, sessionKey);
         }

         ++index;
      }

      // The query is built now but runs only when the Single is subscribed, inside
      // ConversationQueryTask.
      ConversationQueryTask task = new ConversationQueryTask(this, query);
      return Single.fromCallable(task);
   }

   @Override
   public final ConversationDisplayModel getConversation(long ownId) {
      // Picks the owner's conversation with the latest last_read_time, returning at most one row.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from conversation_table where own_id = ? order by last_read_time DESC limit 1", 1);
      query.bindLong(1, ownId);
      this.database.assertNotMainThread();
      // Unlike getConversationBySessionKey, this read runs without an explicit transaction.
      Cursor cursor = this.database.query(query);
      ConversationDisplayModel model;
      try {
         // Indices are looked up by column name, so a missing column throws rather than reading
         // the wrong field.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int ownIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "own_id");
         int sessionKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionKey");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
         int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
         int lastReadTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_read_time");
         int draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
         int draftUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft_update_time");
         int sortTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_time");
         // With no row, both entity and model stay null and the method returns null.
         boolean hasRow = cursor.moveToFirst();
         ConversationEntity entity = null;
         model = null;
         if (hasRow) {
            // An entity is built unless every column is null; in that case a model is still
            // created, wrapping a null entity.
            if (!cursor.isNull(idIndex) || !cursor.isNull(ownIdIndex) || !cursor.isNull(sessionKeyIndex) || !cursor.isNull(typeIndex) || !cursor.isNull(sessionIdIndex) || !cursor.isNull(lastReadTimeIndex) || !cursor.isNull(draftIndex) || !cursor.isNull(draftUpdateTimeIndex) || !cursor.isNull(sortTimeIndex)) {
               entity = new ConversationEntity();
               entity.id = cursor.getLong(idIndex);
               entity.own_id = cursor.getLong(ownIdIndex);
               if (cursor.isNull(sessionKeyIndex)) {
                  entity.sessionKey = null;
               } else {
                  entity.sessionKey = cursor.getString(sessionKeyIndex);
               }

               entity.type = cursor.getInt(typeIndex);
               entity.sessionId = cursor.getLong(sessionIdIndex);
               entity.lastReadTime = cursor.getLong(lastReadTimeIndex);
               if (cursor.isNull(draftIndex)) {
                  entity.draft = null;
               } else {
                  entity.draft = cursor.getString(draftIndex);
               }

               entity.draftUpdateTime = cursor.getLong(draftUpdateTimeIndex);
               entity.sortTime = cursor.getLong(sortTimeIndex);
            }

            model = new ConversationDisplayModel(entity);
         }
      } finally {
         // Cursor and query are released on every path, including a throw from a column lookup.
         cursor.close();
         query.release();
      }

      return model;
   }

   @Override
   public final Completable insertConversations(ConversationEntity... entities) {
      // Nothing is written until the Completable is subscribed; at that point
      // ConversationBatchUpdateTask runs with this store and the given entities.
      ConversationBatchUpdateTask task = new ConversationBatchUpdateTask(this, entities);
      return Completable.fromCallable(task);
   }

   @Override
   public final void saveConversation(ConversationEntity conversation) {
      this.database.assertNotMainThread();
      // If insert throws, the transaction ends without the success mark and is rolled back.
      this.database.beginTransaction();

      try {
         this.insertAdapter.insert(conversation);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public final ConversationDisplayModel getConversationBySessionKey(long ownId, String sessionKey) {
      // Exact match on owner and session key, and only the first matching row is mapped.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM conversation_table WHERE own_id = ? and sessionKey = ?", 2);
      query.bindLong(1, ownId);
      // A null key is bound as NULL, and because "sessionKey = NULL" is never true in SQL, a null
      // key always yields null.
      if (sessionKey == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, sessionKey);
      }

      this.database.assertNotMainThread();
      // The read is wrapped in a transaction that is marked successful only after mapping
      // finishes.
      this.database.beginTransaction();

      try {
         Cursor cursor = this.database.query(query);
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int ownIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "own_id");
            int sessionKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionKey");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int lastReadTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_read_time");
            int draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
            int draftUpdateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft_update_time");
            int sortTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_time");
            ConversationDisplayModel model;
            if (cursor.moveToFirst()) {
               ConversationEntity entity;
               // Same rule as getConversation: a row whose columns are all null yields a model
               // around a null entity, and no row yields null.
               if (cursor.isNull(idIndex) && cursor.isNull(ownIdIndex) && cursor.isNull(sessionKeyIndex) && cursor.isNull(typeIndex) && cursor.isNull(sessionIdIndex) && cursor.isNull(lastReadTimeIndex) && cursor.isNull(draftIndex) && cursor.isNull(draftUpdateTimeIndex) && cursor.isNull(sortTimeIndex)) {
                  entity = null;
               } else {
                  entity = new ConversationEntity();
                  entity.id = cursor.getLong(idIndex);
                  entity.own_id = cursor.getLong(ownIdIndex);
                  if (cursor.isNull(sessionKeyIndex)) {
                     entity.sessionKey = null;
                  } else {
                     entity.sessionKey = cursor.getString(sessionKeyIndex);
                  }

                  entity.type = cursor.getInt(typeIndex);
                  entity.sessionId = cursor.getLong(sessionIdIndex);
                  entity.lastReadTime = cursor.getLong(lastReadTimeIndex);
                  if (cursor.isNull(draftIndex)) {
                     entity.draft = null;
                  } else {
                     entity.draft = cursor.getString(draftIndex);
                  }

                  entity.draftUpdateTime = cursor.getLong(draftUpdateTimeIndex);
                  entity.sortTime = cursor.getLong(sortTimeIndex);
               }

               model = new ConversationDisplayModel(entity);
            } else {
               model = null;
            }

            this.database.setTransactionSuccessful();
            return model;
         } finally {
            cursor.close();
            query.release();
         }
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public final Single<List<ConversationDisplayModel>> observeConversation(long ownId) {
      // Lists only rows with a positive sort_time, newest first with id as the tiebreaker; the
      // query runs only on subscription.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM conversation_table where own_id = ? and sort_time > 0 order by sort_time desc, id desc", 1);
      query.bindLong(1, ownId);
      ConversationQueryTask task = new ConversationQueryTask(this, query);
      return Single.fromCallable(task);
   }

   /**
    * The adapters and the shared statement are created once, all bound to the same database.
    */
   public ConversationStore(ChatDatabase database) {
      this.database = database;
      this.insertAdapter = new ConversationInsertAdapter(database);
      this.updateAdapter = new ConversationUpdateAdapter(database);
      this.updateStatement = new ConversationReadUpdateStatement(database);
   }
}
