package client;

import app.request.RetryController;
import model.Request;
import options.RequestOptions;
import protocol.Packet;

/**
 * A socket connection to one address (app.request.RequestHandler): it connects, sends packets,
 * keeps its listeners and its heartbeat (RetryController).
 */
public interface RequestSink {

    void connect();

    void disconnect();

    /** Sends one packet; false when the connection is not open. */
    boolean send(Packet packet);

    /** The heartbeat went unanswered too often: the connection is dropped and made again. */
    void onFailure(Exception e);

    /** A copy of the current options, to change and hand to setOptions. */
    RequestOptions createOptions();

    void setOptions(RequestOptions options);

    RetryController getRetryController();

    void setRequest(Request request);

    Request getRequest();

    /** Adds a listener (listener.BaseSocketListener); returns this connection. */
    Object handleResponse(Object listener);

    /** Removes a listener; returns this connection. */
    Object removeResponse(Object listener);
}
