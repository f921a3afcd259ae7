package media.image;

import com.talvavia.weparty.WeApplication;

/**
 * Reads string resources through the application context, for code that holds no Context of its
 * own (presenters, observers).
 */
public final class StringResUtil {

    private StringResUtil() {
    }

    public static String getString(final int resId) {
        return WeApplication.instance.getString(resId);
    }
}
