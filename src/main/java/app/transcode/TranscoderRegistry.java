/*
 * Finds the transcoder that turns a resource class into a requested class, using a list of
 * registered entries. Both lookups first short-circuit when the requested class is a supertype of
 * the source. They then scan the entries in order for one whose source class covers the request
 * and whose output fits the requested class.
 */
package app.transcode;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * 连接Z和R的注册
 */
public final class TranscoderRegistry {
    public final ArrayList<Entry<?, ?>> entries = new ArrayList<>();

    public static final class Entry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(Class<Z> sourceClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }

    public final synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            Class<Z> sourceClass,
            Class<R> transcodedClass) {
        // No conversion is needed in this case. Asking for Object from Bitmap returns
        // UnitTranscoder, which hands the resource back unchanged.
        if (transcodedClass.isAssignableFrom(sourceClass)) {
            return (ResourceTranscoder<Z, R>) (ResourceTranscoder) UnitTranscoder.get();
        }
        // The first matching entry wins, so registration order decides between overlapping
        // entries. If nothing matches, IllegalArgumentException is thrown.
        for (Entry<?, ?> entry : entries) {
            if (entry.sourceClass.isAssignableFrom(sourceClass)
                    && transcodedClass.isAssignableFrom(entry.resourceClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + sourceClass + " to " + transcodedClass);
    }

    public final synchronized ArrayList<Class<?>> getTranscodeTargets(
            Class<?> resourceClass,
            Class<?> transcodeClass) {
        ArrayList<Class<?>> transcodedClasses = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodedClasses.add(transcodeClass);
            return transcodedClasses;
        }
        for (Entry<?, ?> entry : entries) {
            if (entry.sourceClass.isAssignableFrom(resourceClass)
                    && transcodeClass.isAssignableFrom(entry.resourceClass)) {
                // The requested class, not the entry's output class, is added once for each
                // matching entry, so two matches give a two-item list.
                transcodedClasses.add(transcodeClass);
            }
        }
        return transcodedClasses;
    }
}
