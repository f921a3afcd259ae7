/*
 * Opens the chat database through ChatDatabase.getInstance on an RxJava io thread. One test opens
 * a missing file and the other a file hand-built with the version-1 schema. The tests check the
 * stored version, Room's identity hash, and that the old rows read back through the DAOs. Each
 * test starts and ends with the static ChatDatabase.instance cleared, closing any open database
 * first, so each getInstance call builds a new database object on whatever file is on disk.
 */
package com.talvavia.weparty.model.storage.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** The chat database as the app opens it (ChatDatabase.getInstance): a new file, and a version-1 file upgraded to 5. */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    /**
     * Runs the work on the io scheduler and blocks for its result, because Room by default rejects
     * queries on the main thread.
     */
    static <T> T onIo(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Before
    public void setUp() {
        // Drops any cached instance so getInstance opens the file again.
        ChatDatabase.instance = null;
    }

    @After
    public void tearDown() {
        // Null when the test already closed and cleared the instance itself.
        if (ChatDatabase.instance != null) {
            ChatDatabase.instance.close();
        }
        ChatDatabase.instance = null;
    }

    /** A new file gets the version-5 schema, Room's identity hash and passes its schema check on reopening. */
    @Test
    public void newFileOpensWithSchemaCheckPassing() {
        assertFalse(WeApplication.instance.getDatabasePath("WePartyChatDatabase.db").exists());
        // getWritableDatabase forces the open, and on a new file that runs the create step.
        int version = onIo(() -> ChatDatabase.getInstance().getOpenHelper().getWritableDatabase().getVersion());
        assertEquals(5, version);
        // Closed and cleared so the plain SQLite handle below works on the file and the next
        // getInstance reopens it.
        ChatDatabase.instance.close();
        ChatDatabase.instance = null;
        // Without the stored identity hash, reopening validates the created tables against the schema check.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(WeApplication.instance.getDatabasePath("WePartyChatDatabase.db").getPath(), null, 0);
        file.execSQL("DROP TABLE room_master_table");
        file.close();
        String hash = onIo(() -> {
            // Row 42 is where Room keeps the hash; the version-1 file in the next test sets up the
            // same row.
            Cursor c = ChatDatabase.getInstance().query("SELECT identity_hash FROM room_master_table WHERE id = 42", null);
            try {
                c.moveToFirst();
                return c.getString(0);
            } finally {
                c.close();
            }
        });
        // Must equal the hash Room generates for the current schema; any schema change alters it
        // and this check fails.
        assertEquals("748df41f568f6ec939b99ba37b190a8b", hash);
    }

    /** A version-1 file (before the report, title/body/lang, content and local-file columns) upgrades to 5 keeping its rows. */
    @Test
    public void version1FileUpgradesToVersion5KeepingRows() {
        // Built with plain SQLite before any getInstance, so Room meets an existing file and runs
        // its migrations rather than the create step.
        File file = WeApplication.instance.getDatabasePath("WePartyChatDatabase.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE `chat_msg_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionKey` TEXT, `session_type` INTEGER NOT NULL, `own_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `target_uid` INTEGER NOT NULL, `sender_uid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `media_type` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL, `url` TEXT, `num` INTEGER NOT NULL, `text` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `msg_status` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `file_not_uploaded` INTEGER NOT NULL, `local_path` TEXT, `send_time` INTEGER NOT NULL, `send_state_time` INTEGER NOT NULL)");
        v1.execSQL("CREATE INDEX `index_chat_msg_table_sessionKey` ON `chat_msg_table` (`sessionKey`)");
        v1.execSQL("CREATE INDEX `index_chat_msg_table_sessionKey_time` ON `chat_msg_table` (`sessionKey`, `time`)");
        v1.execSQL("CREATE INDEX `index_chat_msg_table_sessionKey_sender_uid_time` ON `chat_msg_table` (`sessionKey`, `sender_uid`, `time`)");
        v1.execSQL("CREATE TABLE `conversation_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `own_id` INTEGER NOT NULL, `sessionKey` TEXT, `type` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `last_read_time` INTEGER NOT NULL, `draft` TEXT, `draft_update_time` INTEGER NOT NULL, `sort_time` INTEGER NOT NULL)");
        v1.execSQL("CREATE UNIQUE INDEX `index_conversation_table_sessionKey` ON `conversation_table` (`sessionKey`)");
        v1.execSQL("CREATE INDEX `index_conversation_table_sort_time` ON `conversation_table` (`sort_time`)");
        // Room's bookkeeping table as the version-1 file has it, with row 42 holding that
        // version's hash.
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-1')");
        // One message for own_id 7 in session 0_8, with text hello; the row sets no lang, which
        // the upgrade has to supply.
        v1.execSQL("INSERT INTO chat_msg_table (sessionKey,session_type,own_id,session_id,target_uid,sender_uid,time,media_type,sub_type,num,text,width,height,msg_status,is_read,file_not_uploaded,send_time,send_state_time)"
                + " VALUES (?,0,7,8,7,8,1000,2,0,0,'hello',0,0,0,0,0,1000,1000)", new Object[]{"0_8"});
        v1.execSQL("INSERT INTO conversation_table (own_id,sessionKey,type,session_id,last_read_time,draft,draft_update_time,sort_time) VALUES (7,?,0,8,900,'draft',5,1000)",
                new Object[]{"0_8"});
        // setVersion writes SQLite's user_version, which Room reads as the file's version, so it
        // migrates from 1 to 5.
        v1.setVersion(1);
        v1.close();

        List<ChatMsgDisplayModel> msgs = onIo(() -> ChatDatabase.getInstance().chatMsgDao().listDisplayMessages(7, "0_8"));
        assertEquals(1, msgs.size());
        assertEquals("hello", msgs.get(0).msg.text);
        // The row never had a lang column; the value 2 comes from the upgrade.
        assertEquals(2, msgs.get(0).msg.lang);
        ConversationDisplayModel conversation = onIo(() -> ChatDatabase.getInstance().conversationDao().getConversationBySessionKey(7, "0_8"));
        assertNotNull(conversation);
        assertEquals("draft", conversation.conversation.draft);
        assertEquals(900, conversation.conversation.lastReadTime);
        // Read after the DAO calls, to check the stored version moved to 5.
        assertEquals(5, (int) onIo(() -> ChatDatabase.getInstance().getOpenHelper().getReadableDatabase().getVersion()));
    }
}
