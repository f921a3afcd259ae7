package app.svga.audio;

import android.content.Context;

import com.opensource.svgaplayer.proto.MovieEntity;
import com.talvavia.weparty.internalLib.svga.SvgaUtils;

import app.threadpool.MainThreadScheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads SVGA movies packaged in the app's assets. load reads and decodes on a background thread
 * and answers on the main thread. context must be set (SvgaLoadTask does this, together with the
 * cache folder, the first time it loads from assets).
 */
public final class SvgaCache {

    public static final SvgaCache instance = new SvgaCache();

    public interface LoadListener {
        void onLoaded(SvgaMovie movie);

        void onError();
    }

    public Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * name is an asset path such as "svga/chat/chat_sending.svga"; when no asset has that path the
     * file name is looked up under the assets' svga/ folder.
     */
    public void load(final String name, final LoadListener listener) {
        final Context context = this.context;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SvgaMovie movie = null;
                try {
                    final byte[] raw = readAsset(context, name);
                    byte[] bytes = SvgaUtils.inflateBytes(raw);
                    if (bytes == null || bytes.length == 0) {
                        bytes = raw;
                    }
                    final MovieEntity entity = MovieEntity.ADAPTER.decode(bytes);
                    movie = new SvgaMovie(entity, new File(context.getCacheDir(), "svga"));
                } catch (Throwable ignored) {
                    // reported to the listener below
                }
                final SvgaMovie loaded = movie;
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            listener.onLoaded(loaded);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        });
    }

    private static byte[] readAsset(final Context context, final String name) throws IOException {
        InputStream stream;
        try {
            stream = context.getAssets().open(name);
        } catch (IOException e) {
            stream = context.getAssets().open("svga/" + name.substring(name.lastIndexOf('/') + 1));
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[2048];
            int size;
            while ((size = stream.read(buffer)) > 0) {
                out.write(buffer, 0, size);
            }
            return out.toByteArray();
        } finally {
            stream.close();
        }
    }
}
