// Stand-in for com.opensource.svgaplayer.proto.MovieEntity (SVGAPlayer-Android's protobuf movie, served
// only outside Maven Central). The root of an SVGA 2 file (after inflating): params, images
// (image key -> PNG bytes), sprites and audios. ADAPTER.decode reads the protobuf wire format with
// protobuf-java's CodedInputStream; fields it does not know (e.g. vector shapes) are skipped.
package com.opensource.svgaplayer.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * SVGAPlayer's entity also keeps the file's version string (field 1), which this stub skips in the
 * default branch and keeps nowhere.
 */
public final class MovieEntity {

    public static final Adapter ADAPTER = new Adapter();

    public final MovieParams params;
    public final Map<String, ByteString> images;
    public final List<SpriteEntity> sprites;
    public final List<AudioEntity> audios;

    public MovieEntity(MovieParams params, Map<String, ByteString> images, List<SpriteEntity> sprites,
                       List<AudioEntity> audios) {
        this.params = params;
        this.images = Collections.unmodifiableMap(new LinkedHashMap<>(images));
        this.sprites = Collections.unmodifiableList(new ArrayList<>(sprites));
        this.audios = Collections.unmodifiableList(new ArrayList<>(audios));
    }

    /** Reads a MovieEntity from its protobuf bytes. */
    public static final class Adapter {
        Adapter() {
        }

        /**
         * Only byte-array input is offered, while SVGAPlayer's ProtoAdapter also decodes from
         * streams, ByteString and buffered sources.
         */
        public MovieEntity decode(byte[] bytes) throws IOException {
            return read(CodedInputStream.newInstance(bytes));
        }
    }

    static MovieEntity read(CodedInputStream in) throws IOException {
        MovieParams params = null;
        Map<String, ByteString> images = new LinkedHashMap<>();
        List<SpriteEntity> sprites = new ArrayList<>();
        List<AudioEntity> audios = new ArrayList<>();
        while (true) {
            int tag = in.readTag();
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 0:
                    return new MovieEntity(params, images, sprites, audios);
                case 2:
                    params = MovieParams.read(sub(in));
                    break;
                case 3: {
                    CodedInputStream entry = sub(in);
                    String key = "";
                    ByteString value = ByteString.EMPTY;
                    int t;
                    while ((t = entry.readTag()) != 0) {
                        if (WireFormat.getTagFieldNumber(t) == 1) {
                            key = entry.readString();
                        } else if (WireFormat.getTagFieldNumber(t) == 2) {
                            value = ByteString.of(entry.readByteArray());
                        } else {
                            entry.skipField(t);
                        }
                    }
                    images.put(key, value);
                    break;
                }
                case 4:
                    sprites.add(SpriteEntity.read(sub(in)));
                    break;
                case 5:
                    audios.add(AudioEntity.read(sub(in)));
                    break;
                default:
                    in.skipField(tag);
            }
        }
    }

    /** The bytes of a length-delimited field as their own stream. */
    static CodedInputStream sub(CodedInputStream in) throws IOException {
        return CodedInputStream.newInstance(in.readByteArray());
    }
}
