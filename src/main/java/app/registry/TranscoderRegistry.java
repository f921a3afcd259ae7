/*
 * Keeps decoder entries in named buckets, remembers bucket names in order of first use, and
 * answers which resource classes can be produced from a data class. All methods lock on the
 * registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class TranscoderRegistry {
    public final HashMap entriesByKey;
    public final ArrayList keys;

    public TranscoderRegistry() {
        ArrayList arrayList = new ArrayList();
        this.entriesByKey = new HashMap();
        this.keys = arrayList;
    }

    /**
     * Registers the bucket name once and creates its list on first use; the returned list is the
     * stored one, so entries added to it are seen by later lookups.
     */
    public final synchronized List<Entry<?, ?>> getEntries(String str) {
        List<Entry<?, ?>> list;
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        List list2 = (List) this.entriesByKey.get(str);
        list = list2;
        if (list2 == null) {
            list = new ArrayList();
            this.entriesByKey.put(str, list);
        }
        return list;
    }

    public final synchronized ArrayList findResourceClasses(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        // Buckets are scanned in keys order, and each matching resource class is added only once.
        // For example, InputStream-to-Bitmap entries in two buckets, queried with InputStream and
        // Object, give [Bitmap].
        while (it.hasNext()) {
            List<Entry<?, ?>> list = (List) this.entriesByKey.get((String) it.next());
            if (list != null) {
                for (Entry entry : list) {
                    if (entry.dataClass.isAssignableFrom(cls)) {
                        Class resourceClass = entry.resourceClass;
                        if (cls2.isAssignableFrom(resourceClass) && !arrayList.contains(resourceClass)) {
                            arrayList.add(resourceClass);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    public static final class Entry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> transformer;

        public Entry(Class<T> cls, Class<R> cls2, ResourceDecoder<T, R> resourceDecoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.transformer = resourceDecoder;
        }
    }
}
