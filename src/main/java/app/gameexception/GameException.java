/*
 * Unchecked exception that wraps a cause, carries a message, or has neither; it adds no state of
 * its own.
 */
package app.gameexception;

public final class GameException extends RuntimeException {

    public GameException(Exception e) {
        super(e);
    }

    public GameException() {
        super();
    }

    public GameException(String message) {
        super(message);
    }

}
