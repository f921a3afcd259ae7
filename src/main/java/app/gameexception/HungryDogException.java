/*
 * Unchecked exception that wraps a cause or, when built without one, carries a fixed message.
 */
package app.gameexception;

public final class HungryDogException extends RuntimeException {

    public HungryDogException(Exception e) {
        super(e);
    }

    public HungryDogException() {
        super("you need feed dog on time,otherwise he will die");
    }

}
