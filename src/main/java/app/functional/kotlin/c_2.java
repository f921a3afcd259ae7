/*
 * Five-parameter generic interface whose single no-argument method returns Object.
 */
package app.functional.kotlin;

public interface c_2<P1, P2, P3, P4, R> {
    Object a();
}
