package app.util;

import app.svga.audio.AppUtils;

/**
 * Loading this class reads display metrics through AppUtils.app, so that must be set first.
 */
public class UiConstants {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        // the screen density is read here but not used further
        float density = AppUtils.app.getResources().getDisplayMetrics().density;
    }
}
