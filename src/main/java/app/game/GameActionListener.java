package app.game;

/**
 * Receives game actions typed in by the user, such as joining a room by its number (action 3).
 */
public interface GameActionListener {

    void sendAction(int type, String roomNumber);
}
