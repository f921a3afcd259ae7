package butterknife.internal;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming less than e ms after the last accepted one (across all
 * f_2 listeners), calls the global click hook a_2.a, then a(View).
 */
public abstract class f_2 implements View.OnClickListener {
    // Debounce interval in ms (MainActivity sets it).
    public static long e;
    static long lastClickTime = -1L;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime >= 0 && now - lastClickTime < e) {
            return;
        }
        lastClickTime = now;
        if (a_2.a != null) {
            a_2.a.onClick(view);
        }
        a(view);
    }

    public abstract void a(View view);
}
