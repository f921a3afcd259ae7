package app.startup;

import android.util.Log;

import app.svga.audio.SvgaMovie;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.List;

/**
 * Decodes each listed SVGA once through app.svga.audio.SvgaCache, so that a broken animation shows
 * in the log at start-up rather than on its page.
 */
public final class SvgaCache extends ObserverAdapter {

    @Override
    public final void onNext(final Object o) {
        for (final Object name : (List) o) {
            app.svga.audio.SvgaCache.instance.load((String) name, new app.svga.audio.SvgaCache.LoadListener() {
                @Override
                public void onLoaded(SvgaMovie movie) {
                }

                @Override
                public void onError() {
                    Log.w("SvgaCache", "cannot decode " + name);
                }
            });
        }
    }
}
