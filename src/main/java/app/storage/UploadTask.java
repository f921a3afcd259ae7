/*
 * Single source that runs Downloader.download from url to the path given as fileName, and emits
 * true when the recorded status is 200. The status starts at 500, so a download that never reports
 * a status fails. Any other status becomes an HttpException carrying that status.
 */
package app.storage;

import app.net.error.HttpException;
import app.util4.Downloader;
import app.util4.StatusProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;


import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
public final class UploadTask implements SingleOnSubscribe<Boolean> {
    public final String url;
    public final String fileName;

    public UploadTask(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        AtomicInteger ok = new AtomicInteger(500);
        Downloader.download(new Downloader.DownloadRequest(this.url, this.fileName), true, new StatusProgressCallback(ok));
        int status = ok.get();
        if (status == 200) {
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onError(new HttpException(status, ""));
        }
    }
}
