// Stand-in for com.opensource.svgaplayer.proto.Transform (SVGAPlayer-Android): a sprite's 2D affine
// matrix in a frame (a b c d tx ty).
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class Transform {

    public final Float a;
    public final Float b;
    public final Float c;
    public final Float d;
    public final Float tx;
    public final Float ty;

    public Transform(Float a, Float b, Float c, Float d, Float tx, Float ty) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.tx = tx;
        this.ty = ty;
    }

    static Transform read(CodedInputStream in) throws IOException {
        float[] v = new float[6];
        int tag;
        while ((tag = in.readTag()) != 0) {
            int n = WireFormat.getTagFieldNumber(tag);
            if (n >= 1 && n <= 6) {
                v[n - 1] = in.readFloat();
            } else {
                in.skipField(tag);
            }
        }
        return new Transform(v[0], v[1], v[2], v[3], v[4], v[5]);
    }
}
