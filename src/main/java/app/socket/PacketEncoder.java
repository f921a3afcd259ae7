/*
 * Frames a protobuf head and body into one little-endian byte array: a 4-byte length, a 2-byte
 * head length, the serialized head, then the body.
 */
package app.socket;

import com.google.protobuf.GeneratedMessageV3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PacketEncoder {

    /**
     *  包体 = 包长度(4 byte) + 协议头长度(2 byte) + 协议头 + 协议包
     */
    public static byte[] encode(GeneratedMessageV3 header, GeneratedMessageV3 body) {
        if (header == null || body == null) {
            // If either message is null, the result is an empty array instead of a frame.
            return new byte[0];
        }
        byte[] headBytes = header.toByteArray();
        byte[] bodyBytes = body.toByteArray();
        int headLen = headBytes.length;
        int bodyLen = bodyBytes.length;
        // For example, a 10-byte head and a 20-byte body give packetLen 32, and the buffer below
        // holds 36 bytes.
        int packetLen = 2 + headLen + bodyLen;
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        //包总长度(4byte) + length(2byte) + head + body
        ByteBuffer buffer = ByteBuffer.allocate(4 + packetLen).order(order);
        //放入包长度，不包含这4个字节本身
        buffer.putInt(packetLen);

        byte[] bytes = new byte[2];
        // The order is fixed to little-endian above, so only the else branch runs. Only the low 16
        // bits of headLen are written.
        if (order == ByteOrder.BIG_ENDIAN) {
            bytes[0] = (byte) ((headLen >> 8) & 0xFF);
            bytes[1] = (byte) (headLen & 0xFF);
        } else {
            bytes[0] = (byte) (headLen & 0xFF);
            bytes[1] = (byte) ((headLen >> 8) & 0xFF);
        }
        //head长度
        buffer.put(bytes);
        //head内容
        buffer.put(headBytes);
        //包内容
        buffer.put(bodyBytes);
        return buffer.array();
    }

}
