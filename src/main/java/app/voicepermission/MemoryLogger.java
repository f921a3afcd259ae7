/*
 * Logs the runtime's total, free and max heap sizes at error level about once a second, with no
 * end condition other than interruption of the running thread.
 */
package app.voicepermission;

import android.util.Log;

public final class MemoryLogger implements Runnable {

    @Override
    public void run() {
        while (true) {
            String tag = "MemRunner";
            long free = Runtime.getRuntime().freeMemory();
            String msg = "total=" + Runtime.getRuntime().totalMemory() + ", free=" + free + ", max=" + Runtime.getRuntime().maxMemory();
            Log.e(tag, msg);

            synchronized (this) {
                try {
                    // wait needs this object's monitor, hence the synchronized block; an interrupt
                    // ends the loop.
                    wait(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
