/*
 * Provides one process-wide chat database handle and reports whether its file already existed.
 * getInstance builds the handle lazily under a class lock by calling buildDatabase. buildDatabase
 * registers the four version-step migrations and a DefaultProvider callback, and picks write-ahead
 * or truncate journaling from the device's RAM class. It then loads the concrete subclass named
 * after this class by reflection and initializes it with that configuration. The two DAO accessors
 * are abstract and are served by that subclass.
 */
package com.talvavia.weparty.model.storage.chat.db;

import android.app.ActivityManager;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.MutableLiveData;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.talvavia.weparty.WeApplication;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import app.compat.DefaultProvider;

import chat.store.ChatMsgDao;
import chat.store.ConversationDao;

public abstract class ChatDatabase extends RoomDatabase {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully initialized database
     * written inside the lock.
     */
    public static volatile ChatDatabase instance;

    public abstract ChatMsgDao chatMsgDao();


    public abstract ConversationDao conversationDao();

    /**
     * The four steps chain 1→2→3→4→5, each start equal to the previous end, so a stored file at
     * any version from 1 to 4 can be walked up to the current version 5.
     */
    public static final Migration MIGRATION_1_2 = new Migration1To2();

    public static final Migration MIGRATION_2_3 = new Migration2To3();

    public static final Migration MIGRATION_3_4 = new Migration3To4();

    public static final Migration MIGRATION_4_5 = new Migration4To5();

    /**
     * Posted true only by getInstance, and only when the database file is present right after the
     * build; nothing here ever posts false, so observers of a new install see no value.
     */
    public final MutableLiveData<Boolean> existingDatabase = new MutableLiveData<>();

    public static ChatDatabase getInstance() {
        // Double-checked locking
        if (instance == null) {
            synchronized (ChatDatabase.class) {
                if (instance == null) {
                    // buildDatabase throws IllegalArgumentException when WeApplication.instance is
                    // null, so the application object must be set before the first call.
                    instance = buildDatabase(WeApplication.instance);
                    if (WeApplication.instance.getApplicationContext().getDatabasePath("WePartyChatDatabase.db").exists()) {
                        // postValue hands the value to the main thread later, so observers receive
                        // it asynchronously rather than during this call.
                        instance.existingDatabase.postValue(true);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * build database instance
     *
     * @param context A context.
     * @return database instance
     */
    public static ChatDatabase buildDatabase(WeApplication context) {
        Migration[] migrations = new Migration[]{MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5};
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();

        List callbacks = new ArrayList<>();

        DefaultProvider provider = new DefaultProvider();
        callbacks.add(provider);

        HashSet<Integer> migrationVersions = new HashSet<>();
        for (Migration migration : migrations) {
            migrationVersions.add(migration.startVersion);
            migrationVersions.add(migration.endVersion);
        }

        migrationContainer.addMigrations(migrations);

        // The null check comes after the migration container is filled, but still before any
        // executor, open helper or configuration is created.
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // "activity" is the system service name for ActivityManager; if the lookup returns null,
        // the code treats the device as low-RAM and uses mode 2.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // 3 enables write-ahead logging; low-RAM devices fall back to mode 2
        int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        // The file name must stay equal to the one getInstance checks with getDatabasePath, or
        // existingDatabase stops describing this database.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "WePartyChatDatabase.db", openHelperFactory, migrationContainer,
                callbacks, false, journalMode == 3 ? JournalMode.WRITE_AHEAD_LOGGING : JournalMode.TRUNCATE,
                ioExecutor, ioExecutor, false, true, false, null);

        // Locate the generated implementation class by name
        String packageName = ChatDatabase.class.getPackage().getName();
        // The canonical name is needed to strip the package prefix, leaving only the simple or
        // nested class path.
        String canonicalName = ChatDatabase.class.getCanonicalName();
        // Example: package com.talvavia.weparty.model.storage.chat.db with class ChatDatabase gives
        // "ChatDatabase_Impl". A nested Outer.Inner would give "Outer_Inner_Impl".
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object implInstance;
        try {
            // Loads and initializes the class, then calls its no-argument constructor; the
            // subclass declares none, so its implicit public one is used.
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                    ChatDatabase.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + ChatDatabase.class.getCanonicalName() + ". "
                    + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + ChatDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + ChatDatabase.class.getCanonicalName());
        }
        ChatDatabase database = (ChatDatabase) implInstance;
        // Creates the open helper, applies the journal mode and checks auto-migration specs and
        // type converters (none here).
        // Mode 3 turns write-ahead logging on; mode 2, chosen for low-RAM devices, leaves it off.
        // Each converter a DAO needs must be provided, and every provided converter must be used.
        database.init(configuration);

        // Only configuration and init have run here; getInstance stores the result as the shared
        // instance.
        return database;
    }


}
