package app.locale;

import com.talvavia.weparty.WeApplication;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * The locale the app's resources are shown in.
 */
public final class LocaleHelper {

    public static Locale getAppLocale() {
        return ConfigurationCompat.getLocales(WeApplication.instance.getResources().getConfiguration()).get(0);
    }
}
