package encoder;

import java.nio.ByteOrder;

/**
 * Reads a 4-byte int from the start of a buffer in the given byte order.
 */
public interface EncoderProvider {
    int readInt(byte[] buffer, ByteOrder order);
}
