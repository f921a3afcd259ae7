/*
 * Small device helpers: a check for the Xposed framework, a Base64 encoder for strings, and a
 * generator of time-based random digit ids.
 */
package app.util2;

import android.util.Base64;

import java.util.Random;

public final class DeviceUtils {
    public static final String[] idPrefixes = {"gaid_", "uuid_", "talvavia_", "awepie_"};
    public static final String[] invalidImeis = {"123456789012345", "000000000000000", "812345678912345", "012345678912345", "unknown", "0"};

    public static volatile String cachedId = "";
    public static String fallbackId;

    /**
     * Reports Xposed as present when the class path mentions XposedBridge, or when the
     * XposedBridge class loads through the system class loader. The default "." keeps the property
     * from being null.
     */
    public static boolean isXposedPresent() {
        String property = System.getProperty("java.class.path", ".");
        if ((property != null) && !property.contains("XposedBridge")) {
            try {
                Class.forName("de.robv.android.xposed.XposedBridge", true, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException ignored) {
                return false;
            }
        } else {
            return true;
        }
    }

    public static String base64Encode(String s) {
        // Encodes the string's bytes in the platform default charset with flags 9, then trims
        // whitespace. A null argument fails at getBytes.
        String encoded = Base64.encodeToString(s.getBytes(), 9);
        return encoded != null ? encoded.trim() : encoded;
    }

    // Current time in millis followed by random digits, at least 18 characters long
    public static String generateRandomId() {
        // A 13-digit millisecond time plus the five digits below already gives 18 characters, so
        // the while loop only pads shorter times.
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis()).append("");
        Random random = new Random();
        for (int i = 0; i < 5; i++) builder.append(random.nextInt(10));
        while (builder.length() < 18) builder.append(random.nextInt(10));
        return builder.toString();
    }

}
