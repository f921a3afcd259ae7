package app.file;

import android.net.Uri;

/**
 * A reference to one file, by its content Uri and its path.
 */
public final class FileRef {
    public final Uri uri;
    public final String path;

    public FileRef(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
