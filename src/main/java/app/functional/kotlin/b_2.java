/*
 * Generic interface with one method mapping an Object and an Integer to d_2.
 */
package app.functional.kotlin;

import p7.d_2;

public interface b_2<P1, P2, R> {
    d_2 d(Object o, Integer integer);
}
