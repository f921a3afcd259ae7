/*
 * Forwards a progress value to each callback registered on a download task, and ProgressRunnable
 * runs it on the main thread. A callback that throws is caught on its own so the rest still
 * receive the value, while the outer catch covers a failure of the iteration itself.
 */
package app.util4;

import java.util.Iterator;

public final class ProgressDispatcher implements Downloader.ProgressListener {
    public final Downloader.DownloadTask task;

    public ProgressDispatcher(Downloader.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float progress) {
        try {
            Iterator iterator = task.callbacks.iterator();
            while (iterator.hasNext()) {
                Downloader.DownloadCallback callback = (Downloader.DownloadCallback) iterator.next();
                if (callback != null) {
                    try {
                        callback.onProgress(progress);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


}
