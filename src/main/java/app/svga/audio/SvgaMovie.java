package app.svga.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.MovieParams;
import com.opensource.svgaplayer.proto.SpriteEntity;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * A decoded SVGA movie: its view box, frame rate and frame count, its images as bitmaps (by image
 * key) and its sprites. cacheDir is the folder kept beside the source file for the movie's
 * extracted data. SvgaMovieDrawable draws it.
 */
public final class SvgaMovie {

    public final MovieEntity entity;
    public final File cacheDir;
    public final float videoWidth;
    public final float videoHeight;
    public final int fps;
    public final int frames;
    public final Map<String, Bitmap> images = new HashMap<>();
    public final List<SpriteEntity> sprites;

    public SvgaMovie(final MovieEntity entity, final File cacheDir) {
        this.entity = entity;
        this.cacheDir = cacheDir;
        final MovieParams params = entity.params;
        this.videoWidth = params != null && params.viewBoxWidth != null ? params.viewBoxWidth : 0f;
        this.videoHeight = params != null && params.viewBoxHeight != null ? params.viewBoxHeight : 0f;
        this.fps = params != null && params.fps != null && params.fps > 0 ? params.fps : 20;
        this.frames = params != null && params.frames != null ? params.frames : 0;
        if (entity.images != null) {
            for (final Map.Entry<String, ByteString> image : entity.images.entrySet()) {
                final byte[] bytes = image.getValue().toByteArray();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    this.images.put(image.getKey(), bitmap);
                }
            }
        }
        this.sprites = entity.sprites != null ? entity.sprites : Collections.<SpriteEntity>emptyList();
    }
}
