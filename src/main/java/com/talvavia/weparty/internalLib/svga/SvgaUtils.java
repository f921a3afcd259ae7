/*
 * Turns an SVGA name into a loadable path, trying three places in order: a file in the local
 * assets directory, a bundled asset under "svga/", and finally the SVGA download directory. Also
 * provides two byte helpers: one inflates zlib data in 2048-byte chunks, and one reads a file
 * stream to the end. Both return null when any error is thrown.
 */
package com.talvavia.weparty.internalLib.svga;

import app.svga.audio.SvgaMovie;
import app.storage2.StoragePaths;

import android.text.TextUtils;


import com.talvavia.weparty.WeApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;

import solver.StringUtils;

public final class SvgaUtils {
    /**
     * For "a/b.svga": if assetsDir plus "a/b.svga" is an existing regular file, that path is
     * returned. Otherwise a non-empty asset listing of "svga/b.svga" returns "svga/b.svga", and
     * failing that, svgaDir plus "b.svga". A directory with the full name does not count.
     */
    public static String getSvgaPath(String svgaName) {
        // Prefer an existing local file
        String assetsDir = StoragePaths.assetsDir;
        File file = new File(StringUtils.appendBoth(new StringBuilder(), assetsDir, svgaName));

        if (file.exists()) {
            if (file.isFile()) {
                return StringUtils.concat(assetsDir, svgaName);
            }
        }

        // Only the part after the last '/' is used: "a/b.svga" gives "b.svga". A name without '/'
        // is used whole.
        String fileName = "";
        if (!TextUtils.isEmpty(svgaName)) {
            int lastIndex = svgaName.lastIndexOf("/");
            if (lastIndex >= 0) {
                fileName = svgaName.substring(lastIndex + 1);
            } else {
                fileName = svgaName;
            }
        }

        boolean fromAssets = false;
        try {
            // An IOException from the asset listing leaves fromAssets false, so the download
            // directory path is used.
            fromAssets = WeApplication.instance.getAssets().list("svga/" + fileName).length > 0;
        } catch (IOException ignored) {
        }

        if (fromAssets) {
            return StringUtils.concat("svga/", fileName);
        } else {
            return StringUtils.appendBoth(new StringBuilder(), StoragePaths.svgaDir, fileName);
        }
    }

    public static final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Inflater with default settings expects zlib-wrapped data. inflate returns 0 at the end, and
     * also when it needs more input or a dictionary, so truncated data yields whatever was
     * inflated so far. end() in finally releases the inflater's native memory on both paths.
     */
    public static final byte[] inflateBytes(byte[] inData) {
        Inflater inflater = new Inflater();
        byte out[] = null;
        inflater.setInput(inData, 0, inData.length);
        byte[] buff = new byte[2048];
        ByteArrayOutputStream o = new ByteArrayOutputStream();

        try {
            while (true) {
                int i = inflater.inflate(buff, 0, buff.length);
                if (i <= 0) {
                    break;
                }
                o.write(buff, 0, i);
            }

            out = o.toByteArray();
            return out;
        } catch (Throwable ignored) {
        } finally {
            inflater.end();
            try {
                o.close();
            } catch (Throwable ignored) {
            }

        }

        return null;
    }


    /**
     * Reads until read returns 0 or less, where -1 means end of stream. Any throwable makes the
     * result null. The input stream is not closed here, so the caller owns it. The method is
     * synchronized on the class, so calls run one at a time.
     */
    public static synchronized byte[] readStream(FileInputStream inputStream) {
        byte[] data = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        Object result;
        try {
            byte[] buffer = new byte[2048];

            while (true) {
                int size = inputStream.read(buffer, 0, buffer.length);
                if (size <= 0) {
                    data = os.toByteArray();
                    break;
                }

                os.write(buffer, 0, size);
            }

            return data;
        } catch (Throwable ignored) {
            result = null;
        } finally {
            try {
                os.close();
            } catch (Throwable ignored) {
            }

        }

        return (byte[]) result;
    }

    public interface SvgaLoadListener {
        void onLoaded(SvgaMovie result);
    }
}
