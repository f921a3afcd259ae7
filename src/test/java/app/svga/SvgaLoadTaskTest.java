package app.svga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.svga.audio.SvgaMovie;
import app.threadpool.Pools;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvgaLoadTaskTest {
    @Test
    public void sendingAnimationAssetDecodesIntoItsFrames() throws InterruptedException {
        AtomicReference<SvgaMovie> loaded = new AtomicReference<>();
        // As SendingMsgHolder starts it: mode 0 on the io pool, which falls back to the packaged asset.
        Pools.ioPool.execute(new SvgaLoadTask("svga/chat/chat_sending.svga", loaded::set, 0));
        for (int i = 0; i < 100 && loaded.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SvgaMovie movie = loaded.get();
        assertEquals(1, movie.frames);
        assertEquals(1, movie.fps);
        assertEquals(24f, movie.videoWidth, 0f);
        assertEquals(24f, movie.videoHeight, 0f);
        // its one frame draws one shape: a sprite whose image decodes
        assertEquals(1, movie.sprites.size());
        assertNotNull(movie.images.get(movie.sprites.get(0).imageKey));
    }
}
