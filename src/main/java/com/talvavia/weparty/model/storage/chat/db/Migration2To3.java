package com.talvavia.weparty.model.storage.chat.db;

final class Migration2To3 extends m0.b_2 {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void a(p0.a_2 db) {
        db.h("ALTER TABLE chat_msg_table ADD COLUMN title TEXT");
        db.h("ALTER TABLE chat_msg_table ADD COLUMN body TEXT");
        // NOT NULL requires the DEFAULT so existing rows get 2. The table check expects the same
        // default.
        db.h("ALTER TABLE chat_msg_table ADD COLUMN lang INTEGER NOT NULL DEFAULT 2");
    }
}
