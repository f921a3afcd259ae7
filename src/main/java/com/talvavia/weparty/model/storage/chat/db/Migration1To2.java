/*
 * Upgrades the chat schema from version 1 to 2 by adding four nullable TEXT report columns to
 * chat_msg_table, matching the type and nullability onValidateSchema expects for them.
 */
package com.talvavia.weparty.model.storage.chat.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN report_target_user TEXT");
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN report_time TEXT");
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN report_reason TEXT");
        db.execSQL("ALTER TABLE chat_msg_table ADD COLUMN report_result TEXT");
    }
}
