/*
 * Upgrades version 4 to 5, the current schema, by adding nullable TEXT columns local_file_uri and
 * local_file_path to chat_msg_table.
 */
package com.talvavia.weparty.model.storage.chat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN local_file_uri TEXT");
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN local_file_path TEXT");
    }
}
