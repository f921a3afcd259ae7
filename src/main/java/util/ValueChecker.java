package util;

/**
 * Checks for ids and keys: a valid one is positive (0 means unset).
 */
public final class ValueChecker {

    public static boolean isValid(long id) {
        return id > 0;
    }
}
