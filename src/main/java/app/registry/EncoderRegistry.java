/*
 * Looks up an encoder by data class from an ordered list of Entry pairs while holding the
 * registry's lock.
 */
package app.registry;

import java.util.ArrayList;

import com.bumptech.glide.load.Encoder;

public final class EncoderRegistry {
    public final ArrayList entries;

    public EncoderRegistry() {
        ArrayList arrayList = new ArrayList();
        this.entries = arrayList;
    }

    public final synchronized <Z> Encoder<Z> findEncoder(Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) this.entries.get(i);
            // The first entry whose dataClass equals or is a supertype of the requested class
            // wins, so list order decides; the method returns null when none match.
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public Entry(Class<T> cls, Encoder<T> byteEncoder) {
            this.dataClass = cls;
            this.encoder = byteEncoder;
        }
    }
}
