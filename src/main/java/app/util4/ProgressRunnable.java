/*
 * Carries one progress value into a handler post so the dispatcher receives it on the thread that
 * runs the runnable.
 */
package app.util4;

public final class ProgressRunnable implements Runnable {
    public final Downloader.ProgressListener listener;
    public final float progress;

    public ProgressRunnable(ProgressDispatcher listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.onProgress(progress);
    }

}
