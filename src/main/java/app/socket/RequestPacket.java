/*
 * Holds a request head and a protobuf body and frames them through PacketEncoder on every toBytes
 * call. A null head or body yields an empty array.
 */
package app.socket;

import com.google.protobuf.GeneratedMessageV3;
import com.talvavia.weparty.internalLib.net.proto.Head;

import protocol.Packet;

/**
 * 协议头 + 协议包, 编码成码流
 */
public final class RequestPacket implements Packet {

    public final GeneratedMessageV3 header;
    public final GeneratedMessageV3 body;

    public RequestPacket(Head.ReqHead header, GeneratedMessageV3 body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public byte[] toBytes() {
        return PacketEncoder.encode(header, body);
    }

}
