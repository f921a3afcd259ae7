// Stand-in for com.opensource.svgaplayer.proto.Layout (SVGAPlayer-Android): a sprite's box size in a frame
// (its place comes from the frame's transform).
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class Layout {

    public final Float width;
    public final Float height;

    public Layout(Float width, Float height) {
        this.width = width;
        this.height = height;
    }

    static Layout read(CodedInputStream in) throws IOException {
        float width = 0, height = 0;
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 3: width = in.readFloat(); break;
                case 4: height = in.readFloat(); break;
                default: in.skipField(tag);
            }
        }
        return new Layout(width, height);
    }
}
