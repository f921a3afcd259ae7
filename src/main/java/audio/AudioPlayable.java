package audio;

/**
 * A message that the shared voice player (app.audio.AudioPlayManager) can be playing.
 */
public interface AudioPlayable {
}
