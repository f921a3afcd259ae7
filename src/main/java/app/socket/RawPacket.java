/*
 * Wraps bytes that are already framed and hands back the same array from toBytes, unchanged.
 */
package app.socket;

import protocol.Packet;

/**
 * 已编码好码流
 */
public final class RawPacket implements Packet {

    public final byte[] data;

    public RawPacket(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] toBytes() {
        return data;
    }

}
