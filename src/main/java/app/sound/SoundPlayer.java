package app.sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short UI sounds on a SoundPool: clips are loaded under the app's own sound ids and played by id.
 * release() frees the pool; the next loadSound builds a new one.
 */
public final class SoundPlayer {
    public final int maxStreams;
    public SoundPool soundPool;
    /** App sound id to SoundPool sample id. */
    public final SparseIntArray samples = new SparseIntArray();

    public SoundPlayer(int maxStreams) {
        this.maxStreams = maxStreams;
    }

    public synchronized void loadSound(Context context, int soundId, int rawRes) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
        }
        samples.put(soundId, soundPool.load(context, rawRes, 1));
    }

    /** Plays the clip loaded under soundId; does nothing if none is loaded. */
    public synchronized void dispatch(int soundId) {
        int sample = samples.get(soundId, 0);
        if (soundPool != null && sample != 0) {
            soundPool.play(sample, 1f, 1f, 1, 0, 1f);
        }
    }

    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        samples.clear();
    }
}
