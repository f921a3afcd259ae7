package butterknife.internal;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming less than interval ms after the last accepted one
 * (across all such listeners), calls the global click hook, then doClick(View).
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    // Debounce interval in ms (MainActivity sets it).
    public static long interval;
    static long lastClickTime = -1L;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        if (ClickHook.listener != null) {
            ClickHook.listener.onClick(view);
        }
        doClick(view);
    }

    public abstract void doClick(View view);
}
