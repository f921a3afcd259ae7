// Stand-in for com.opensource.svgaplayer.proto.Layout (SVGAPlayer-Android): a sprite's box in a frame.
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class Layout {

    public final Float x;
    public final Float y;
    public final Float width;
    public final Float height;

    public Layout(Float x, Float y, Float width, Float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    static Layout read(CodedInputStream in) throws IOException {
        float[] v = new float[4];
        int tag;
        while ((tag = in.readTag()) != 0) {
            int n = WireFormat.getTagFieldNumber(tag);
            if (n >= 1 && n <= 4) {
                v[n - 1] = in.readFloat();
            } else {
                in.skipField(tag);
            }
        }
        return new Layout(v[0], v[1], v[2], v[3]);
    }
}
