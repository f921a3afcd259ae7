/*
 * Creates a destination for a new photo and returns its Uri, plus a File when one exists. Above
 * Android P it inserts a MediaStore image row under DCIM/WeParty and returns that content Uri with
 * a null file. On older versions it builds a file path under DCIM/WeParty or an app storage
 * fallback, then exposes it through a FileProvider Uri from API 24, or a plain file Uri before
 * that. createImageOutput returns null when no Uri results or when anything throws.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.talvavia.weparty.WeApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.text2.StringUtils;

public final class PhotoFiles {


    public static PhotoResult createImageOutput(ContextWrapper context, String ext){
        try {
            Uri uri;
            File photoFile = null;
            // SDK_INT above P means API 29 and later, which use the MediaStore insert instead of a
            // direct file path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                String targetExt = ext == null ? ".jpg" : ext;
                // For example, IMG_yyyyMMdd_HHmmss.jpg, formatted in the default locale, with the
                // extension defaulting to .jpg.
                String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + targetExt;
                uri = insertImageUri(fileName);
            } else {
                File imageFile = createImageFile(ext == null ? ".jpg" : ext);
                if (imageFile == null) {
                    return null;
                }
                photoFile = imageFile;
                uri = getUriForFile(context, photoFile);
            }
            if (uri == null) {
                return null;
            }
            // On the MediaStore branch file is null, so callers must write through uri there.
            return new PhotoResult(uri, photoFile);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the directory may be created here; the photo file itself is not created, and only its
     * path is built.
     */
    public static File createImageFile(String ext) {
        File photoFile = null;
        File targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if(targetDir == null){
            targetDir = new File(Environment.getExternalStorageDirectory(),solver.StringUtils.appendBoth(new StringBuilder(), File.separator,"DCIM"));
        }
        // If DCIM is not a directory and cannot be made, the app's external files dir is tried,
        // then the internal files dir, then a fixed /data/data/<package>/cache path.
        if (!targetDir.isDirectory()) {
            //not a directory
            if(!targetDir.mkdirs()){
                targetDir = WeApplication.instance.getExternalFilesDir(null);
                if (targetDir == null || !targetDir.exists()) {
                    targetDir = WeApplication.instance.getFilesDir();
                    if (targetDir == null || !targetDir.exists()) {
                        targetDir = WeApplication.instance.getFilesDir();
                        if (targetDir == null || !targetDir.exists()) {
                            String cacheDir = File.separator + "data" + File.separator
                                    + "data" + File.separator + WeApplication.instance.getPackageName() + File.separator + "cache" + File.separator;
                            targetDir = new File(cacheDir);
                            if (!targetDir.exists()) {
                                targetDir.mkdirs();
                            }
                        }
                    }
                }
            }
        }else{
            // Only an existing DCIM directory gets the WeParty subfolder; the fallback directories
            // are used as they are.
            targetDir = new File(targetDir,"WeParty");
            if(!targetDir.exists()){
                targetDir.mkdirs();
            }
        }
        // The extension is appended as given, so it must include the dot; for example, ".png"
        // gives WeParty_<millis>.png.
        String fileName = "WeParty_" + System.currentTimeMillis() + ext;
        try {
            photoFile = new File(targetDir, fileName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return photoFile;
    }

    public static Uri getUriForFile(ContextWrapper context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the app, or
            // FileProvider.getUriForFile throws.
            return FileProvider.getUriForFile(context, "com.wejoy.weparty.wpcamerafileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri insertImageUri(String fileName) {
        ContentValues values = new ContentValues();
        // These keys are the MediaStore column names for display name, MIME type and relative
        // path.
        values.put("_display_name", fileName);
        values.put("mime_type", "image/JPEG");
        values.put("relative_path", "DCIM" + File.separator + "WeParty");
        ContentResolver cr = WeApplication.instance.getContentResolver();
        // Internal storage is the default, and external is used only when the external storage
        // state equals "mounted".
        Uri contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        if (StringUtils.equalsNullable("mounted", Environment.getExternalStorageState())) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        // A null from insert makes createImageOutput return null.
        return cr.insert(contentUri, values);
    }

    /**
     * Immutable pair of the output Uri and its backing File, where file is null for MediaStore
     * entries.
     */
    public static final class PhotoResult {
        public final Uri uri;
        public final File file;

        public PhotoResult(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }
    }
}
