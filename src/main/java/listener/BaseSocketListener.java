package listener;

import response.SocketResponse;

/**
 * Receives the events of a socket connection. The connection calls them on the main thread.
 */
public abstract class BaseSocketListener {

    public void onConnect() {
    }

    public void onDisconnect(Exception e) {
    }

    public void onPulseSend() {
    }

    public void onWrite(String action) {
    }

    public void onRead(String action, SocketResponse response) {
    }
}
