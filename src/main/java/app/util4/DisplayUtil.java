package app.util4;

import android.content.res.Resources;

public final class DisplayUtil {
    public static int toPx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dip at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dip * density + 0.5f);
    }

}
