// Stand-in for the app's own back end (its user, social, order and message store), shared by the
// stand-in HTTP API server (ApiServer) and the stand-in socket server (MsServer). Everything lives in
// memory for the life of the object and is computed from what the app sends: users made at login
// (found again by their Google account id), their sessions (sid), profile edits, game settings,
// push ids, following/friends, friend requests, blacklists, reports, orders, uploads, chat messages,
// invites and game rooms. All members are synchronized on the backend.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Backend {

    /** A user of the app, as the server keeps it. */
    public static final class User {
        public final long uid;
        public final String account;      // Google account id (JWT "sub")
        public String email = "";
        public String sid;
        public String nickname = "";
        public String avatar = "";
        public String brief = "";
        public String area = "";
        public String playerId;
        public int gender;
        public int lang = 2;
        public String pushId = "";
        public int strangerInvite = 1;    // 1 accept, 2 refuse
        public int strangerMsg = 1;       // 1 accept, 2 refuse
        public int twWin;
        public int coinExchange;
        public String face = "";
        public String clothes = "";
        public int faceInit;
        public Integer punishType;        // set by a test: the next logins carry this punishment
        public String punishMsg = "";
        public final Set<Long> following = new LinkedHashSet<>();
        public final Set<Long> blacklist = new LinkedHashSet<>();

        User(long uid, String account) {
            this.uid = uid;
            this.account = account;
            this.playerId = String.valueOf(uid);
        }
    }

    /** A friend request: from asked to follow back; state 0 pending, 1 accepted, 2 ignored. */
    public static final class FriendRequest {
        public final int msgId;
        public final long from;
        public final long to;
        public long time;
        public int state;

        FriendRequest(int msgId, long from, long to, long time) {
            this.msgId = msgId;
            this.from = from;
            this.to = to;
            this.time = time;
        }
    }

    /** An order made by create_order; verified once a matching purchase is posted to google_verify. */
    public static final class Order {
        public final String orderId;
        public final long uid;
        public final Map<String, String> params;
        public boolean verified;
        public String purchaseToken;
        public String productId;

        Order(String orderId, long uid, Map<String, String> params) {
            this.orderId = orderId;
            this.uid = uid;
            this.params = params;
        }
    }

    /** A form upload (get_upload_url issues it, the multipart post fills it). */
    public static final class Upload {
        public final String key;
        public final long uid;
        public final int type;
        public final long size;
        public final String signature;
        public byte[] data;
        public String fileName;

        Upload(String key, long uid, int type, long size, String signature) {
            this.key = key;
            this.uid = uid;
            this.type = type;
            this.size = size;
            this.signature = signature;
        }
    }

    /** A game room of the game centre; matched rooms count as a game in progress. */
    public static final class Room {
        public final long gid;
        public final long owner;
        public final int mode;
        public final int mapId;
        public final boolean matched;
        public final Set<Long> members = new LinkedHashSet<>();
        public final Map<Long, Long> joinedAt = new LinkedHashMap<>();

        Room(long gid, long owner, int mode, int mapId, boolean matched) {
            this.gid = gid;
            this.owner = owner;
            this.mode = mode;
            this.mapId = mapId;
            this.matched = matched;
        }
    }

    /** A stored chat message: the serialized socialserver.normalChatMsg with its routing fields. */
    public static final class Message {
        public final long sender;
        public final long receiver;
        public final long time;
        public final byte[] proto;

        Message(long sender, long receiver, long time, byte[] proto) {
            this.sender = sender;
            this.receiver = receiver;
            this.time = time;
            this.proto = proto;
        }
    }

    public static final int MATCH_ROOM_SIZE = 10;

    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;
    private int nextMsgId = 1;
    private int nextOrder = 1;
    private int nextUpload = 1;

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final List<FriendRequest> friendRequests = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Set<String> usedPurchaseTokens = new LinkedHashSet<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<long[]> invites = new ArrayList<>();   // {from, to, gid, time}
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** uid -> last time (ms) this user met another in a room or in chat, per other uid. */
    public final Map<Long, Map<Long, Long>> recent = new LinkedHashMap<>();
    /** The user of the last login: the session of requests that carry no sid. */
    public Long lastLoginUid;

    public synchronized String newToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Finds the user of a Google account, or makes one; gives it a new session. */
    public synchronized User login(String account, String email, String name, String pushId) {
        User user = null;
        for (User u : users.values()) {
            if (u.account.equals(account)) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = new User(nextUid++, account);
            user.email = email == null ? "" : email;
            user.nickname = name != null && !name.isEmpty() ? name
                    : (email != null && email.contains("@") ? email.substring(0, email.indexOf('@')) : "user" + user.uid);
            users.put(user.uid, user);
        }
        if (pushId != null && !pushId.isEmpty()) {
            user.pushId = pushId;
        }
        user.sid = newToken(16);
        lastLoginUid = user.uid;
        return user;
    }

    public synchronized User bySid(String sid) {
        if (sid == null || sid.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (sid.equals(u.sid)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(long uid) {
        return users.get(uid);
    }

    public synchronized User byPlayerId(String playerId) {
        for (User u : users.values()) {
            if (u.playerId.equals(playerId)) {
                return u;
            }
        }
        return null;
    }

    public synchronized boolean isFriend(long a, long b) {
        User ua = users.get(a);
        User ub = users.get(b);
        return ua != null && ub != null && ua.following.contains(b) && ub.following.contains(a);
    }

    public synchronized List<User> friends(long uid) {
        List<User> list = new ArrayList<>();
        User me = users.get(uid);
        if (me == null) {
            return list;
        }
        for (long other : me.following) {
            if (isFriend(uid, other)) {
                list.add(users.get(other));
            }
        }
        return list;
    }

    /**
     * uid follows target: 0 done (a request to target, or friends when target follows uid already),
     * 402 already friends, 404 no such user, 400 oneself, 403 blocked by target.
     */
    public synchronized int follow(long uid, long target, long now) {
        User me = users.get(uid);
        User other = users.get(target);
        if (me == null || other == null) {
            return 404;
        }
        if (uid == target) {
            return 400;
        }
        if (other.blacklist.contains(uid)) {
            return 403;
        }
        if (isFriend(uid, target)) {
            return 402;
        }
        me.following.add(target);
        if (other.following.contains(uid)) {
            for (FriendRequest r : friendRequests) {
                if (r.from == target && r.to == uid && r.state != 1) {
                    r.state = 1;
                }
            }
        } else {
            FriendRequest existing = null;
            for (FriendRequest r : friendRequests) {
                if (r.from == uid && r.to == target) {
                    existing = r;
                }
            }
            if (existing == null) {
                friendRequests.add(new FriendRequest(nextMsgId++, uid, target, now));
            } else {
                existing.state = 0;
                existing.time = now;
            }
        }
        return 0;
    }

    /** uid stops following target (which ends a friendship); 404 when uid did not follow target. */
    public synchronized int unfollow(long uid, long target) {
        User me = users.get(uid);
        if (me == null || !me.following.remove(target)) {
            return 404;
        }
        return 0;
    }

    /** Ignores the pending request of reqUid to uid; 402 when there is none. */
    public synchronized int ignoreRequest(long uid, long reqUid) {
        int code = 402;
        for (FriendRequest r : friendRequests) {
            if (r.from == reqUid && r.to == uid && r.state == 0) {
                r.state = 2;
                code = 0;
            }
        }
        return code;
    }

    /** Requests to uid that are not ignored, newest first. */
    public synchronized List<FriendRequest> requestsTo(long uid) {
        List<FriendRequest> list = new ArrayList<>();
        for (FriendRequest r : friendRequests) {
            if (r.to == uid && r.state != 2) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    public synchronized void meet(long a, long b, long now) {
        if (a == b) {
            return;
        }
        recent.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, now);
        recent.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, now);
    }

    /** Users uid met lately (rooms, chat), latest first, at most 50. */
    public synchronized List<User> recentUsers(long uid) {
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(recent.getOrDefault(uid, new LinkedHashMap<>()).entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<User> list = new ArrayList<>();
        for (Map.Entry<Long, Long> e : entries) {
            User u = users.get(e.getKey());
            if (u != null && list.size() < 50) {
                list.add(u);
            }
        }
        return list;
    }

    public synchronized Order createOrder(long uid, Map<String, String> params) {
        String id = String.format("WP%08d%s", nextOrder++, newToken(4));
        Order order = new Order(id, uid, params);
        orders.put(id, order);
        return order;
    }

    public synchronized Upload newUpload(long uid, int type, long size) {
        String key = "upload/" + uid + "/" + type + "/" + (nextUpload++) + "_" + newToken(4);
        Upload upload = new Upload(key, uid, type, size, newToken(32));
        uploads.put(key, upload);
        return upload;
    }

    /** A new room, not in use: its gid is the bytes of a four-letter room code (A-Z), lowest byte first, as the app reads it. */
    public synchronized Room newRoom(long owner, int mode, int mapId, boolean matched) {
        long gid;
        do {
            gid = 0;
            for (int i = 0; i < 4; i++) {
                gid |= (long) ('A' + random.nextInt(26)) << (8 * i);
            }
        } while (rooms.containsKey(gid));
        Room room = new Room(gid, owner, mode, mapId, matched);
        rooms.put(gid, room);
        join(room, owner, System.currentTimeMillis());
        return room;
    }

    /** Puts uid into room (leaving any other room). */
    public synchronized void join(Room room, long uid, long now) {
        leaveRooms(uid);
        for (long other : room.members) {
            meet(uid, other, now);
        }
        room.members.add(uid);
        room.joinedAt.put(uid, now);
        // Joining the room uid was alone in: leaveRooms dropped it above.
        rooms.putIfAbsent(room.gid, room);
    }

    public synchronized void leaveRooms(long uid) {
        List<Long> empty = new ArrayList<>();
        for (Room r : rooms.values()) {
            r.joinedAt.remove(uid);
            if (r.members.remove(uid) && r.members.isEmpty()) {
                empty.add(r.gid);
            }
        }
        for (long gid : empty) {
            rooms.remove(gid);
        }
    }

    public synchronized Room roomOf(long uid) {
        for (Room r : rooms.values()) {
            if (r.members.contains(uid)) {
                return r;
            }
        }
        return null;
    }

    /** An open matched room of the map with room for one more, or a new one. */
    public synchronized Room match(long uid, List<Integer> mapIds) {
        for (Room r : rooms.values()) {
            if (r.matched && mapIds.contains(r.mapId) && r.members.size() < MATCH_ROOM_SIZE && !r.members.contains(uid)) {
                join(r, uid, System.currentTimeMillis());
                return r;
            }
        }
        return newRoom(uid, 0, mapIds.isEmpty() ? 0 : mapIds.get(0), true);
    }

    /** Stores a message; gives the time of the receiver's newest message received before it, from anyone (0 if none). */
    public synchronized long addMessage(Message message) {
        long pre = 0;
        for (Message m : messages) {
            if (m.receiver == message.receiver && m.time > pre) {
                pre = m.time;
            }
        }
        messages.add(message);
        meet(message.sender, message.receiver, message.time);
        return pre;
    }

    /** Messages of uid (sent or received) after lastTime, oldest first. */
    public synchronized List<Message> messagesAfter(long uid, long lastTime) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if ((m.sender == uid || m.receiver == uid) && m.time > lastTime) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(a.time, b.time));
        return list;
    }
}
