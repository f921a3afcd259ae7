/*
 * Download task that, once finished, tells its callbacks and then drops its URL from the shared
 * download cache. Removal happens under the same lock download() uses, so a later request for that
 * URL starts a new task.
 */
package app.util4;

public final class CachedDownloadTask extends Downloader.DownloadTask {
    public final Downloader.DownloadRequest request2;

    public CachedDownloadTask(Downloader.DownloadRequest request, Downloader.DownloadRequest request2) {
        super(request);
        this.request2 = request2;
    }

    @Override
    public void onFinished(int status) {
        notifyCallbacks(status);
        synchronized (Downloader.cache) {
            Downloader.cache.remove(request2.url);
        }
    }

}
