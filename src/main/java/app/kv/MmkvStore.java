/*
 * Typed key-value store over one named MMKV instance. The constructor initializes MMKV once for
 * the process and then opens the store for the given id and mode. put and get choose the MMKV call
 * from the Class argument, so a value must be read back with the same class it was written with.
 */
package app.kv;

import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.talvavia.weparty.WeApplication;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

//mmkv 存储
public final class MmkvStore {
    /**
     * Guards the one-time MMKV.initialize. The lock and the second check in the constructor stop
     * two threads from both initializing.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static String rootDir;
    public final MMKV mmkv;

    //id:kv 文件的名字
    public MmkvStore(WeApplication context, String id, int mode) {
        if (!initialized.get()) {
            synchronized (initialized) {
                if (!initialized.get()) {
                    rootDir = MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", new MmkvLibLoader(context), MMKVLogLevel.LevelInfo);
                    Log.i("MMKV", "mmkv root: " + rootDir);
                    rootDir = MMKV.initialize(context);
                    initialized.set(true);
                }
            }
        }
        // Runs on every construction, even when an earlier store has already done the
        // initialization.
        mmkv = MMKV.mmkvWithID(id, mode);
    }

    /**
     * Integer, Boolean, Float and Long go to their typed putters. A Date is stored as its epoch
     * millis, and a null Date removes the key. Any other class is saved as obj.toString(), so a
     * null obj of such a class throws NullPointerException.
     */
    public final void put(Object obj, String key, Class<?> type) {
        SharedPreferences.Editor editor = mmkv.edit();
        String ret;
        if (type != String.class) {
            if (type == Integer.class) {
                editor.putInt(key, (Integer) obj);
                return;
            } else if (type == Boolean.class) {
                editor.putBoolean(key, (Boolean) obj);
                return;
            } else if (type == Float.class) {
                editor.putFloat(key, (Float) obj);
                return;
            } else if (type == Long.class) {
                editor.putLong(key, (Long) obj);
                return;
            } else if (type == Date.class) {
                if (obj == null) {
                    mmkv.edit().remove(key);
                } else {
                    long time = ((Date) obj).getTime();
                    editor.putLong(key, time);
                }
                return;
            } else {
                ret = obj.toString();
            }
        } else {
            ret = (String) obj;
        }
        editor.putString(key, ret);
    }

    /**
     * The default is unboxed for Integer, Boolean, Float and Long, so a null default for those
     * types throws NullPointerException.
     */
    public final Object get(Object defaultValue, String key, Class<?> type) {
        if (type == String.class) {
            return mmkv.getString(key, (String) defaultValue);
        } else if (type == Integer.class) {
            return mmkv.getInt(key, (Integer) defaultValue);
        } else if (type == Boolean.class) {
            return mmkv.getBoolean(key, (Boolean) defaultValue);
        } else if (type == Float.class) {
            return mmkv.getFloat(key, (Float) defaultValue);
        } else if (type == Long.class) {
            return mmkv.getLong(key, (Long) defaultValue);
        } else if (type == Date.class) {
            // A missing key reads as 0, so a stored epoch of 0 also returns the default. A stored
            // 1000 returns new Date(1000).
            long time = mmkv.getLong(key, 0);
            if (time != 0) {
                return new Date(time);
            }
            return defaultValue;
        } else {
            // Other classes come back as the stored string, or null when the key is absent; the
            // default is not used.
            return mmkv.getString(key, null);
        }
    }
}
