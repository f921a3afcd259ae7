// Stand-in for com.opensource.svgaplayer.proto.AudioEntity (SVGAPlayer-Android): one sound of a movie.
// The app only counts a movie's sounds, so none of its fields is read.
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class AudioEntity {

    private AudioEntity() {
    }

    static AudioEntity read(CodedInputStream in) throws IOException {
        int tag;
        while ((tag = in.readTag()) != 0) {
            in.skipField(tag);
        }
        return new AudioEntity();
    }
}
