package com.talvavia.weparty.model.storage.chat.db;

/**
 * Adds four nullable report columns. They must stay TEXT and nullable to match the table check in
 * ChatDatabase_Impl.
 */
final class Migration1To2 extends m0.b_2 {
    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void a(p0.a_2 db) {
        db.h("ALTER TABLE chat_msg_table ADD COLUMN report_target_user TEXT");
        db.h("ALTER TABLE chat_msg_table ADD COLUMN report_time TEXT");
        db.h("ALTER TABLE chat_msg_table ADD COLUMN report_reason TEXT");
        db.h("ALTER TABLE chat_msg_table ADD COLUMN report_result TEXT");
    }
}
