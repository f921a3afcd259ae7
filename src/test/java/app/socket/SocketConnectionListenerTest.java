/*
 * Feeds encoded response frames straight into SocketConnectionListener and checks that each one
 * reaches the callback registered for its pid. A success delivers the body's payload, and a head
 * with a code delivers that code and its message to onFail. No socket is opened: the bytes
 * PacketEncoder writes go to onRead with their length prefix cut off.
 */
package app.socket;

import static org.junit.Assert.assertEquals;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.internalLib.net.proto.Head;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.handlers.ResponseHandler;
import callback.ResultCallback;
import response.SocketResponse;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionListenerTest {

    /** A frame as PacketEncoder writes it, read back without its length: a head over 255 bytes, an answer, an error code. */
    @Test
    public void framesHandAnswersAndErrorCodesToTheRequestCallback() throws Exception {
        // Both callbacks append to one list, so the order and kind of results are checked in a
        // single assertion.
        final List<Object> got = new ArrayList<>();
        ResultCallback record = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                got.add(result);
            }

            @Override
            public void onFail(String msg, int retCode) {
                got.add(retCode + " " + msg);
            }
        };
        // Both pids get the same recorder; the pid in each head decides which registration
        // answers.
        ResponseHandler.register(7001, record);
        ResponseHandler.register(7002, record);
        // The listener is built with a null argument, since onRead is called directly here.
        SocketConnectionListener listener = new SocketConnectionListener(null);

        // A 300-character message makes the encoded head longer than 255 bytes, so its length
        // can't fit in one byte.
        String longMsg = String.join("", Collections.nCopies(300, "x"));
        Head.RspHead ok = Head.RspHead.newBuilder().setCommand(3).setType(5).setPid(7001).setMsg(longMsg).build();
        Gamecenter.UserOnlineStateRsp states = Gamecenter.UserOnlineStateRsp.newBuilder()
                .addStateList(Gamecenter.UserOnlineStateRsp.stateInfo.newBuilder().setUid(9).setState(1)).build();
        byte[] frame = PacketEncoder.encode(ok, Gamecenter.RspBody.newBuilder().setUserOnlineState(states).build());
        // The first four bytes are a little-endian length that counts only the bytes after them.
        assertEquals(frame.length - 4, ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).getInt());
        listener.onRead("read", new SocketResponse(Arrays.copyOfRange(frame, 4, frame.length)));

        Head.RspHead error = Head.RspHead.newBuilder().setCommand(3).setType(5).setPid(7002).setCode(10010).setMsg("busy").build();
        // An empty body with code 10010 must reach onFail, which records the code, a space and the
        // message.
        frame = PacketEncoder.encode(error, Gamecenter.RspBody.getDefaultInstance());
        listener.onRead("read", new SocketResponse(Arrays.copyOfRange(frame, 4, frame.length)));

        // The success yields the decoded state message itself, equal to the one built above, and
        // the error yields the formatted string.
        assertEquals(Arrays.asList(states, "10010 busy"), got);
    }
}
