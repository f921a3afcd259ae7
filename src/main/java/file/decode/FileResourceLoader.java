/*
 * Glide resource decoder that treats the source as a File and wraps it in a FileResource, without
 * reading the file's contents.
 */
package file.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public final class FileResourceLoader implements ResourceDecoder {
    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        File file = (File) source;
        return new FileResource(file);
    }

    @Override
    public final boolean handles(Object source, Options options) {
        File file = (File) source;
        // Accepts every source, but the cast above throws ClassCastException for anything that is
        // not a File.
        return true;
    }
}
