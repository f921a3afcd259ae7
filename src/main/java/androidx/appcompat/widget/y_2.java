package androidx.appcompat.widget;

import android.view.View;

import java.util.Locale;

import butterknife.Unbinder;
import butterknife.internal.g_2;

/**
 * The project's shared helper for the binders of binding.BindingRegistry and for building strings.
 */
public final class y_2 {
    /**
     * Builds the target's view binding through its binder.
     */
    public static Unbinder a(g_2<?> binder, Object target, View view) {
        return binder.a(view, target);
    }

    /**
     * The name of a language in that language, e.g. "English" for an English locale.
     */
    public static String b(Locale locale) {
        String name = locale.getDisplayLanguage(locale);
        if (name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static StringBuilder j(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder k(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder m(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }
}
