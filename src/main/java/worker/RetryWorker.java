/*
 * Runs tick() in a loop on a daemon thread that resume() starts and pause() stops. The field
 * thread names the current loop, and each loop keeps running only while it is that loop, so a loop
 * left over from a pause and resume ends instead of running beside the new one. A failing tick
 * pauses the worker before onError gets the exception.
 */
package worker;

/**
 * A loop on its own thread that calls tick() until paused. A new thread starts on each resume().
 */
public abstract class RetryWorker {
    public volatile boolean paused = true;
    private volatile Thread thread;

    public abstract void tick() throws Exception;

    public abstract void onError(Exception e);

    public synchronized void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        final Thread loop = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!paused && thread == Thread.currentThread()) {
                        tick();
                    }
                } catch (InterruptedException e) {
                    // paused
                } catch (Exception e) {
                    // Only the current loop resets the state; a loop already replaced by resume()
                    // must not pause its successor. onError runs outside the lock.
                    synchronized (RetryWorker.this) {
                        if (thread == Thread.currentThread()) {
                            paused = true;
                            thread = null;
                        }
                    }
                    onError(e);
                }
            }
        }, getClass().getSimpleName());
        thread = loop;
        loop.setDaemon(true);
        loop.start();
    }

    public synchronized void pause() {
        paused = true;
        Thread current = thread;
        thread = null;
        // A loop that pauses itself from tick() is not interrupted; it ends at its next loop
        // check.
        if (current != null && current != Thread.currentThread()) {
            current.interrupt();
        }
    }
}
