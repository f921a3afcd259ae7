/*
 * Download callback that writes the outcome into a shared integer: 200 on success, otherwise the
 * error code. Its only constructor leaves the progress listener null, so progress updates are
 * ignored.
 */
package app.util4;

import java.util.concurrent.atomic.AtomicInteger;

public final class StatusProgressCallback extends Downloader.DownloadCallbackAdapter {
    public final AtomicInteger status;
    public final Downloader.ProgressListener progressListener;

    public StatusProgressCallback(AtomicInteger status) {
        this.status = status;
        this.progressListener = null;
    }

    @Override
    public void onSuccess() {
        status.set(200);
    }

    @Override
    public void onError(int code) {
        status.set(code);
    }

    @Override
    public void onProgress(float progress) {
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

}
