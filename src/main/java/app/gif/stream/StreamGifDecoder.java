/*
 * Glide decoder that turns an InputStream into an animated GifDrawable by reading the whole stream
 * into memory and handing it to the ByteBuffer GIF decoder. handles() accepts a source only when
 * animation is not disabled in the options and the header parsers report a GIF. decode() copies
 * the stream in 16 KB chunks and returns null when reading fails.
 */
package app.gif.stream;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

public final class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {

    public final List<ImageHeaderParser> parsers;

    public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;

    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ByteBufferGifDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // DISABLE_ANIMATION is checked first, so the header is not parsed when animation is turned
        // off.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        // 先把整个流读入内存，再交给 ByteBuffer 解码器
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        byte[] data;
        try {
            byte[] chunk = new byte[16384];
            while (true) {
                // read may return fewer bytes than the chunk holds, and only the bytes read are
                // copied; e.g. a 40000-byte stream arrives as 16384, 16384 and 7232, then -1.
                int read = source.read(chunk);
                if (read != -1) {
                    buffer.write(chunk, 0, read);
                } else {
                    buffer.flush();
                    break;
                }
            }
            data = buffer.toByteArray();
        } catch (IOException e) {
            // Priority 5 is Log.WARN, so the warning appears only when that level is enabled for
            // this tag.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        if (data != null) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return this.byteBufferDecoder.decode(byteBuffer, width, height, options);
        }
        // Null tells Glide this decoder produced no resource.
        return null;
    }
}
