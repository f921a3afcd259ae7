/*
 * Upgrades version 2 to 3 by adding nullable title and body and a NOT NULL lang to chat_msg_table.
 * The default of 2 fills existing rows and must match the "2" onValidateSchema expects.
 */
package com.talvavia.weparty.model.storage.chat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN title TEXT");
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN body TEXT");
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN lang INTEGER NOT NULL DEFAULT 2");
    }
}
