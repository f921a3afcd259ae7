/*
 * Caches Glide load paths keyed by the triple of data, resource and transcode classes. Writes are
 * synchronized on the ArrayMap because it is not thread-safe.
 */
package app.registry;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {
    public static final LoadPath<?, ?, ?> EMPTY;
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache;
    public final AtomicReference<MultiClassKey> lastRequest;

    static {
        // EMPTY is a LoadPath over Object whose single DecodePath has no decoders and uses a
        // UnitTranscoder; it is built once and shared.
        Class dataType = Object.class;
        Class resourceType = Object.class;
        Class transcodeType = Object.class;
        List decodePaths = Collections.emptyList();
        ResourceTranscoder transformation = UnitTranscoder.get();
        DecodePath singleDecodePath = new DecodePath<>(dataType, resourceType, transcodeType, decodePaths, transformation, null);
        Class dataType2 = Object.class;
        Class resourceType2 = Object.class;
        Class transcodeType2 = Object.class;
        List singleDecodePathList = Collections.singletonList(singleDecodePath);
        EMPTY = new LoadPath<>(dataType2, resourceType2, transcodeType2, singleDecodePathList, null);
    }

    public LoadPathCache() {
        ArrayMap arrayMap = new ArrayMap();
        this.lastRequest = new AtomicReference<>();
        this.cache = arrayMap;
    }

    public final void put(Class<?> cls, Class<?> cls2, Class<?> cls3, LoadPath<?, ?, ?> loadPath) {
        synchronized (this.cache) {
            ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> arrayMap = this.cache;
            // The key keeps the three classes in argument order, so the same classes in another
            // order form a different key.
            MultiClassKey multiClassKey = new MultiClassKey(cls, cls2, cls3);
            // A null path is stored as EMPTY, so a triple known to have no path is still present
            // in the map instead of looking uncached.
            if (loadPath == null) {
                loadPath = EMPTY;
            }
            arrayMap.put(multiClassKey, loadPath);
        }
    }
}
