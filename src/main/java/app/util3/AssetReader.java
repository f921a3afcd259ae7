/*
 * Reads a text asset line by line into a list, with line terminators dropped by readLine. On any
 * failure it logs the error and returns the lines read so far, so callers get a list that may be
 * partial or empty but is never null.
 */
package app.util3;

import android.content.res.Resources;

import app.svga.audio.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class AssetReader {

    public static ArrayList readAssetLines(Resources res, String fileName) {
        ArrayList list = new ArrayList();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(res.getAssets().open(fileName)));

            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }

            // Closing and nulling here lets the finally block skip a second close after a
            // successful read.
            reader.close();
            reader = null;
        } catch (Throwable e) {
            e.printStackTrace();
            AppUtils.logError(e);
        } finally {
            // The reader is still non-null here only when reading failed partway.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }

        }

        return list;
    }
}
