package config;

import com.talvavia.weparty.model.bean.bridge.manifest.UnityManifestInfo;

/**
 * The app's global run-time flags and the manifest Unity last sent.
 */
public final class AppConfig {
    // Key of the debug-environment flag in the system manifest.
    public static final String is_debug_env = "is_debug_env";

    // The manifest set by Unity's setUnityManifest; res_version is the resource version.
    public static UnityManifestInfo unityManifest = new UnityManifestInfo();

    // True while native pages are shown over the Unity view (they then go to
    // overlay_unity_container); cleared when Unity shows the home.
    public static boolean unityMode;

    // True while a game is running.
    public static boolean inGame;

    // Light theme for the native pages.
    public static boolean lightTheme;

    // Confirm dialogs drawn inside the page instead of outside it.
    public static boolean inlineDialogs;

    // True while the app is in the foreground.
    public static boolean inForeground;
}
