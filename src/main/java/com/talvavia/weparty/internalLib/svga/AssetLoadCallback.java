/*
 * Adapts an SvgaCache load listener to SvgaUtils.SvgaLoadListener. A loaded movie is passed
 * straight to the wrapped callback, while an error is only logged with the asset name and the
 * callback is never called.
 */
package com.talvavia.weparty.internalLib.svga;

import app.svga.audio.SvgaCache;
import app.svga.audio.SvgaMovie;

import android.util.Log;

public final class AssetLoadCallback implements SvgaCache.LoadListener {
    public final SvgaUtils.SvgaLoadListener callback;
    public final String assetName;

    public AssetLoadCallback(SvgaUtils.SvgaLoadListener callback, String assetName) {
        this.callback = callback;
        this.assetName = assetName;
    }

    @Override
    public final void onError() {
        Log.e("weparty", "loadFromAsset error, name :" + this.assetName);
    }

    @Override
    public final void onLoaded(SvgaMovie parser) {
        callback.onLoaded(parser);
    }
}
