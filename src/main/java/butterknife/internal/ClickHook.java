package butterknife.internal;

import android.view.View;

/**
 * The global click hook: when set, every click that a DebouncedClickListener accepts is first
 * handed to it (MainActivity sets the click sound here).
 */
public final class ClickHook {
    public static View.OnClickListener listener;
}
