/*
 * Lets Glide write data to a file in two ways: type 3 copies a raw ByteBuffer, and any other type
 * copies the bytes behind a GIF drawable resource. Both paths return false on IOException and log
 * only when the tag's level is enabled. A second constructor checks a JSON object for a payment
 * count, and decodeInt reads a four-byte integer in a chosen byte order.
 */
package app.billing;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataEncoder implements Encoder, ResourceEncoder {
    public final int type;

    public DataEncoder(int i) {
        this.type = i;
    }

    @Override
    public final boolean encode(Object obj, File file, Options options) {
        GifDrawable gifContent;
        boolean written = true;
        // Type 3 writes a raw byte buffer; every other type writes GIF drawable data.
        switch(this.type) {
            // Type 3 expects a ByteBuffer. Any other type expects a Resource wrapping a
            // GifDrawable, so a mismatched object throws ClassCastException.
            case 3:
                ByteBuffer buffer = (ByteBuffer)obj;
                try {
                    ByteBufferUtil.toFile(buffer, file);
                    return written;
                }
                catch(IOException e) {
                    // Level 3 is Log.DEBUG, so a failed write is silent unless debug logging is on
                    // for this tag.
                    if(Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                    return false;
                }
            default:
                gifContent = (GifDrawable)((Resource)obj).get();
                break;
        }
        try {
            // The read-only view has its own position, so writing it out does not move the
            // drawable's buffer position.
            ByteBufferUtil.toFile(gifContent.getBuffer().asReadOnlyBuffer(), file);
            return written;
        }
        catch(IOException e) {
            // Level 5 is Log.WARN.
            if(Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    /**
     * Sets type 0, so encode on such an instance treats its object as a GIF resource. getInt
     * throws JSONException when the count is missing or not numeric, while optInt yields 0
     * instead.
     */
    public DataEncoder(JSONObject json) throws JSONException {
        this.type = 0;
        // The values are read but not kept; a missing required count still throws.
        json.getInt("commitmentPaymentsCount");
        json.optInt("subsequentCommitmentPaymentsCount");
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide the encoded file holds the original data, not a transformed result.
        return EncodeStrategy.SOURCE;
    }

    /**
     * Reads only the first four bytes, and fewer than four throws BufferUnderflowException. For
     * example, {0,0,1,0} gives 256 in BIG_ENDIAN and 65536 in LITTLE_ENDIAN.
     */
    public final int decodeInt(byte[] bytes, ByteOrder byteOrder) {
        return ByteBuffer.wrap(bytes).order(byteOrder).getInt();
    }

    public final void release() {
    }
}
