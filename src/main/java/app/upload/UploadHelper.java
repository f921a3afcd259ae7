/*
 * Static helpers for picture uploads. preparePicture wraps the options in a one-item stream, runs
 * PictureProcessor in mode 0 and then a FragmentCallback step. That work is subscribed on the io
 * scheduler, and results are delivered on the main thread. PictureProcessor calls the other two
 * helpers, which copy the source content to a temporary file, store its path on the options and
 * check that file against the byte limit.
 */
package app.upload;

import android.net.Uri;

import app.callbacks.FragmentCallback;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.model.bean.upload.UploadOptions;
import app.svga.audio.AppUtils;
import app.net.error.HttpException;
import app.util3.FileUtils;
import app.storage2.StoragePaths;

import java.io.File;
import java.io.InputStream;

import scheduler.android.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;
public final class UploadHelper {

    public static void copyPictureToTempFile(UploadOptions options) throws Exception {
        // Copies only when no temporary path is stored, so a file prepared earlier is reused
        // rather than overwritten.
        if (AppUtils.isBlank(options.getFileUploadTempPath())) {
            File tmpFile = StoragePaths.createTempFile(StoragePaths.cacheDir);
            Uri uri = options.getFilePath();
            String desPath = tmpFile.getAbsolutePath();
            InputStream inputStream = null;
            try {
                inputStream = WeApplication.instance.getContentResolver().openInputStream(uri);
                // A copy failure is printed and rethrown; the path is recorded only after a
                // successful copy, so a failed copy leaves it blank.
                FileUtils.copyStreamToFile(inputStream, desPath);
            } catch (Throwable e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            options.setFileUploadTempPath(tmpFile.getAbsolutePath());
        }
    }


    public static void checkFileSize(UploadOptions options) throws HttpException {
        // A limit of 0 or less turns the check off, and a missing file passes; a limit of
        // 5,242,880 bytes with a 6,000,000-byte file fails with code 10005.
        if (options.getMaxFileSize() > 0) {
            File file = new File(options.getFileUploadTempPath());
            if (file.exists()) {
                if (file.length() > options.getMaxFileSize()) {
                    throw new HttpException(10005, "");
                }
            }
        }
    }

    public static Observable preparePicture(UploadOptions options) {
        Observable source = Observable.just(options);
        // The same options object is both the stream item and the processor's field, so the
        // temporary path and the dimensions end up on one object.
        PictureProcessor processor = new PictureProcessor(options, 0);
        return new ObservableMap<>(source, processor)
                .flatMap(new FragmentCallback(options, 7))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainScheduler());
    }

}
