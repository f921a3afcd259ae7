package com.talvavia.weparty.model.storage.chat.db;

/**
 * Adds both local file columns as nullable TEXT, matching the final schema.
 */
final class Migration4To5 extends m0.b_2 {
    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void a(p0.a_2 db) {
        db.h("ALTER TABLE chat_msg_table ADD COLUMN local_file_uri TEXT");
        db.h("ALTER TABLE chat_msg_table ADD COLUMN local_file_path TEXT");
    }
}
