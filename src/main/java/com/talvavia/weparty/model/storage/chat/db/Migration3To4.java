/*
 * Upgrades version 3 to 4 by adding the content BLOB column to chat_msg_table.
 */
package com.talvavia.weparty.model.storage.chat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.database.sqlite.SQLiteException;

final class Migration3To4 extends Migration {
    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        try {
            // If the column already exists, SQLite's duplicate-column error is swallowed so the
            // step still completes; any other SQLiteException is rethrown and aborts the
            // migration.
            db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN content Blob");
        }catch (SQLiteException e){
            e.printStackTrace();
            String msg = e.getMessage();
            if (msg.contains("duplicate column")){
                // 忽略“Duplicate column” exception
                return;
            }else {
                throw e;
            }
        }
    }
}
