package app.svga.audio;

import android.media.SoundPool;

import com.opensource.svgaplayer.proto.MovieEntity;

import app.callback.Callback;
import app.lang.IntHolder;
import app.lang.Preconditions;

/**
 * Counts load completions against the movie's audio list and invokes the callback when the count
 * reaches the list size.
 */
public final class AudioLoadListener implements SoundPool.OnLoadCompleteListener {
    public final IntHolder counter;
    public final MovieEntity movie;
    public final Callback callback;

    public AudioLoadListener(IntHolder counter, MovieEntity movie, AudioLoader.LoadCallback callback) {
        this.counter = counter;
        this.movie = movie;
        this.callback = callback;
    }

    // Fires the callback once every audio of the movie has been loaded.
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Every completion counts whatever its status, so a failed load still moves the count
        // toward the total.
        counter.value += 1;
        Preconditions.checkNotNullValue(this.movie.audios, "entity.audios");
        // Because this is >= and not ==, every completion at or past the audio count invokes the
        // callback again.
        if (counter.value >= this.movie.audios.size()) {
            callback.invoke();
        }
    }
}
