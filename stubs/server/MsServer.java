// Stand-in for the app's socket server (the "ms" address of config_api/get_ms_addr: connector, game
// centre and social server behind one port). It speaks the app's framing (app/socket/PacketEncoder:
// [length LE4][head length LE2][head][body]; requests carry head.ReqHead, answers head.RspHead with
// the request's command, type and pid, code 0 or an error code and message) and answers from the
// shared Backend:
//   1/1 bind user (sid -> uid), 1/2 heartbeat (its gid tells the room the user is in),
//   3/1 search game (join room gid), 3/2 new game (new room number), 3/3 match, 3/4 game state,
//   3/5 users' online states, 3/6 invite (a gamecenter.InvitePush body; pushed to the invitee),
//   5/1 send message (stored, pushed to the receiver), 5/2 message list after a time.
// Pushes go to bound users as head command 4, type = push.PushType (1 web, 2 game centre, 3 social),
// body push.PushBody. Tests can push, drop connections and read what it received.
package server;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Message;
import com.talvavia.weparty.internalLib.net.proto.Connector;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.internalLib.net.proto.Head;
import com.talvavia.weparty.internalLib.net.proto.Socialserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MsServer {

    /** One request as received: its head and its body bytes. */
    public static final class Received {
        public final Head.ReqHead head;
        public final byte[] body;
        public final long uid;     // the connection's bound uid when it arrived (0 = unbound)
        public int code;           // the answer's code

        Received(Head.ReqHead head, byte[] body, long uid) {
            this.head = head;
            this.body = body;
            this.uid = uid;
        }
    }

    /** One client connection. */
    public final class Conn {
        final Socket socket;
        final OutputStream out;
        public volatile long uid;
        public volatile int heartbeats;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void write(byte[] frame) throws IOException {
            out.write(frame);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final Backend backend;
    private ServerSocket serverSocket;
    private Thread acceptor;
    private final List<Conn> conns = Collections.synchronizedList(new ArrayList<>());
    private final Map<Long, Conn> bound = new ConcurrentHashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    /** Heartbeat interval (s) sent in the bind answer. */
    public volatile int heartbeatSeconds = 30;
    /** Game server address handed out for rooms (the stand-in runs none: this server). */
    private final String gameHost = "127.0.0.1";
    private volatile int gamePort;
    private static final int MSG_PAGE = 100;
    private long lastDelivered;

    public MsServer(Backend backend) {
        this.backend = backend;
    }

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public synchronized void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        gamePort = serverSocket.getLocalPort();
        final ServerSocket ss = serverSocket;
        acceptor = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Conn conn = new Conn(s);
                    conns.add(conn);
                    Thread t = new Thread(() -> serve(conn), "stand-in-ms-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "stand-in-ms");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
            synchronized (conns) {
                for (Conn c : conns) {
                    c.close();
                }
                conns.clear();
            }
            bound.clear();
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public List<Received> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<Received> requests(int command, int type) {
        List<Received> list = new ArrayList<>();
        for (Received r : requests()) {
            if (r.head.getCommand() == command && r.head.getType() == type) {
                list.add(r);
            }
        }
        return list;
    }

    /** The connection the user is bound on, or null. */
    public Conn connection(long uid) {
        return bound.get(uid);
    }

    public boolean isBound(long uid) {
        return bound.containsKey(uid);
    }

    /** Closes the user's connection (as a server drop would). */
    public void disconnect(long uid) {
        Conn c = bound.remove(uid);
        if (c != null) {
            c.close();
        }
    }

    // ---------------------------------------------------------------- pushes

    /** Sends a push.PushBody field (1 web, 2 game centre, 3 social) to uid; false when uid is not bound. */
    private boolean push(long uid, int pushType, Message body) {
        Conn c = bound.get(uid);
        if (c == null) {
            return false;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream coded = CodedOutputStream.newInstance(bytes);
            coded.writeMessage(pushType, body);
            coded.flush();
            Head.RspHead head = Head.RspHead.newBuilder().setCommand(4).setType(pushType).build();
            c.write(frame(head.toByteArray(), bytes.toByteArray()));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A web push (connector.WebPushBody), e.g. cmd 1 with {"tw_win": n}. */
    public boolean pushWeb(long uid, int cmd, String payload) {
        return push(uid, 1, Connector.WebPushBody.newBuilder().setCmd(cmd).setPayload(payload).build());
    }

    /** A game invitation from inviter to game gid. */
    public boolean pushInvite(long uid, long inviter, long gid) {
        return push(uid, 2, Gamecenter.GcPushBody.newBuilder()
                .setInvite(Gamecenter.InvitePush.newBuilder().setUid(inviter).setGid(gid)).build());
    }

    /** Counts a win for uid (sky_wolf.tw_win) and pushes the new count (web push cmd 1). */
    public boolean addWin(long uid) {
        int wins;
        synchronized (backend) {
            Backend.User u = backend.user(uid);
            if (u == null) {
                return false;
            }
            wins = ++u.twWin;
        }
        return pushWeb(uid, 1, "{\"tw_win\":" + wins + "}");
    }

    // ---------------------------------------------------------------- serving

    static byte[] frame(byte[] head, byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + 2 + head.length + body.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(2 + head.length + body.length);
        buffer.putShort((short) head.length);
        buffer.put(head);
        buffer.put(body);
        return buffer.array();
    }

    private void serve(Conn conn) {
        try {
            DataInputStream in = new DataInputStream(conn.socket.getInputStream());
            while (true) {
                int len = readIntLE(in);
                if (len < 2 || len > (8 << 20)) {
                    break;
                }
                byte[] packet = new byte[len];
                in.readFully(packet);
                int headLen = (packet[0] & 0xff) | ((packet[1] & 0xff) << 8);
                if (headLen > len - 2) {
                    break;
                }
                byte[] headBytes = new byte[headLen];
                System.arraycopy(packet, 2, headBytes, 0, headLen);
                byte[] body = new byte[len - 2 - headLen];
                System.arraycopy(packet, 2 + headLen, body, 0, body.length);
                Head.ReqHead head = Head.ReqHead.parseFrom(headBytes);
                Received rec = new Received(head, body, conn.uid);
                received.add(rec);
                Answer answer;
                try {
                    answer = answer(conn, head, body);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    answer = new Answer(400, "bad body", new byte[0]);
                }
                rec.code = answer.code;
                Head.RspHead rsp = Head.RspHead.newBuilder().setCommand(head.getCommand()).setType(head.getType())
                        .setPid(head.getPid()).setCode(answer.code).setMsg(answer.msg).build();
                conn.write(frame(rsp.toByteArray(), answer.body));
            }
        } catch (IOException e) {
            // connection ended
        } finally {
            conn.close();
            conns.remove(conn);
            if (conn.uid != 0) {
                bound.remove(conn.uid, conn);
            }
        }
    }

    private static int readIntLE(InputStream in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        int b2 = in.read();
        int b3 = in.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new IOException("closed");
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private static final class Answer {
        final int code;
        final String msg;
        final byte[] body;

        Answer(int code, String msg, byte[] body) {
            this.code = code;
            this.msg = msg;
            this.body = body;
        }
    }

    private static Answer ok(Message body) {
        return new Answer(0, "", body.toByteArray());
    }

    private static Answer fail(int code, String msg) {
        return new Answer(code, msg, new byte[0]);
    }

    private Answer answer(Conn conn, Head.ReqHead head, byte[] body) throws IOException {
        int command = head.getCommand();
        int type = head.getType();
        long now = System.currentTimeMillis();
        if (command == 1 && type == 1) {
            return bind(conn, Connector.ConnReqBody.parseFrom(body).getBindUser());
        }
        if (conn.uid == 0) {
            return fail(401, "bind user first");
        }
        long me = conn.uid;
        synchronized (backend) {
            if (command == 1 && type == 2) {
                conn.heartbeats++;
                Backend.Room room = backend.roomOf(me);
                // gid 0: no game running on the client; a room joined within the last interval is
                // kept, since the client learns its gid only from the answer, and so is any room on a
                // connection's first heartbeat: a client started again sends it before it asks for its
                // game state.
                if (head.getGid() == 0 && room != null && conn.heartbeats > 1 && now - room.joinedAt.getOrDefault(me, 0L) > heartbeatSeconds * 1000L) {
                    backend.leaveRooms(me);
                } else if (head.getGid() != 0 && (room == null || room.gid != head.getGid())) {
                    Backend.Room r = backend.rooms.get(head.getGid());
                    if (r != null) {
                        backend.join(r, me, now);
                    }
                }
                return ok(Connector.ConnRspBody.newBuilder().setHeartbeat(Connector.HeartbeatRsp.getDefaultInstance()).build());
            }
            if (command == 3 && type == 6) {
                return invite(me, Gamecenter.InvitePush.parseFrom(body), now);
            }
            if (command == 3) {
                Gamecenter.ReqBody req = Gamecenter.ReqBody.parseFrom(body);
                Gamecenter.RspBody.Builder rsp = Gamecenter.RspBody.newBuilder();
                switch (type) {
                    case 1: {
                        Backend.Room room = backend.rooms.get(req.getSearchGame().getGid());
                        if (room == null) {
                            return fail(404, "game not found");
                        }
                        backend.join(room, me, now);
                        return ok(rsp.setSearchGame(Gamecenter.SearchGameRsp.newBuilder().setHost(gameHost).setPort(gamePort)).build());
                    }
                    case 2: {
                        Gamecenter.NewGameReq r = req.getNewGame();
                        Backend.Room room = backend.newRoom(me, r.getGameMode(), r.getMapId(), false);
                        return ok(rsp.setNewGame(Gamecenter.NewGameRsp.newBuilder().setGid(room.gid)
                                .setGameServerHost(gameHost).setGameServerPort(gamePort)).build());
                    }
                    case 3: {
                        Backend.Room room = backend.match(me, req.getMatch().getMapIdsList());
                        return ok(rsp.setMatch(Gamecenter.MatchRsp.newBuilder().setGid(room.gid)
                                .setGameServerHost(gameHost).setGameServerPort(gamePort)).build());
                    }
                    case 4: {
                        Backend.Room room = backend.roomOf(me);
                        Gamecenter.GetGameStateRsp.Builder state = Gamecenter.GetGameStateRsp.newBuilder().setInGame(room != null);
                        if (room != null) {
                            state.setGid(room.gid).setGameServerHost(gameHost).setGameServerPort(gamePort);
                        }
                        return ok(rsp.setGetGameState(state).build());
                    }
                    case 5: {
                        Gamecenter.UserOnlineStateRsp.Builder states = Gamecenter.UserOnlineStateRsp.newBuilder();
                        for (long uid : req.getUserOnlineState().getUidListList()) {
                            Backend.Room room = backend.roomOf(uid);
                            int state = room != null ? (room.matched ? 2 : 1) : bound.containsKey(uid) ? 3 : 0;
                            states.addStateList(Gamecenter.UserOnlineStateRsp.stateInfo.newBuilder()
                                    .setUid(uid).setState(state).setGid(room != null ? room.gid : 0));
                        }
                        return ok(rsp.setUserOnlineState(states).build());
                    }
                    default:
                        return fail(404, "unknown game centre request " + type);
                }
            }
            if (command == 5) {
                Socialserver.SsReqBody req = Socialserver.SsReqBody.parseFrom(body);
                if (type == 1) {
                    return sendMessage(me, req.getSendMsg(), now);
                }
                if (type == 2) {
                    List<Backend.Message> list = backend.messagesAfter(me, req.getGetMsgList().getLastTime());
                    Socialserver.GetMsgListRsp.Builder rsp = Socialserver.GetMsgListRsp.newBuilder().setFinish(list.size() <= MSG_PAGE);
                    for (Backend.Message m : list.subList(0, Math.min(MSG_PAGE, list.size()))) {
                        rsp.addMsgList(Socialserver.normalChatMsg.parseFrom(m.proto));
                    }
                    return ok(Socialserver.SsRspBody.newBuilder().setGetMsgList(rsp).build());
                }
                return fail(404, "unknown social request " + type);
            }
        }
        return fail(404, "unknown command " + command + "/" + type);
    }

    private Answer bind(Conn conn, Connector.BindUserReq req) {
        Backend.User user;
        synchronized (backend) {
            user = backend.bySid(req.getSid());
        }
        if (user == null) {
            return fail(401, "invalid sid");
        }
        Connector.BindUserRsp.Builder rsp = Connector.BindUserRsp.newBuilder();
        if (conn.uid != 0 && conn.uid != user.uid) {
            bound.remove(conn.uid, conn);
        }
        conn.uid = user.uid;
        Conn old = bound.put(user.uid, conn);
        if (old != null && old != conn) {
            old.close();
        }
        rsp.setHeartbeat(heartbeatSeconds);
        return ok(Connector.ConnRspBody.newBuilder().setBindUser(rsp).build());
    }

    private Answer invite(long me, Gamecenter.InvitePush req, long now) {
        Backend.User target = backend.user(req.getUid());
        if (target == null) {
            return fail(404, "user not found");
        }
        if (backend.rooms.get(req.getGid()) == null) {
            return fail(404, "game not found");
        }
        if (target.blacklist.contains(me) || (target.strangerInvite == 2 && !backend.isFriend(me, target.uid))) {
            return fail(403, "the user does not take invitations");
        }
        if (!pushInvite(target.uid, me, req.getGid())) {
            return fail(410, "the user is offline");
        }
        backend.invites.add(new long[]{me, target.uid, req.getGid(), now});
        return ok(Gamecenter.RspBody.getDefaultInstance());
    }

    private Answer sendMessage(long me, Socialserver.SendMsgReq req, long now) {
        Socialserver.normalChatMsg msg = req.getMsg();
        Backend.User receiver = backend.user(msg.getSessionId());
        if (receiver == null) {
            return fail(404, "user not found");
        }
        if (receiver.blacklist.contains(me) || (receiver.strangerMsg == 2 && !backend.isFriend(me, receiver.uid))) {
            return fail(403, "the user does not take your messages");
        }
        Socialserver.normalChatMsg stored = msg.toBuilder().setSenderUid(me)
                .setTime(msg.getTime() > 0 ? msg.getTime() : now).build();
        long pre = backend.addMessage(new Backend.Message(me, receiver.uid, stored.getTime(), stored.toByteArray()));
        push(receiver.uid, 3, Socialserver.SsPushBody.newBuilder().setMsg(stored).setPreTime(pre).build());
        return ok(Socialserver.SsRspBody.newBuilder().setSendMsg(Socialserver.SendMsgRsp.getDefaultInstance()).build());
    }

    /** Stores a message from sender to receiver as if sender had sent it (e.g. a friend writing; session type 0, a one-to-one chat, as the app's MsgBuilder sends) and pushes it. */
    public synchronized boolean deliver(long sender, long receiver, int mediaType, Socialserver.msgContent content) {
        // Each later than the one before: the app syncs the messages after the newest time it holds.
        long now = lastDelivered = Math.max(System.currentTimeMillis(), lastDelivered + 1);
        Socialserver.normalChatMsg msg = Socialserver.normalChatMsg.newBuilder().setSessionId(receiver)
                .setSessionType(0).setMediaType(mediaType).setTime(now).setSenderUid(sender)
                .setContent(ByteString.copyFrom(content.toByteArray())).build();
        long pre;
        synchronized (backend) {
            pre = backend.addMessage(new Backend.Message(sender, receiver, now, msg.toByteArray()));
        }
        return push(receiver, 3, Socialserver.SsPushBody.newBuilder().setMsg(msg).setPreTime(pre).build());
    }
}
