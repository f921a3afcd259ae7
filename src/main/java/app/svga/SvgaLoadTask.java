/*
 * Loads an SVGA movie for a path and delivers it to a listener on the main thread, trying a direct
 * decode first and the SvgaCache loader second. The fallback task is posted to the main thread, so
 * the SvgaCache path starts there. Any mode other than 0 goes straight to that path.
 */
package app.svga;

import app.svga.audio.AppUtils;
import app.svga.audio.SvgaCache;
import app.svga.audio.SvgaMovie;

import android.content.Context;
import android.text.TextUtils;

import app.threadpool.MainThreadScheduler;

import com.opensource.svgaplayer.proto.MovieEntity;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.internalLib.svga.AssetLoadCallback;
import com.talvavia.weparty.internalLib.svga.SvgaUtils;

import java.io.File;
import java.io.FileInputStream;

import svgaconfig.SvgaConfig;

public final class SvgaLoadTask implements Runnable {
	public final int mode;
	public final String path;
	public final SvgaUtils.SvgaLoadListener callback;

	public SvgaLoadTask(final String path, final SvgaUtils.SvgaLoadListener callback, final int mode) {
		this.mode = mode;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		int i = this.mode;
		SvgaUtils.SvgaLoadListener svgaLoader = this.callback;
		String filePath = this.path;

		switch (i) {
		case 0:
			// mode 0 reads the cached file; when that fails, the task is re-posted in asset mode
			SvgaMovie loaded = null;
			FileInputStream stream = null;
			try {
				// An empty resolved path skips decoding, leaves loaded null and so leads to the
				// fallback.
				String file = SvgaUtils.getSvgaPath(filePath);
				if (!TextUtils.isEmpty(file)) {
					stream = new FileInputStream(file);
					byte[] bytearray = SvgaUtils.readStream(stream);
					byte[] bytes = SvgaUtils.inflateBytes(bytearray);
					MovieEntity entity = MovieEntity.ADAPTER.decode(bytes);
					// The movie is paired with a sibling file named after the resolved path plus
					// "_d".
					File dumpFile = new File(file + "_d");
					loaded = new SvgaMovie(entity, dumpFile);
				}
			} catch (Throwable ignored) {
				// any read or decode failure falls back to the asset loader
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Throwable ignored) {
					}
				}
			}
			if (loaded != null) {
				final SvgaMovie movie = loaded;
				MainThreadScheduler.post(new Runnable() {
					@Override
					public void run() {
						svgaLoader.onLoaded(movie);
					}
				});
			} else {
				MainThreadScheduler.post(new SvgaLoadTask(filePath, svgaLoader, 1));
			}
			break;

		default:
			// One-time setup guarded by SvgaUtils.loading: it stores the application context in
			// the shared cache, prepares the cache directory and sets the flag so later tasks skip
			// this block.
			if (!SvgaUtils.loading.get()) {
				SvgaConfig.enabled = false;
				SvgaCache svgaCache = SvgaCache.instance;
				Context context = WeApplication.context;
				AppUtils.initCacheDir(svgaCache.context = context.getApplicationContext());
				SvgaUtils.loading.set(true);
			}
			SvgaCache.instance.load(filePath, new AssetLoadCallback(svgaLoader, filePath));
			break;
		}
	}
}
