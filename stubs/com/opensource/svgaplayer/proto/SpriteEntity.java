// Stand-in for com.opensource.svgaplayer.proto.SpriteEntity (SVGAPlayer-Android): one image layer of a
// movie and its state in every frame.
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpriteEntity {

    public final String imageKey;
    public final List<FrameEntity> frames;

    public SpriteEntity(String imageKey, List<FrameEntity> frames) {
        this.imageKey = imageKey;
        this.frames = Collections.unmodifiableList(new ArrayList<>(frames));
    }

    static SpriteEntity read(CodedInputStream in) throws IOException {
        // An absent image key gives "" here, not null as in SVGAPlayer, and the matte key is
        // skipped.
        String imageKey = "";
        List<FrameEntity> frames = new ArrayList<>();
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1: imageKey = in.readString(); break;
                case 2: frames.add(FrameEntity.read(MovieEntity.sub(in))); break;
                default: in.skipField(tag);
            }
        }
        return new SpriteEntity(imageKey, frames);
    }
}
