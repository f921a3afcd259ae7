/*
 * Builds storage directory paths under a weparty folder in the app's external files storage and
 * creates temp files there.
 */
package app.storage2;

import app.svga.audio.AppUtils;

import java.io.File;

public final class StoragePaths {
    /**
     * Computed when the class loads, so AppUtils.app must already be set before any path here is
     * read.
     */
    public static final String rootDir = AppUtils.app.getExternalFilesDir(null).getAbsolutePath() + File.separator + "weparty" + File.separator;

    public static final String configDir = rootDir + "config" + File.separator;

    public static final String imgDir = rootDir + "img" + File.separator;

    public static final String recordDir = rootDir + "record" + File.separator;

    public static final String assetsDir = rootDir + "assets" + File.separator;

    public static final String svgaDir = rootDir + "svga" + File.separator;

    public static final String cacheDir = rootDir + "cache" + File.separator;

    public static File createTempFile(String path) {
        try {
            File dir = new File(path);
            dir.mkdirs();
            return File.createTempFile("temp_", "_" + System.currentTimeMillis(), dir);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure yields null instead of an exception.
            return null;
        }

    }
}
