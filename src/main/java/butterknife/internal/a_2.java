package butterknife.internal;

import android.view.View;

/**
 * The global click hook: when set, every click that an f_2 listener accepts is first handed to it
 * (MainActivity sets the click sound here).
 */
public final class a_2 {
    public static View.OnClickListener a;
}
