/*
 * Single source that saves a remote image to the device's photo storage. It downloads the url to a
 * temp file under StoragePaths.imgDir, copies the file into the output that PhotoFiles creates for
 * fileName, requests a media scan and emits true. Every failure is emitted as an HttpException:
 * 500 when the temp file or the copy fails, and the download status otherwise.
 */
package app.storage;

import com.talvavia.weparty.WeApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.error.HttpException;
import app.svga.audio.AppUtils;
import app.storage2.StoragePaths;
import app.util3.FileUtils;
import app.util3.PhotoFiles;
import app.util4.Downloader;
import app.util4.StatusProgressCallback;


import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
public final class SaveImageTask implements SingleOnSubscribe<Boolean> {
    public final String url;
    public final String fileName;

    public SaveImageTask(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        File tempFile = StoragePaths.createTempFile(StoragePaths.imgDir);
        if (tempFile == null) {
            emitter.onError(new HttpException(500, "Create file failed."));
            return;
        }
        String filePath = tempFile.getAbsolutePath();
        // Starts at 500, so the result counts as failed unless StatusProgressCallback records 200.
        // The status is read as soon as download returns.
        AtomicInteger ok = new AtomicInteger(500);
        Downloader.download(new Downloader.DownloadRequest(this.url, filePath), true, new StatusProgressCallback(ok));
        int status = ok.get();
        if (status == 200) {
            boolean flag = true;
            try {
                PhotoFiles.PhotoResult output = PhotoFiles.createImageOutput(WeApplication.instance, fileName);
                OutputStream out = WeApplication.instance.getContentResolver().openOutputStream(output.uri);
                if (FileUtils.copyStream(new FileInputStream(tempFile), out)) {
                    //只有复制成功才调用刷新
                    try {
                        // A failed media scan is only logged. The file is already saved, so true
                        // is still emitted.
                        AppUtils.scanMediaFile(WeApplication.instance, output.file);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    flag = false;
                }
            } catch (Throwable throwable) {
                flag = false;
                throwable.printStackTrace();
            }
            if (flag) {
                emitter.onSuccess(Boolean.TRUE);
            } else {
                emitter.onError(new HttpException(500, "Save failed."));
            }
        } else {
            emitter.onError(new HttpException(status, ""));
        }
        // Deleted once the outcome has been emitted, on success and failure alike.
        tempFile.delete();
    }
}
