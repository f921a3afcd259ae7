package release;

/**
 * Something that holds resources (players, animations, loads) until release is called.
 */
public interface Releasable {
    void release();
}
