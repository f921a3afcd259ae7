// Stand-in for the app's HTTP API server (the base URL of settings base_url): answers every endpoint of
// com.talvavia.weparty.internalLib.net.http.api.HttpApi (form posts; JSON envelopes {code, msg, data} as
// model.bean.server.HttpResult reads them, data with the beans' @SerializedName keys), the form upload
// that tool_api/get_upload_url hands out (and GET of the uploaded files), the country-code file named by
// the config, and any other path posted under the base URL (Unity's httpPost): those are recorded and
// answered 404. Answers are computed from the shared Backend. A request names its user by a "sid" form
// field, "sid" header, "Authorization: Bearer <sid>" or "sid" cookie; a request with none is the session of the last
// login. Tests can make it refuse (HTTP status or closed connection), make one path answer an error
// code, and read every request it got.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** One request as received. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public int status;
        public String answer;

        Recorded(String method, String path, Map<String, String> params, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }
    }

    /** Raised inside a handler to answer an error envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Backend backend;
    private final Gson gson = new Gson();
    private HttpServer server;
    private ExecutorService executor;
    private final List<Recorded> recorded = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object[]> forcedErrors = new ConcurrentHashMap<>();
    /** 0 = answer; an HTTP status = answer every request with it; -1 = close every connection unanswered. */
    public volatile int refuse;
    /** Socket server port and heartbeat (s) handed out by config_api/get_ms_addr (the host is 127.0.0.1). */
    public volatile int msPort;
    public volatile int hbInterval = 30;
    /** The app version the config offers (app_upgrade_android.new_version); "0" offers none. */
    public volatile String newVersion = "0";
    /** The goods of product_config; google_verify rewards diamond + gift_diamond of the ordered goods. */
    private final JsonArray goods = new JsonArray();

    public ApiServer(Backend backend) {
        this.backend = backend;
        addGoods(1, "diamond_60", "0.99", 60, 0);
        addGoods(2, "diamond_330", "4.99", 300, 30);
        addGoods(3, "diamond_700", "9.99", 600, 100);
    }

    private void addGoods(int goodsId, String googleProductId, String price, int diamond, int giftDiamond) {
        JsonObject g = new JsonObject();
        g.addProperty("goods_id", goodsId);
        g.addProperty("imgurl", "");
        g.addProperty("price", price);
        g.addProperty("diamond", diamond);
        g.addProperty("gift_diamond", giftDiamond);
        g.addProperty("google_product_id", googleProductId);
        synchronized (goods) {
            goods.add(g);
        }
    }

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to store as the app's base_url, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Makes path (e.g. "user_api/get_user_info") answer the envelope {code, msg} until cleared (code 0). */
    public void failPath(String path, int code, String msg) {
        if (code == 0) {
            forcedErrors.remove(path);
        } else {
            forcedErrors.put(path, new Object[]{code, msg});
        }
    }

    public List<Recorded> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    public List<Recorded> requests(String path) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : requests()) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public Recorded lastRequest(String path) {
        List<Recorded> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Recorded rec = new Recorded(ex.getRequestMethod(), path, params, new LinkedHashMap<>(ex.getRequestHeaders()));
            recorded.add(rec);

            int refusing = refuse;
            if (refusing < 0) {
                rec.status = -1;
                ex.close();
                return;
            }
            if (refusing > 0) {
                send(ex, rec, refusing, "text/plain", ("refused (" + refusing + ")").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, rec, path);
                return;
            }
            if (path.equals("upload")) {
                int status = receiveUpload(params, files);
                send(ex, rec, status, "text/plain", new byte[0]);
                return;
            }
            JsonObject envelope = new JsonObject();
            int status = 200;
            try {
                Object[] forced = forcedErrors.get(path);
                if (forced != null) {
                    throw new ApiError((Integer) forced[0], (String) forced[1]);
                }
                JsonElement data = answer(path, params, ex);
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", "success");
                envelope.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (ApiError e) {
                if (e.code == 404 && e.getMessage().startsWith("no such api")) {
                    status = 404;
                }
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
            }
            send(ex, rec, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            ex.close();
        }
    }

    private void send(HttpExchange ex, Recorded rec, int status, String type, byte[] bytes) throws IOException {
        rec.status = status;
        rec.answer = new String(bytes, StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (status == 204 || bytes.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private JsonElement answer(String path, Map<String, String> p, HttpExchange ex) {
        long now = System.currentTimeMillis();
        switch (path) {
            case "login_api/googleplay_login":
                return login(p);
            case "config_api/get_config":
                return startupConfig();
            case "config_api/get_ms_addr": {
                JsonObject o = new JsonObject();
                o.addProperty("ms_host", "127.0.0.1");
                o.addProperty("ms_port", msPort);
                o.addProperty("hb_interval", hbInterval);
                o.addProperty("game_hb_interval", 10);
                return o;
            }
        }
        Backend.User me = session(p, ex);
        synchronized (backend) {
            switch (path) {
                case "user_api/get_user_info":
                    return loginUserInfo(me);
                case "user_api/update_game_setting":
                    if (p.containsKey("stranger_invite")) {
                        me.strangerInvite = setting(p.get("stranger_invite"));
                    }
                    if (p.containsKey("stranger_msg")) {
                        me.strangerMsg = setting(p.get("stranger_msg"));
                    }
                    return new com.google.gson.JsonPrimitive("");
                case "user_api/update_user_info":
                    if (p.containsKey("gender")) {
                        me.gender = number(p.get("gender"), "gender");
                    }
                    if (p.containsKey("nickname")) {
                        me.nickname = p.get("nickname");
                    }
                    if (p.containsKey("area")) {
                        me.area = p.get("area");
                    }
                    if (p.containsKey("push_id")) {
                        me.pushId = p.get("push_id");
                    }
                    if (p.containsKey("avatar")) {
                        me.avatar = p.get("avatar");
                    }
                    if (p.containsKey("brief")) {
                        me.brief = p.get("brief");
                    }
                    return null;
                case "tool_api/get_upload_url":
                    return uploadInfo(me, p, ex);
                case "social_api/get_friend_list":
                    return userList(backend.friends(me.uid));
                case "social_api/get_recent_list":
                    return userList(backend.recentUsers(me.uid));
                case "social_api/add_following":
                    check(backend.follow(me.uid, target(p), now), "add following");
                    return null;
                case "social_api/del_following":
                    check(backend.unfollow(me.uid, target(p)), "del following");
                    return null;
                case "social_api/get_user_homepage":
                case "social_api/get_target_user_info":
                    return personModel(existing(target(p)));
                case "social_api/get_player_homepage": {
                    Backend.User u = backend.byPlayerId(required(p, "player_id"));
                    if (u == null) {
                        throw new ApiError(404, "user not found");
                    }
                    return personModel(u);
                }
                case "social_api/add_black_user":
                    me.blacklist.add(existing(target(p)).uid);
                    return null;
                case "social_api/del_black_user":
                    if (!me.blacklist.remove(target(p))) {
                        throw new ApiError(404, "user not in blacklist");
                    }
                    return null;
                case "social_api/ignore_friend_msg":
                    check(backend.ignoreRequest(me.uid, number(required(p, "req_uid"), "req_uid")), "ignore friend msg");
                    return null;
                case "social_api/new_friend_msg_list": {
                    JsonArray list = new JsonArray();
                    for (Backend.FriendRequest r : backend.requestsTo(me.uid)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("msg_id", r.msgId);
                        o.add("request_user", person(backend.user(r.from)));
                        list.add(o);
                    }
                    JsonObject o = new JsonObject();
                    o.add("msg_list", list);
                    return o;
                }
                case "tool_api/report": {
                    existing(target(p));
                    Map<String, String> report = new LinkedHashMap<>(p);
                    report.put("reporter_uid", String.valueOf(me.uid));
                    report.put("time", String.valueOf(now));
                    backend.reports.add(report);
                    return null;
                }
                case "order_api/create_order": {
                    number(required(p, "goods_id"), "goods_id");
                    Backend.Order order = backend.createOrder(me.uid, new LinkedHashMap<>(p));
                    JsonObject o = new JsonObject();
                    o.addProperty("order_id", order.orderId);
                    return o;
                }
                case "order_api/google_verify":
                    return verify(me, p);
                default:
                    throw new ApiError(404, "no such api: " + path);
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement login(Map<String, String> p) {
        String token = p.get("google_token");
        if (token == null || token.isEmpty()) {
            throw new ApiError(401, "please sign in");
        }
        JsonObject claims;
        try {
            String[] parts = token.split("\\.");
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(403, "invalid google token");
        }
        String sub = str(claims, "sub");
        if (sub.isEmpty()) {
            throw new ApiError(403, "invalid google token");
        }
        if (claims.has("exp") && claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new ApiError(403, "google token expired");
        }
        Backend.User user = backend.login(sub, str(claims, "email"), str(claims, "name"), p.get("push_id"));
        synchronized (backend) {
            return loginUserInfo(user);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The user of the request: its sid, else the last login; 401 when there is none or it is unknown. */
    private Backend.User session(Map<String, String> p, HttpExchange ex) {
        String sid = p.get("sid");
        if (sid == null) {
            sid = ex.getRequestHeaders().getFirst("sid");
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (sid == null && auth != null && auth.startsWith("Bearer ")) {
            sid = auth.substring(7).trim();
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (sid == null && cookie != null) {
            for (String c : cookie.split(";")) {
                if (c.trim().startsWith("sid=")) {
                    sid = c.trim().substring(4);
                }
            }
        }
        Backend.User user;
        synchronized (backend) {
            user = sid != null ? backend.bySid(sid)
                    : backend.lastLoginUid == null ? null : backend.user(backend.lastLoginUid);
        }
        if (user == null) {
            throw new ApiError(401, "login expired, please sign in again");
        }
        return user;
    }

    private JsonObject loginUserInfo(Backend.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", u.sid);
        JsonObject info = person(u);
        info.addProperty("lang", u.lang);
        info.addProperty("area", u.area);
        o.add("user_info", info);
        o.addProperty("face", u.face);
        o.addProperty("clothes", u.clothes);
        o.addProperty("face_init", u.faceInit);
        JsonObject setting = new JsonObject();
        setting.addProperty("stranger_invite", u.strangerInvite);
        setting.addProperty("stranger_msg", u.strangerMsg);
        o.add("game_setting", setting);
        if (u.punishType != null) {
            JsonObject punish = new JsonObject();
            punish.addProperty("type", u.punishType);
            punish.addProperty("msg", u.punishMsg);
            o.add("punish", punish);
        }
        JsonObject remain = new JsonObject();
        remain.addProperty("coin_exchange", u.coinExchange);
        o.add("remain_count", remain);
        JsonArray bind = new JsonArray();
        JsonObject google = new JsonObject();
        google.addProperty("openid", u.account);
        google.addProperty("type", 1);
        bind.add(google);
        o.add("bind_info", bind);
        JsonObject wolf = new JsonObject();
        wolf.addProperty("tw_win", u.twWin);
        o.add("sky_wolf", wolf);
        return o;
    }

    private static JsonObject person(Backend.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("player_id", u.playerId);
        o.addProperty("gender", u.gender);
        o.addProperty("brief", u.brief);
        return o;
    }

    private static JsonObject personModel(Backend.User u) {
        JsonObject o = new JsonObject();
        o.add("user_info", person(u));
        return o;
    }

    private static JsonObject userList(List<Backend.User> users) {
        JsonArray list = new JsonArray();
        for (Backend.User u : users) {
            list.add(person(u));
        }
        JsonObject o = new JsonObject();
        o.add("user_list", list);
        return o;
    }

    private Backend.User existing(long uid) {
        Backend.User u = backend.user(uid);
        if (u == null) {
            throw new ApiError(404, "user not found");
        }
        return u;
    }

    private static void check(int code, String what) {
        switch (code) {
            case 0:
                return;
            case 402:
                throw new ApiError(402, what + ": already done");
            case 400:
                throw new ApiError(400, what + ": not allowed for oneself");
            case 403:
                throw new ApiError(403, what + ": refused by the user");
            default:
                throw new ApiError(code, what + ": not found");
        }
    }

    private static String required(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, "missing " + key);
        }
        return v;
    }

    private static int number(String v, String key) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "bad " + key);
        }
    }

    private static long target(Map<String, String> p) {
        try {
            return Long.parseLong(required(p, "target_uid").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad target_uid");
        }
    }

    private static int setting(String v) {
        int value = number(v, "setting");
        if (value != 1 && value != 2) {
            throw new ApiError(400, "bad setting");
        }
        return value;
    }

    /** The start-up config: ping list of this machine, the country-code file served here, the goods. */
    private JsonObject startupConfig() {
        String base = baseUrl();
        JsonObject o = new JsonObject();
        JsonObject user = new JsonObject();
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("force", false);
        upgrade.addProperty("url", base + "static/app.apk");
        upgrade.addProperty("desc", "");
        upgrade.addProperty("new_version", newVersion);
        user.add("app_upgrade_android", upgrade);
        JsonArray reasons = new JsonArray();
        reasons.add("Spam");
        reasons.add("Abusive language");
        reasons.add("Cheating");
        reasons.add("Other");
        user.add("report_list", reasons);
        JsonArray inGameReasons = new JsonArray();
        inGameReasons.add("Cheating");
        inGameReasons.add("Leaving the game");
        inGameReasons.add("Abusive language");
        user.add("ingame_report_list", inGameReasons);
        user.addProperty("tutorial_url", base + "static/tutorial.html");
        user.addProperty("kefu_url", base + "static/support.html");
        JsonObject docs = new JsonObject();
        docs.addProperty("agreement", base + "static/agreement.html");
        docs.addProperty("privacy", base + "static/privacy.html");
        docs.addProperty("team", base + "static/team.html");
        docs.addProperty("nonage", base + "static/nonage.html");
        user.add("doc_url", docs);
        o.add("user_config", user);
        JsonObject product = new JsonObject();
        synchronized (goods) {
            product.add("goods_list", goods.deepCopy());
        }
        product.add("recommend_list", new JsonObject());
        product.addProperty("store_src", "google");
        o.add("product_config", product);
        JsonObject game = new JsonObject();
        game.addProperty("country_code", base + "static/country_code.json");
        JsonObject ping = new JsonObject();
        ping.addProperty("local", "127.0.0.1");
        game.add("ping_list", ping);
        game.addProperty("review_flag", 0);
        o.add("game_config", game);
        JsonObject share = new JsonObject();
        JsonObject contact = new JsonObject();
        contact.addProperty("facebook", base + "static/facebook.html");
        contact.addProperty("twitter", base + "static/twitter.html");
        contact.addProperty("discord", base + "static/discord.html");
        share.add("contact", contact);
        JsonObject invite = new JsonObject();
        invite.addProperty("url", base + "static/join?uid={uid}&sid={sid}&room={roomNumber}");
        invite.addProperty("title", "WeParty");
        invite.addProperty("text", "Join my room!");
        share.add("game_invite", invite);
        o.add("share_config", share);
        return o;
    }

    private JsonElement uploadInfo(Backend.User me, Map<String, String> p, HttpExchange ex) {
        int type = number(required(p, "type"), "type");
        long size;
        try {
            size = Long.parseLong(required(p, "size").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad size");
        }
        if (size <= 0) {
            throw new ApiError(400, "empty file");
        }
        Backend.Upload upload = backend.newUpload(me.uid, type, size);
        String date = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", java.util.Locale.ROOT).format(new java.util.Date());
        JsonObject policy = new JsonObject();
        policy.addProperty("key", upload.key);
        policy.addProperty("max_size", size);
        JsonObject o = new JsonObject();
        o.addProperty("action", baseUrl() + "upload");
        o.addProperty("key", upload.key);
        o.addProperty("credential", "standin/" + date.substring(0, 8) + "/local/s3/aws4_request");
        o.addProperty("date", date);
        o.addProperty("policy", Base64.getEncoder().encodeToString(gson.toJson(policy).getBytes(StandardCharsets.UTF_8)));
        o.addProperty("signature", upload.signature);
        o.addProperty("img_url", baseUrl() + "files/" + upload.key);
        return o;
    }

    /** The multipart post of an upload: 204 when key and signature were issued and the file fits. */
    private int receiveUpload(Map<String, String> p, Map<String, byte[]> files) {
        String key = p.get("key");
        synchronized (backend) {
            Backend.Upload upload = key == null ? null : backend.uploads.get(key);
            if (upload == null || !upload.signature.equals(p.get("X-Amz-Signature")) || upload.data != null) {
                return 403;
            }
            byte[] file = files.get("file");
            if (file == null || file.length > upload.size) {
                return 400;
            }
            upload.data = file;
            upload.fileName = p.get("file");
        }
        return 204;
    }

    private JsonElement verify(Backend.User me, Map<String, String> p) {
        Backend.Order order = backend.orders.get(required(p, "order_id"));
        if (order == null || order.uid != me.uid) {
            throw new ApiError(404, "order not found");
        }
        if (order.verified) {
            throw new ApiError(402, "order already verified");
        }
        String data = required(p, "purchase_data");
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "bad purchase_data");
        }
        String token = str(purchase, "purchaseToken");
        if (token.isEmpty() || backend.usedPurchaseTokens.contains(token)) {
            throw new ApiError(403, "purchase token missing or used");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            if (!Base64.getEncoder().encodeToString(digest).equals(p.get("data_signature"))) {
                throw new ApiError(403, "bad signature");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String productId = str(purchase, "productId");
        JsonObject ordered = null;
        synchronized (goods) {
            for (JsonElement g : goods) {
                if (g.getAsJsonObject().get("goods_id").getAsString().equals(order.params.get("goods_id"))) {
                    ordered = g.getAsJsonObject();
                }
            }
        }
        if (ordered == null || !ordered.get("google_product_id").getAsString().equals(productId)) {
            throw new ApiError(403, "purchase is not for the ordered goods");
        }
        order.verified = true;
        order.purchaseToken = token;
        order.productId = productId;
        backend.usedPurchaseTokens.add(token);
        JsonObject reward = new JsonObject();
        reward.addProperty("id", number(order.params.get("goods_id"), "goods_id"));
        reward.addProperty("num", ordered.get("diamond").getAsInt() + ordered.get("gift_diamond").getAsInt());
        reward.addProperty("use_src", 0);
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        JsonObject o = new JsonObject();
        o.add("reward", rewards);
        return o;
    }

    private void serveGet(HttpExchange ex, Recorded rec, String path) throws IOException {
        if (path.startsWith("files/")) {
            Backend.Upload upload;
            synchronized (backend) {
                upload = backend.uploads.get(path.substring("files/".length()));
            }
            if (upload != null && upload.data != null) {
                String type = java.net.URLConnection.guessContentTypeFromName(upload.fileName == null ? "" : upload.fileName);
                send(ex, rec, 200, type == null ? "application/octet-stream" : type, upload.data);
                return;
            }
        } else if (path.equals("static/country_code.json")) {
            JsonObject codes = new JsonObject();
            codes.addProperty("JP", "Japan");
            codes.addProperty("US", "United States");
            codes.addProperty("GB", "United Kingdom");
            codes.addProperty("CN", "China");
            codes.addProperty("KR", "Korea");
            codes.addProperty("TW", "Taiwan");
            send(ex, rec, 200, "application/json; charset=utf-8", gson.toJson(codes).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("static/")) {
            send(ex, rec, 200, "text/html; charset=utf-8",
                    ("<html><body>" + path.substring(7) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, rec, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- parsing

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Form fields go to params; file parts go to files (their file name to params under the part name). */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, data);
                    params.put(name, fileName);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String needle = " " + key + "=\"";
        int i = headers.indexOf(needle);
        if (i < 0) {
            needle = ";" + key + "=\"";
            i = headers.indexOf(needle);
        }
        if (i < 0) {
            return null;
        }
        int s = i + needle.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
