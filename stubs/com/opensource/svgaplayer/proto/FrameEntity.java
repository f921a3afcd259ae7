// Stand-in for com.opensource.svgaplayer.proto.FrameEntity (SVGAPlayer-Android): a sprite in one frame
// (opacity, box, transform). Clip paths and vector shapes are not read.
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class FrameEntity {

    public final Float alpha;
    public final Layout layout;
    public final Transform transform;

    public FrameEntity(Float alpha, Layout layout, Transform transform) {
        this.alpha = alpha;
        this.layout = layout;
        this.transform = transform;
    }

    static FrameEntity read(CodedInputStream in) throws IOException {
        // An absent alpha reads as 0 here, while SVGAPlayer's Wire-built entity leaves it null.
        float alpha = 0;
        Layout layout = null;
        Transform transform = null;
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1: alpha = in.readFloat(); break;
                case 2: layout = Layout.read(MovieEntity.sub(in)); break;
                case 3: transform = Transform.read(MovieEntity.sub(in)); break;
                default: in.skipField(tag);
            }
        }
        return new FrameEntity(alpha, layout, transform);
    }
}
