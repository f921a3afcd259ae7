package butterknife.internal;

/**
 * The second click-debounce interval in ms (MainActivity sets it).
 */
public final class e_2 {
    public static long e;
}
