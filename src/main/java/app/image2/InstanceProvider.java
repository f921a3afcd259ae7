package app.image2;

/**
 * Makes a new instance of T (a decoder) each time one is needed.
 */
public interface InstanceProvider<T> {
    T create() throws IllegalAccessException, InstantiationException;
}
