package file.decode;

import resource.ResourceHolder;

import files.FileResource;

import java.io.File;

import loading.EncodeOptions;
import loading.ResourceDecoder;

public final class FileResourceLoader implements ResourceDecoder {
    /**
     * Width, height and options are ignored, and the source is wrapped as-is; a non-File source
     * throws ClassCastException.
     */
    @Override
    public final ResourceHolder decode(Object source, int width, int height, EncodeOptions options) {
        File file = (File) source;
        return new FileResource(file);
    }

    @Override
    public final boolean canDecode(Object source, EncodeOptions options) {
        // The cast makes a non-File source throw instead of returning false.
        File file = (File) source;
        return true;
    }
}
