package svgaconfig;

/**
 * Switch for the SVGA player's log output; SvgaLoadTask turns it off before the first asset load.
 */
public final class SvgaConfig {

    public static boolean enabled = true;

    private SvgaConfig() {
    }
}
