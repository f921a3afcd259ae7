package butterknife.internal;

/**
 * A posted task chosen by kind. 2: ends the app's process after a log-out, so the app starts again
 * logged out.
 */
public final class ExitProcessTask implements Runnable {
    public final int kind;

    public ExitProcessTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
