// Stand-in for com.opensource.svgaplayer.proto.AudioEntity (SVGAPlayer-Android): one sound of a movie,
// the image-map key of its bytes and when it plays.
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class AudioEntity {

    public final String audioKey;
    public final Integer startFrame;
    public final Integer endFrame;
    public final Integer startTime;
    public final Integer totalTime;

    public AudioEntity(String audioKey, Integer startFrame, Integer endFrame, Integer startTime, Integer totalTime) {
        this.audioKey = audioKey;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startTime = startTime;
        this.totalTime = totalTime;
    }

    static AudioEntity read(CodedInputStream in) throws IOException {
        String key = "";
        int startFrame = 0, endFrame = 0, startTime = 0, totalTime = 0;
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1: key = in.readString(); break;
                case 2: startFrame = in.readInt32(); break;
                case 3: endFrame = in.readInt32(); break;
                case 4: startTime = in.readInt32(); break;
                case 5: totalTime = in.readInt32(); break;
                default: in.skipField(tag);
            }
        }
        return new AudioEntity(key, startFrame, endFrame, startTime, totalTime);
    }
}
