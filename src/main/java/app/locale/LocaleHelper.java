package app.locale;

import com.talvavia.weparty.WeApplication;

import java.util.Locale;

/**
 * The locale the app's resources are shown in.
 */
public final class LocaleHelper {

    public static Locale getAppLocale() {
        return WeApplication.instance.getResources().getConfiguration().getLocales().get(0);
    }
}
