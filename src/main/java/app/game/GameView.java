package app.game;

/**
 * The home page as the game presenter and its callbacks see it.
 */
public interface GameView {

    void dismissMatching();
}
