package app.handlers;

import com.google.protobuf.GeneratedMessageV3;
import com.talvavia.weparty.internalLib.net.proto.Head;

import java.util.concurrent.ConcurrentHashMap;

import callback.ResultCallback;

/**
 * Hands each socket answer to the callback of the request with the same pid: onSuccess with the
 * answer's message when the head's code is 0, else onFail with the head's message and code.
 */
public final class ResponseHandler {

    public static final ConcurrentHashMap<Integer, ResultCallback> pending = new ConcurrentHashMap<>();

    public static void register(int pid, ResultCallback callback) {
        pending.put(pid, callback);
    }

    public static void fail(int pid, String msg, int code) {
        ResultCallback callback = pending.remove(pid);
        if (callback != null) {
            callback.onFail(msg, code);
        }
    }

    public static void handle(Head.RspHead head, GeneratedMessageV3 message) {
        ResultCallback callback = pending.remove(head.getPid());
        if (callback == null) {
            return;
        }
        if (head.getCode() == 0) {
            callback.onSuccess(message);
        } else {
            callback.onFail(head.getMsg(), head.getCode());
        }
    }
}
