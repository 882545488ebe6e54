/*
 * Stand-in for the app's cloud gateway (the one host the SDK's com.zenmerel.http layer talks to:
 * /v1.0/<service>/..., /v1.1/..., /v2.0/..., /endpoints) and for the H5 host the WebView pages load.
 * A small in-memory server on 127.0.0.1 (JDK com.sun.net.httpserver): it checks the request
 * signature (HMAC-SHA256 keyed with the app id), the password, the SMS codes it issued and the
 * token, keeps users, homes, rooms, devices, shares, messages, feedback, firmware and cloud-storage
 * records in memory and computes every answer from the requests it got. Only the seed (one user,
 * one home with two rooms and two cameras) is canned. Used by tests and the start command.
 */
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cloud stand-in. {@link #start(int)} binds 127.0.0.1; {@link #baseUrl()} is what the app's
 * DataStore keys {@code custom_service} (gateway) and {@code h5_service} (H5 pages) point at.
 * Test helpers: {@link #lastSmsCode}, {@link #lastCaptchaTicket}, {@link #setCaptchaRequired},
 * {@link #addUser}, {@link #setVip}, {@link #addDevice}, {@link #expireTokens},
 * {@link #expireRefreshTokens}, {@link #publishFirmware}, {@link #addMessage},
 * {@link #addCloudEvent}, {@link #fetchedCloudFiles}, {@link #setPropertyListener}, {@link #reportProperty}, {@link #setOnline},
 * {@link #activateDevice}, {@link #replyFeedback}.
 */
public final class CloudServer {

    /** App id (= package name) whose key signs requests. */
    public static final String APP_ID = "com.zalnolio.smarthome";
    public static final String SEED_PHONE = "13800138000";
    public static final String SEED_COUNTRY_CODE = "86";
    public static final String SEED_PASSWORD = "Test1234";

    /** Accepted distance between the request's timestamp and this machine's clock. */
    static final long SIGN_WINDOW_MS = 15 * 60_000L;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Thrown by handlers: answered as the {code,message,result} envelope with this HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;
        final JsonElement result;

        ApiError(int code, String message) {
            this(200, code, message);
        }

        ApiError(int status, int code, String message) {
            this(status, code, message, null);
        }

        /** An error whose envelope also carries a result (the app reads it from the error info). */
        ApiError(int status, int code, String message, JsonElement result) {
            super(message);
            this.status = status;
            this.code = code;
            this.result = result;
        }
    }

    /** A handler's answer that is sent as is (HTML pages, files). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Raw html(String title, String bodyHtml) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + bodyHtml + "</body></html>";
            return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Access needed by a route. */
    enum Auth { PUBLIC, SIGNED, USER }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Auth auth;
        final Handler handler;

        Route(String method, String pattern, Auth auth, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals("*") && !this.method.equals(method)) return null;
            String[] segs = path.split("/");
            boolean tail = parts.length > 0 && parts[parts.length - 1].equals("**");
            if (tail ? segs.length < parts.length - 1 : segs.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.equals("**")) {
                    vars.put("**", String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                    return vars;
                }
                if (p.startsWith("{") && p.endsWith("}")) vars.put(p.substring(1, p.length() - 1), segs[i]);
                else if (!p.equals(segs[i])) return null;
            }
            return vars;
        }
    }

    /** One request as the handlers see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> vars;
        final Headers headers;
        final byte[] raw;
        final JsonObject body;
        Store.User user;

        Req(String method, String path, Map<String, String> query, Map<String, String> vars,
            Headers headers, byte[] raw, JsonObject body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.vars = vars;
            this.headers = headers;
            this.raw = raw;
            this.body = body;
        }

        JsonElement get(String key) {
            if (body != null && body.has(key) && !body.get(key).isJsonNull()) return body.get(key);
            String q = query.get(key);
            return q == null ? null : new com.google.gson.JsonPrimitive(q);
        }

        String str(String key) {
            JsonElement e = get(key);
            if (e == null) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String key) {
            String v = str(key);
            if (v == null || v.isEmpty()) throw new ApiError(400, 400, "missing parameter: " + key);
            return v;
        }

        int integer(String key, int def) {
            String v = str(key);
            if (v == null || v.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, 400, "bad number: " + key);
            }
        }

        long longer(String key, long def) {
            String v = str(key);
            if (v == null || v.isEmpty()) return def;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, 400, "bad number: " + key);
            }
        }

        Boolean bool(String key) {
            String v = str(key);
            return v == null ? null : Boolean.parseBoolean(v);
        }

        /** A list parameter: a JSON array in the body, or a comma list / "[a, b]" in the query. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = get(key);
            if (e == null) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                return out;
            }
            String s = e.getAsString().trim();
            if (s.startsWith("[") && s.endsWith("]")) s = s.substring(1, s.length() - 1);
            for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
            return out;
        }

        JsonArray array(String key) {
            JsonElement e = get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        Store.User user() {
            if (user == null) throw new ApiError(401, 501005, "token invalid");
            return user;
        }
    }

    // ------------------------------------------------------------------------------------------

    final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Long> seenNonces = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private volatile String baseUrl = "http://127.0.0.1";

    private CloudServer() {
        AuthRoutes.register(this);
        HomeRoutes.register(this);
        DeviceRoutes.register(this);
        ServiceRoutes.register(this);
        route("GET", "/__routes", Auth.PUBLIC, r -> routes());
    }

    /** Starts a server on 127.0.0.1 ({@code port} 0 picks a free one), seeded. */
    public static CloudServer start(int port) throws IOException {
        CloudServer s = new CloudServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.baseUrl = "http://127.0.0.1:" + s.port();
        s.store.seed(s);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** Every route as "METHOD pattern". */
    public List<String> routes() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) out.add(r.method + " " + String.join("/", r.parts));
        return out;
    }

    public static void main(String[] args) throws Exception {
        CloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("cloud stand-in listening on " + s.baseUrl());
        System.out.println("seed account " + SEED_PHONE + " / " + SEED_PASSWORD);
        Thread.currentThread().join();
    }

    void route(String method, String pattern, Auth auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    // ------------------------------------------------------------------------------------------
    // Test and start-command helpers

    /** The last SMS code this server "sent" to the phone or email (any captcha type), or null. */
    public String lastSmsCode(String account) {
        synchronized (store) {
            return store.lastCodeByAccount.get(account);
        }
    }

    /** The ticket carried by the last captcha page served (what its JS hands to the app). */
    public String lastCaptchaTicket() {
        synchronized (store) {
            return store.lastCaptchaTicket;
        }
    }

    /** Whether the SMS pre-check tells the app to show the captcha first (default false). */
    public void setCaptchaRequired(boolean required) {
        synchronized (store) {
            store.captchaRequired = required;
        }
    }

    /** Adds a phone (digits) or email account with a password, and its default home; returns its userId. */
    public String addUser(String account, String password, String nickName) {
        synchronized (store) {
            Store.User u = store.createUser(account, account.contains("@") ? 2 : 1, SEED_COUNTRY_CODE, password, nickName);
            store.firstHome(u);
            return u.userId;
        }
    }

    /**
     * Logs the account in without the app (a fresh session) and returns the AKUserInfo JSON the
     * login endpoints answer — e.g. for a test that starts with DataStore "argus_userinfo" set.
     */
    public String loginJson(String account) {
        synchronized (store) {
            Store.User u = store.findUser(account);
            if (u == null) throw new IllegalArgumentException("no such account " + account);
            return store.userInfo(u, store.newSession(u)).toString();
        }
    }

    /** The userId of an account, or null. */
    public String userId(String account) {
        synchronized (store) {
            Store.User u = store.findUser(account);
            return u == null ? null : u.userId;
        }
    }

    /** Sets or clears a device's cloud-storage plan (active for 30 days from now). */
    public void setVip(String iotId, boolean active) {
        synchronized (store) {
            Store.Device d = store.device(iotId);
            if (active) {
                d.vipStart = System.currentTimeMillis();
                d.vipEnd = d.vipStart + 30L * 24 * 3600_000L;
            } else {
                d.vipStart = 0;
                d.vipEnd = 0;
            }
        }
    }

    /** Sets a plan that ended in the past (status 2, expired). */
    public void setVipExpired(String iotId) {
        synchronized (store) {
            Store.Device d = store.device(iotId);
            d.vipStart = System.currentTimeMillis() - 60L * 24 * 3600_000L;
            d.vipEnd = System.currentTimeMillis() - 24 * 3600_000L;
        }
    }

    /** Adds a camera owned by the account, in its first home (no room). Returns the iotId. */
    public String addDevice(String ownerAccount, String name, boolean online) {
        synchronized (store) {
            Store.User u = store.findUser(ownerAccount);
            if (u == null) throw new IllegalArgumentException("no such account " + ownerAccount);
            Store.Home h = store.firstHome(u);
            Store.Device d = store.createDevice(u, h, null, name, Store.CAMERA_PRODUCT, "1.1.0", null);
            d.online = online;
            return d.iotId;
        }
    }

    /** Shares a camera from its owner with another account, which has accepted it. */
    public void shareDevice(String iotId, String toAccount) {
        synchronized (store) {
            Store.Share sh = new Store.Share();
            sh.id = store.nextSeq();
            sh.iotId = iotId;
            sh.fromUserId = store.device(iotId).ownerId;
            sh.toUserId = store.findUser(toAccount).userId;
            sh.status = 1;
            sh.created = sh.modified = System.currentTimeMillis();
            store.shares.add(sh);
        }
    }

    /** All iotIds the account owns. */
    public List<String> deviceIds(String ownerAccount) {
        synchronized (store) {
            Store.User u = store.findUser(ownerAccount);
            List<String> out = new ArrayList<>();
            for (Store.Device d : store.devices.values()) if (u != null && d.ownerId.equals(u.userId)) out.add(d.iotId);
            return out;
        }
    }

    /** Makes every issued access token expired (next call answers 401 / 501006). */
    public void expireTokens() {
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) s.tokenExpires = 0;
        }
    }

    /** Makes every refresh token expired (refresh answers 502110). */
    public void expireRefreshTokens() {
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) s.refreshExpires = 0;
        }
    }

    /** Publishes a firmware version for a product; devices below it then have an update. */
    public void publishFirmware(String productId, String version) {
        synchronized (store) {
            store.firmware.put(productId, version);
        }
    }

    /** Publishes an Android app version (answer of appmanage/lastVersion). */
    public void publishAppVersion(String versionName, int versionCode, boolean force, String description) {
        synchronized (store) {
            JsonObject o = new JsonObject();
            o.addProperty("versionName", versionName);
            o.addProperty("versionCode", versionCode);
            o.addProperty("needForceUpdate", force);
            o.addProperty("downloadUrl", baseUrl + "/oss/app/app-" + versionName + ".apk");
            o.addProperty("buildUpdateDescription", description == null ? "" : description);
            store.appVersion = o;
        }
    }

    /**
     * Publishes an RN panel bundle (zip bytes) for a product: served at /oss/panel/..., with
     * packageSha256 = lowercase hex SHA-256 of the bytes and packageHmac = the app-key signature
     * of that hex (what AKRnUpdate checks).
     */
    public void publishPanel(String productId, String version, byte[] bundle) {
        synchronized (store) {
            String key = "panel/" + productId + "/" + version + ".zip";
            store.files.put(key, bundle);
            store.fileTypes.put(key, "application/zip");
            String sha = hex(digest("SHA-256", bundle));
            JsonObject o = new JsonObject();
            o.addProperty("productId", productId);
            o.addProperty("version", version);
            o.addProperty("versionDesc", "Panel " + version);
            o.addProperty("status", 1);
            o.addProperty("packageUrl", baseUrl + "/oss/" + key);
            o.addProperty("packageSha256", sha);
            o.addProperty("packageSize", bundle.length);
            o.addProperty("sdkLowestVersion", "0");
            o.add("languageUrl", null);
            o.addProperty("packageHmac", hmacBase64(APP_ID, sha));
            o.addProperty("isForceUpgrade", false);
            o.addProperty("isSlientUpgrade", false);
            o.addProperty("isWifiSlientUpgrade", false);
            store.panels.put(productId, o);
        }
    }

    /** Product id of the seeded cameras. */
    public String cameraProductId() {
        return Store.CAMERA_PRODUCT;
    }

    /** Adds a message to the account's message center. */
    public void addMessage(String account, String title, String content) {
        synchronized (store) {
            store.addMessage(store.findUser(account), title, content, "system", null);
        }
    }

    /** Records a cloud-storage event (a 10 s clip) for the device. */
    public void addCloudEvent(String iotId, long startMs, String eventType) {
        synchronized (store) {
            store.device(iotId).events.add(new Store.CloudEvent(startMs, eventType));
        }
    }

    /** The cloud-storage files (cloud/<iotId>/<segmentId>.jpg, .m3u8, .ts) the app fetched, in order. */
    public List<String> fetchedCloudFiles() {
        synchronized (store) {
            return new ArrayList<>(store.fetched);
        }
    }

    /** The plain picture of a cloud event (what the app gets after decrypting the image URL). */
    public byte[] cloudPicture(String iotId, String segmentId) {
        return ServiceRoutes.picture(segmentId);
    }

    /** Adds a customer-service reply to a feedback (it shows as unread). */
    public void replyFeedback(int feedbackId, String message) {
        synchronized (store) {
            store.replyFeedback(feedbackId, message);
        }
    }

    /** Called (on the request thread) when the app sets a property or sends an action. */
    public interface PropertyListener {
        void onSet(String iotId, int thingId, String valueJson);
    }

    public void setPropertyListener(PropertyListener listener) {
        synchronized (store) {
            store.propertyListener = listener;
        }
    }

    /** Called when the server writes a message for a user (share/home invitations, answers, upgrades). */
    public interface MessageListener {
        void onMessage(String userId, String messageJson);
    }

    /** Lets a test or the start command forward the server's notifications (e.g. to the MQTT broker). */
    public void setMessageListener(MessageListener listener) {
        synchronized (store) {
            store.messageListener = listener;
        }
    }

    /** What a device reports: stores the property value ({@code {"value":...}} JSON). */
    public void reportProperty(String iotId, int thingId, String valueJson) {
        synchronized (store) {
            store.device(iotId).props.put(thingId, valueJson);
        }
    }

    /** The stored value of a property, or null. */
    public String property(String iotId, int thingId) {
        synchronized (store) {
            return store.device(iotId).props.get(thingId);
        }
    }

    public void setOnline(String iotId, boolean online) {
        synchronized (store) {
            store.device(iotId).online = online;
        }
    }

    /**
     * What a camera does after the AP configuration: binds itself with the device token the app
     * got from createDeviceToken. Returns the iotId.
     */
    public String activateDevice(String deviceToken, String deviceId, String productId) {
        synchronized (store) {
            return store.activate(deviceToken, deviceId, productId).iotId;
        }
    }

    /** Points the MQTT address handed out by /endpoints (default tcp://127.0.0.1:1883). */
    public void setMqttUrl(String url) {
        synchronized (store) {
            store.mqttUrl = url;
        }
    }

    // ------------------------------------------------------------------------------------------
    // HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String decodedPath = URLDecoder.decode(path, StandardCharsets.UTF_8);
            byte[] raw = ex.getRequestBody().readAllBytes();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Route route = null;
            Map<String, String> vars = null;
            for (Route r : routes) {
                vars = r.match(method, decodedPath);
                if (vars != null) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                send(ex, 404, envelope(404, "no such endpoint: " + method + " " + path, null));
                return;
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = null;
            if (raw.length > 0 && (ct == null || !ct.startsWith("multipart/"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON (uploads): handlers read raw
                }
            }
            Req req = new Req(method, decodedPath, query, vars, ex.getRequestHeaders(), raw, body);
            Object result;
            synchronized (store) {
                if (route.auth != Auth.PUBLIC) checkSignature(ex, raw);
                if (route.auth == Auth.USER) req.user = authenticate(ex.getRequestHeaders());
                else req.user = optionalUser(ex.getRequestHeaders());
                result = route.handler.handle(req);
            }
            if (result instanceof Raw) {
                Raw r = (Raw) result;
                ex.getResponseHeaders().set("Content-Type", r.contentType);
                ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(r.body);
                }
                return;
            }
            send(ex, 200, envelope(0, "success", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result)));
        } catch (ApiError e) {
            send(ex, e.status, envelope(e.code, e.getMessage(), e.result));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject o) throws IOException {
        byte[] b = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> out = new TreeMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return out;
        for (String pair : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Signature and token

    private void checkSignature(HttpExchange ex, byte[] raw) {
        Headers h = ex.getRequestHeaders();
        String appIdHeader = h.getFirst("X-Argus-AppId");
        String signature = h.getFirst("X-Argus-Signature");
        String timestamp = h.getFirst("X-Argus-Timestamp");
        String nonce = h.getFirst("X-Argus-Nonce");
        if (appIdHeader == null || signature == null || timestamp == null || nonce == null) {
            throw new ApiError(403, 501001, "signature headers missing");
        }
        if (!APP_ID.equals(URLDecoder.decode(appIdHeader, StandardCharsets.UTF_8))) {
            throw new ApiError(403, 501002, "unknown app id");
        }
        long ts;
        try {
            ts = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            throw new ApiError(403, 501003, "bad timestamp");
        }
        long now = System.currentTimeMillis();
        if (Math.abs(now - ts) > SIGN_WINDOW_MS) throw new ApiError(403, 501003, "timestamp out of window");
        String method = ex.getRequestMethod();
        String subUrl = ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        String ct = h.getFirst("Content-Type");
        String toSign;
        if (ct != null && ct.startsWith("multipart/")) {
            toSign = method + "+application/json++multipart/form-data+" + timestamp + "+"
                    + signedHeaderJson(h, APP_ID, true) + "+" + subUrl;
        } else {
            String b = "";
            if (!method.equals("GET") && !method.equals("PUT") && raw.length > 0) {
                String m = md5Hex(new String(raw, StandardCharsets.UTF_8).replace("\"", ""));
                b = Base64.getEncoder().encodeToString(m.getBytes(StandardCharsets.US_ASCII));
            }
            toSign = method + "+application/json+" + b + "+application/json; charset=utf-8+" + timestamp
                    + "+" + signedHeaderJson(h, appIdHeader, false) + "+" + subUrl;
        }
        if (!hmacBase64(APP_ID, toSign).equals(signature)) {
            throw new ApiError(403, 501004, "signature mismatch");
        }
        seenNonces.values().removeIf(t -> t < now - SIGN_WINDOW_MS);
        if (seenNonces.putIfAbsent(nonce + "|" + timestamp, now) != null) {
            throw new ApiError(403, 501007, "nonce replayed");
        }
    }

    /** The org.json text the client signs, with quotes (and, unless upload, backslashes) removed. */
    private static String signedHeaderJson(Headers h, String appId, boolean upload) {
        String[][] keys = {
                {"X-Argus-App-BundleId", h.getFirst("X-Argus-App-BundleId")},
                {"X-Argus-App-Version", h.getFirst("X-Argus-App-Version")},
                {"X-Argus-AppId", appId},
                {"X-Argus-Language", h.getFirst("X-Argus-Language")},
                {"X-Argus-Nonce", h.getFirst("X-Argus-Nonce")},
                {"X-Argus-Timestamp", h.getFirst("X-Argus-Timestamp")},
                {"X-Argus-Token", emptyToNull(h.getFirst("X-Argus-Token"))},
                {"X-Argus-User-Agent", h.getFirst("X-Argus-User-Agent")},
        };
        StringBuilder sb = new StringBuilder("{");
        for (String[] kv : keys) {
            if (kv[1] == null || kv[1].equals("null")) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append(kv[0]).append(':').append(upload ? orgJsonEscape(kv[1]) : kv[1].replace("\\", ""));
        }
        String s = sb.append('}').toString().replace("\"", "");
        return s;
    }

    /** Android org.json string escaping (without the surrounding quotes). */
    private static String orgJsonEscape(String v) {
        StringBuilder sb = new StringBuilder();
        for (char c : v.toCharArray()) {
            switch (c) {
                case '"': case '\\': case '/': sb.append('\\').append(c); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c <= 0x1F) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private Store.User authenticate(Headers h) {
        String token = h.getFirst("X-Argus-Token");
        if (token == null || token.isEmpty()) throw new ApiError(401, 501005, "token missing");
        Store.Session s = store.sessionByToken(token);
        if (s == null) throw new ApiError(401, 501005, "token invalid");
        if (s.tokenExpires < System.currentTimeMillis()) throw new ApiError(401, 501006, "token expired");
        Store.User u = store.users.get(s.userId);
        if (u == null) throw new ApiError(401, 501005, "token invalid");
        return u;
    }

    private Store.User optionalUser(Headers h) {
        String token = h.getFirst("X-Argus-Token");
        if (token == null || token.isEmpty()) return null;
        Store.Session s = store.sessionByToken(token);
        if (s == null || s.tokenExpires < System.currentTimeMillis()) return null;
        return store.users.get(s.userId);
    }

    // ------------------------------------------------------------------------------------------
    // small shared utilities

    static String md5Hex(String s) {
        if (s.isEmpty()) return "";
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8)));
    }

    static String sha256Hex(String s) {
        return hex(digest("SHA-256", s.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static byte[] hmac(String key, String msg) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacBase64(String key, String msg) {
        return Base64.getEncoder().encodeToString(hmac(key, msg));
    }

    /** Password hash the client computes: hex SHA-256(pw + salt). */
    static String enc(String password, String salt) {
        return sha256Hex(password + salt);
    }
}
