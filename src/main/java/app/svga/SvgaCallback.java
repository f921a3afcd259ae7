package app.svga;

import app.svga.audio.SvgaMovie;
import app.svga.audio.SvgaMovieDrawable;

import com.talvavia.weparty.internalLib.svga.SVGABaseView;
import com.talvavia.weparty.internalLib.svga.SvgaUtils;

public final class SvgaCallback implements SvgaUtils.SvgaLoadListener {

    public final SVGABaseView view;
    public final int frame;
    public final boolean loop;

    /**
     * Frame and loop are fixed at 0 and false, so the view shows frame 0 and does not start playing.
     */
    public SvgaCallback(final SVGABaseView view) {
        this.view = view;
        this.frame = 0;
        this.loop = false;
    }

    @Override
    public final void onLoaded(final SvgaMovie movie) {
        // The drawable is set before starting so the animation has a movie to play.
        view.setImageDrawable(new SvgaMovieDrawable(movie));
        view.stepToFrame(frame, loop);
    }

}
