// Stand-in for com.opensource.svgaplayer.proto.MovieParams (SVGAPlayer-Android): canvas size, frame rate
// and frame count of a movie.
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class MovieParams {

    public final Float viewBoxWidth;
    public final Float viewBoxHeight;
    public final Integer fps;
    public final Integer frames;

    public MovieParams(Float viewBoxWidth, Float viewBoxHeight, Integer fps, Integer frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }

    static MovieParams read(CodedInputStream in) throws IOException {
        // Missing fields read as 0 here, while SVGAPlayer's Wire-built params leave them null.
        float w = 0, h = 0;
        int fps = 0, frames = 0;
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1: w = in.readFloat(); break;
                case 2: h = in.readFloat(); break;
                case 3: fps = in.readInt32(); break;
                case 4: frames = in.readInt32(); break;
                default: in.skipField(tag);
            }
        }
        return new MovieParams(w, h, fps, frames);
    }
}
