package com.talvavia.weparty.model.storage.chat.db;

import android.app.ActivityManager;

import androidx.lifecycle.m_2;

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

import app.callbacks.d_2;
import app.callbacks.f_2;
import app.callbacks.q_2;
import app.callbacks.u_2;

import app.compat.DefaultProvider;

import chat.store.ChatMsgDao;
import chat.store.ConversationDao;

import p0.c_2;

/**
 * Chat store entry point. getInstance builds one shared instance, and the abstract DAO accessors
 * are supplied by ChatDatabase_Impl, which buildDatabase loads by name.
 */
public abstract class ChatDatabase extends q_2 {

    public static ChatDatabase instance;

    public abstract ChatMsgDao chatMsgDao();


    public abstract ConversationDao conversationDao();

    public static final m0.b_2 MIGRATION_1_2 = new Migration1To2();

    public static final m0.b_2 MIGRATION_2_3 = new Migration2To3();

    public static final m0.b_2 MIGRATION_3_4 = new Migration3To4();

    public static final m0.b_2 MIGRATION_4_5 = new Migration4To5();

    /**
     * Set to true only when the database file already exists at the first getInstance call.
     * Otherwise it is left unset, not set to false.
     */
    public final m_2<Boolean> existingDatabase = new m_2<>();

    public static ChatDatabase getInstance() {
        // Double-checked locking
        if (instance == null) {
            synchronized (ChatDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(WeApplication.instance);
                    // The file check runs only inside the locked first-build branch, so it is made
                    // once per process.
                    if (WeApplication.instance.getApplicationContext().getDatabasePath("WePartyChatDatabase.db").exists()) {
                        instance.existingDatabase.i(true);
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
        // These must chain every version from 1 to 5. A new schema version needs a migration here
        // and matching changes in ChatDatabase_Impl's create statements and table check.
        m0.b_2[] migrations = new m0.b_2[]{MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5};
        q_2.b_2 migrationContainer = new q_2.b_2();

        List callbacks = new ArrayList<>();

        DefaultProvider provider = new DefaultProvider();
        callbacks.add(provider);

        HashSet<Integer> migrationVersions = new HashSet<>();
        for (m0.b_2 migration : migrations) {
            migrationVersions.add(migration.a);
            migrationVersions.add(migration.b);
        }

        migrationContainer.a(migrations);

        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioExecutor = h.a_2.c;
        c_2 openHelperFactory = new c_2();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // 3 enables write-ahead logging; low-RAM devices fall back to mode 2
        int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        f_2 configuration = new f_2(context, "WePartyChatDatabase.db", openHelperFactory, migrationContainer,
                callbacks, journalMode, ioExecutor, ioExecutor);

        // Locate the generated implementation class by name
        String packageName = ChatDatabase.class.getPackage().getName();
        String canonicalName = ChatDatabase.class.getCanonicalName();
        // Example: package com.talvavia.weparty.model.storage.chat.db with class ChatDatabase gives
        // "ChatDatabase_Impl". A nested Outer.Inner would give "Outer_Inner_Impl".
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object implInstance;
        // Renaming this class or its implementation breaks this lookup at runtime, not at compile
        // time.
        try {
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
        database.c = database.e(configuration);

        // Each required auto-migration spec must match a provided spec by type. The scan runs from
        // the end, so a later provided spec wins. g() returns an empty set here, so this loop
        // never runs.
        Set<Class<? extends m0.a_2>> requiredSpecs = database.g();
        BitSet usedSpecs = new BitSet();
        List<?> autoMigrationSpecs = configuration.g;
        for (Class<? extends m0.a_2> specClass : requiredSpecs) {
            int foundIndex = -1;
            for (int i = autoMigrationSpecs.size() - 1; i >= 0; i--) {
                if (specClass.isAssignableFrom(autoMigrationSpecs.get(i).getClass())) {
                    usedSpecs.set(i);
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex < 0) {
                throw new IllegalArgumentException("A required auto migration spec (" + specClass.getCanonicalName()
                        + ") is missing in the database configuration.");
            }
            database.g.put(specClass, (m0.a_2) autoMigrationSpecs.get(foundIndex));
        }
        // Any provided spec not claimed above is rejected, so extra specs fail when the database
        // is built rather than later.
        for (int i = autoMigrationSpecs.size() - 1; i >= 0; i--) {
            if (!usedSpecs.get(i)) {
                throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
            }
        }

        // Migrations from f() are added only if none is registered under the same migration.a key,
        // so the four passed above take precedence. f() returns an empty list here.
        for (m0.b_2 migration : (List<m0.b_2>) database.f()) {
            q_2.b_2 container = configuration.d;
            if (!Collections.unmodifiableMap(container.a).containsKey(migration.a)) {
                container.a(migration);
            }
        }

        u_2 wrappedHelper = (u_2) q_2.m(u_2.class, database.c);
        if (wrappedHelper != null) {
            wrappedHelper.a = configuration;
        }
        if (q_2.m(d_2.class, database.c) != null) {
            throw new NullPointerException();
        }
        // Mode 3 turns write-ahead logging on; mode 2, chosen for low-RAM devices, leaves it off.
        boolean writeAheadLogging = configuration.h == 3;
        database.c.setWriteAheadLoggingEnabled(writeAheadLogging);
        database.f = configuration.e;
        database.b = configuration.i;
        new ArrayDeque<>();
        database.e = false;

        // Each converter a DAO needs must be provided, and every provided converter must be used.
        // h() lists none for either DAO, so any provided converter fails the second loop.
        Map<Class<?>, List<Class<?>>> requiredConverters = database.h();
        BitSet usedConverters = new BitSet();
        List<Object> providedConverters = configuration.f;
        for (Map.Entry<Class<?>, List<Class<?>>> entry : requiredConverters.entrySet()) {
            Class<?> daoClass = entry.getKey();
            for (Class<?> converterClass : entry.getValue()) {
                int index = providedConverters.size() - 1;
                while (true) {
                    if (index < 0) {
                        index = -1;
                        break;
                    }
                    if (converterClass.isAssignableFrom(providedConverters.get(index).getClass())) {
                        usedConverters.set(index);
                        break;
                    }
                    index--;
                }
                if (index < 0) {
                    throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                            + daoClass.getCanonicalName() + " is missing in the database configuration.");
                }
                database.j.put(converterClass, providedConverters.get(index));
            }
        }
        for (int i = providedConverters.size() - 1; i >= 0; i--) {
            if (!usedConverters.get(i)) {
                Object converter = providedConverters.get(i);
                throw new IllegalArgumentException("Unexpected type converter " + converter
                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
            }
        }

        return database;
    }


}
