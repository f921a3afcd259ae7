/*
 * Counts SoundPool load completions for an SVGA movie in a Kotlin IntRef and runs the callback
 * once the count reaches the size of the movie's audio list.
 */
package app.svga.audio;

import android.media.SoundPool;

import com.opensource.svgaplayer.proto.MovieEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AudioLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Ref.IntRef counter;
    public final MovieEntity movie;
    public final Function0<Unit> callback;

    public AudioLoadListener(Ref.IntRef counter, MovieEntity movie, Function0<Unit> callback) {
        this.counter = counter;
        this.movie = movie;
        this.callback = callback;
    }

    // Fires the callback once every audio of the movie has been loaded.
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Every completion is counted whatever its status, and with >= each later completion runs
        // the callback again.
        counter.element += 1;
        // Throws if the movie's audio list is null.
        Intrinsics.checkNotNullExpressionValue(this.movie.audios, "entity.audios");
        if (counter.element >= this.movie.audios.size()) {
            callback.invoke();
        }
    }
}
