/*
 * Lazily created singleton holding the MmkvStore named WeParty from MmkvCache. getInstance checks
 * again under the class lock so that only one holder is built.
 */
package app.storage;

import app.kv.MmkvStore;

public final class StoreHolder {
    public static StoreHolder instance;
    public final MmkvStore store;

    public StoreHolder() {
        store = MmkvCache.getStore("WeParty");
    }

    public static StoreHolder getInstance() {
        if (instance == null) {
            synchronized (StoreHolder.class) {
                if (instance == null) {
                    instance = new StoreHolder();
                }
            }
        }
        return instance;
    }
}
