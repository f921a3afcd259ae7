package app.functional;

/**
 * accept two arguments to execute the target action
 */
public interface BiTransform<T1, T2, R> {
    /**
     * Produces an R from both arguments; implementations decide how nulls are handled.
     */
    R apply(T1 t1, T2 t2);
}
