package app.billing;

import android.util.Log;

import app.gif.stream.GifContent;
import codec.Decoder;
import load.ByteEncoder;
import load.EncodeOptions;
import load.EncodeStrategy;
import load.FileEncoder;
import resource.ResourceHolder;
import support.EncoderProvider;
import util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type field picks the behaviour of write(). The JSON constructor always sets type 0.
 */
public final class DataEncoder implements FileEncoder, ByteEncoder, Decoder, EncoderProvider {
    public final int type;

    public DataEncoder(int i) {
        this.type = i;
    }

    @Override
    public final boolean write(Object obj, File file, EncodeOptions options) {
        GifContent gifContent;
        boolean written = true;
        // Type 3 writes a raw byte buffer; every other type writes GIF drawable data.
        switch(this.type) {
            // Type 3 expects a ByteBuffer. Any other type expects a ResourceHolder wrapping a
            // GifContent, so a mismatched object throws ClassCastException.
            case 3:
                ByteBuffer buffer = (ByteBuffer)obj;
                try {
                    StreamUtils.writeToFile(buffer, file);
                    return written;
                }
                catch(IOException e) {
                    if(Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                    // A write failure is only logged when the tag allows debug level, and it is
                    // never rethrown. The caller sees false.
                    return false;
                }
            default:
                gifContent = (GifContent)((ResourceHolder)obj).get();
                break;
        }
        try {
            // The read-only view has its own position, so writing it out leaves the decoder's
            // buffer position unchanged.
            StreamUtils.writeToFile(gifContent.state.frameLoader.decoder.getData().asReadOnlyBuffer(), file);
            return written;
        }
        catch(IOException e) {
            if(Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    public DataEncoder(JSONObject json) throws JSONException {
        this.type = 0;
        // The values are read but not kept; a missing required count still throws.
        json.getInt("commitmentPaymentsCount");
        json.optInt("subsequentCommitmentPaymentsCount");
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(EncodeOptions options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public final int decodeInt(byte[] bytes, ByteOrder byteOrder) {
        // Reads only the first four bytes. Fewer than four throws BufferUnderflowException. For
        // {0,0,1,0}, big-endian gives 256 and little-endian gives 65536.
        return ByteBuffer.wrap(bytes).order(byteOrder).getInt();
    }

    @Override
    public final void release() {
    }
}
