/*
 * connect claims the socket field before a daemon reader thread dials and reads, and that field
 * then acts as a token. The reader keeps reading, and its error path acts, only while the field
 * still holds its own socket. closeSocket clears the field under the lock, so disconnect ends the
 * reader quietly. A read error instead closes the socket with the heartbeat left running. send
 * captures the socket when called and queues the write.
 */
package app.request;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.Request;
import options.RequestOptions;
import protocol.Packet;
import response.SocketResponse;

/**
 * One socket connection to the address of its request. Frames read are [len LE4][len bytes]; each
 * one goes to the listeners without its length. Writes run on one sender thread in order. The
 * heartbeat runs through its RetryController once the user is bound; when the connection drops or
 * cannot be made, the beats go unanswered and its failure path connects again.
 */
public final class RequestHandler extends BaseRequestHandler {

    /**
     * Replaced whole by setOptions; connect builds each new RetryController from it, and the
     * reader thread reads the connect timeout from it.
     */
    public volatile RequestOptions options = new RequestOptions();

    public volatile RetryController retryController;

    /**
     * Non-null from the start of connect until closeSocket, even before the dial finishes; send
     * then queues writes that fail with an IOException and are only logged.
     */
    private volatile Socket socket;

    /**
     * A single thread for all writes, so packets go out in the order send accepted them and never
     * interleave on the stream.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public RequestHandler(Request request) {
        super(request);
    }

    public void applyOptions(RequestOptions options) {
        if (options != null) {
            setOptions(options);
        }
    }

    @Override
    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        final Request address = this.request;
        final Socket newSocket = new Socket();
        // Set before the reader thread starts, so the reader's loop check sees its own socket from
        // the first read.
        socket = newSocket;
        RetryController previous = retryController;
        retryController = new RetryController(this, options);
        if (previous != null) {
            // A connection made again keeps the heartbeat it had, so missed beats make it again in turn.
            previous.stop();
            retryController.requestBody = previous.requestBody;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    newSocket.connect(new InetSocketAddress(address.host, address.port), options.connectTimeoutMillis);
                    requestQueue.dispatchConnect();
                    DataInputStream in = new DataInputStream(newSocket.getInputStream());
                    // Ends once disconnect or a later connect has replaced the field; a read
                    // already blocked returns only with data or, after a close, with an exception
                    // caught below.
                    while (socket == newSocket) {
                        byte[] frame = readFrame(in);
                        requestQueue.dispatchRead("read", new SocketResponse(frame));
                    }
                } catch (IOException | RuntimeException e) {
                    // An error after this socket was replaced or closed by disconnect is expected
                    // and is dropped silently.
                    if (socket == newSocket) {
                        Log.i("Socket", "connection to " + address + " lost: " + e);
                        closeSocket(newSocket, false);
                        // The heartbeat goes on unanswered; its failure (onFailure) connects again.
                        RetryController controller = retryController;
                        if (controller.requestBody != null) {
                            controller.restart();
                        }
                        requestQueue.dispatchDisconnect(e);
                    }
                }
            }
        }, "socket-" + address);
        reader.setDaemon(true);
        reader.start();
    }

    private static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] lengthBytes = new byte[4];
        in.readFully(lengthBytes);
        // Little-endian: the bytes 05 00 00 00 give length 5, then exactly five payload bytes are
        // read; a length of 0 yields an empty frame.
        int length = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // A set top bit in the fourth byte gives a negative length, which is treated as a broken
        // stream and ends the reader.
        if (length < 0) {
            throw new IOException("bad frame length " + length);
        }
        byte[] frame = new byte[length];
        in.readFully(frame);
        return frame;
    }

    private synchronized void closeSocket(Socket closing, boolean stopHeartbeat) {
        // Only the current socket clears the field and may stop the heartbeat; a stale socket is
        // just closed.
        if (socket == closing) {
            socket = null;
            RetryController controller = retryController;
            if (controller != null && stopHeartbeat) {
                controller.stop();
            }
        }
        try {
            closing.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void disconnect() {
        Socket current = socket;
        if (current != null) {
            closeSocket(current, true);
        }
    }

    @Override
    public boolean send(final Packet packet) {
        // Captured once, so a packet queued before disconnect goes to the old, closed socket and
        // fails there instead of reaching a newer one.
        final Socket current = socket;
        if (current == null || packet == null) {
            return false;
        }
        // Identity check: only the exact heartbeat packet object counts as a pulse; an equal but
        // distinct packet is reported as a write.
        final boolean pulse = retryController != null && packet == retryController.requestBody;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = current.getOutputStream();
                    out.write(packet.toBytes());
                    out.flush();
                    if (pulse) {
                        requestQueue.dispatchPulse();
                    } else {
                        requestQueue.dispatchWrite("write");
                    }
                } catch (IOException e) {
                    Log.i("Socket", "write failed: " + e);
                }
            }
        });
        return true;
    }

    @Override
    public void onFailure(Exception e) {
        Log.i("Socket", "heartbeat unanswered, reconnecting: " + e);
        // When a read error has already cleared the socket, this does nothing; either way, connect
        // then copies the heartbeat packet into its new controller.
        disconnect();
        connect();
    }

    @Override
    public RequestOptions createOptions() {
        return options.copy();
    }

    @Override
    public void setOptions(RequestOptions options) {
        this.options = options;
        RetryController controller = retryController;
        if (controller != null) {
            controller.options = options;
        }
    }

    @Override
    public RetryController getRetryController() {
        return retryController;
    }
}
