package app.functional.kotlin;

/**
 * A function of one argument.
 */
public interface Function1<P1, R> {
    /**
     * Applies this function to param and returns the result of type R.
     */
    R c(P1 param);
}
