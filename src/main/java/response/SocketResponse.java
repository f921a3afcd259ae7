package response;

/**
 * One frame read from a socket connection, without its 4-byte length: [head length LE2][head][body].
 */
public final class SocketResponse {
    public final byte[] data;

    public SocketResponse(byte[] data) {
        this.data = data;
    }
}
