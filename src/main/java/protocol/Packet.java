package protocol;

/**
 * Something sent on a socket connection: its encoded frame.
 */
public interface Packet {
    byte[] toBytes();
}
