/*
 * In-memory records of the cloud stand-in (see CloudServer): users and sessions, SMS codes,
 * homes, rooms, members, invitations, devices and their properties, shares, firmware, messages,
 * feedback, uploaded files and cloud-storage plans/events. Guarded by synchronizing on the Store.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {

    static final String CAMERA_PRODUCT = "imilab.ipc.c1";
    static final String CAMERA_PRODUCT_NAME = "Smart Camera C1";
    static final long TOKEN_TTL = 2 * 3600_000L;
    static final long REFRESH_TTL = 30L * 24 * 3600_000L;
    static final long CODE_TTL = 5 * 60_000L;
    static final long CODE_INTERVAL = 60_000L;

    static final class User {
        String userId, identityId, account, countryCode, region = "CN";
        int accountType;
        String salt, pwHash;
        String nickName, avatarUrl = "";
        String wechatId, wechatNickname;
        boolean mainSwitch = true, noticeSwitch = true;
    }

    static final class Session {
        String userId, token, refreshToken;
        long tokenExpires, refreshExpires;
    }

    static final class Code {
        String code;
        long expires;
    }

    static final class Room {
        String roomId, name;
        int sort;
    }

    static final class Member {
        String uid, nickname, roleKey;
    }

    static final class Invitation {
        String recordId, homeId, roleKey, account, invitationCode, inviterId, targetUserId;
        int inviteWay; // 1 account, 2 code
        long expires;
    }

    static final class Home {
        String homeId, name, location, ownerId;
        JsonObject coordinate;
        final List<Room> rooms = new ArrayList<>();
        final List<Member> members = new ArrayList<>();
        final List<Invitation> invitations = new ArrayList<>();
    }

    static final class Upgrade {
        String iotId, fromVersion, toVersion;
        int channel = 1, status, percentage;
        /** 1 = confirmed by the user in the app (manual), 2 = automatic, 3 = test (the app's labels). */
        int confirmType;
        long time;
    }

    static final class CloudEvent {
        final long start;
        final String type;
        final String segmentId;

        CloudEvent(long start, String type) {
            this.start = start;
            this.type = type;
            this.segmentId = "seg" + start;
        }
    }

    static final class Device {
        String iotId, deviceId, productId, name, customName, ownerId, homeId, roomId, mac, secretKey;
        String version, activeTime;
        boolean online = true, autoUpgrade = true;
        long vipStart, vipEnd;
        final Map<Integer, String> props = new TreeMap<>();
        final List<CloudEvent> events = new ArrayList<>();
        Upgrade upgrade;
        final List<Upgrade> upgradeHistory = new ArrayList<>();
    }

    static final class Share {
        int id;
        String iotId, fromUserId, toUserId;
        int status; // 0 new, 1 accepted, 2 rejected, 3 invalid
        long created, modified;
    }

    static final class Message {
        String messageId, account, title, content, pushType, msgType, extendInfo;
        long createTime;
    }

    static final class Feedback {
        int id, type, status;
        String userId, position, detail, media, email, productKey;
        boolean customerRead = true;
        long created, modified;
        final List<JsonObject> ims = new ArrayList<>();
    }

    static final class DeviceToken {
        String token, userId, homeId, bssid, iotId;
        long expires;
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** account|captchaType -> code */
    final Map<String, Code> codes = new LinkedHashMap<>();
    final Map<String, String> lastCodeByAccount = new LinkedHashMap<>();
    /** account -> salt waiting for registration */
    final Map<String, String> pendingSalts = new LinkedHashMap<>();
    /** account -> last nonce issued */
    final Map<String, String> nonces = new LinkedHashMap<>();
    /** ticket -> account (verifyCaptcha tickets) */
    final Map<String, String> tickets = new LinkedHashMap<>();
    final Map<String, Long> captchaTickets = new LinkedHashMap<>();
    String lastCaptchaTicket;
    boolean captchaRequired;
    final Map<String, Home> homes = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Share> shares = new ArrayList<>();
    final Map<String, String> firmware = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, DeviceToken> deviceTokens = new LinkedHashMap<>();
    /** object key -> upload slot; uploaded bytes */
    final Map<String, String> uploadSlots = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileTypes = new LinkedHashMap<>();
    /** keys of the cloud-storage files (clip pictures, playlists, segments) served, in order */
    final List<String> fetched = new ArrayList<>();
    CloudServer.PropertyListener propertyListener;
    CloudServer.MessageListener messageListener;
    /** productId -> AKPanelInfo of the latest published RN panel bundle */
    final Map<String, JsonObject> panels = new LinkedHashMap<>();
    /** Latest published app version (AppUpdateInfo), null until a test publishes one. */
    JsonObject appVersion;
    String mqttUrl = "tcp://127.0.0.1:1883";
    String baseUrl;
    private int seq = 1000;

    // ------------------------------------------------------------------------------------------

    void seed(CloudServer server) {
        synchronized (this) {
            baseUrl = server.baseUrl();
            User u = createUser(CloudServer.SEED_PHONE, 1, CloudServer.SEED_COUNTRY_CODE,
                    CloudServer.SEED_PASSWORD, "Demo User");
            Home h = createHome(u, "My Home", "Shanghai", null);
            Room living = addRoom(h, "Living Room");
            Room bed = addRoom(h, "Bedroom");
            createDevice(u, h, living.roomId, "Front Door Camera", CAMERA_PRODUCT, "1.0.0", null);
            createDevice(u, h, bed.roomId, "Baby Room Camera", CAMERA_PRODUCT, "1.1.0", null);
            firmware.put(CAMERA_PRODUCT, "1.1.0");
        }
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return CloudServer.hex(b);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---------------------------------------------------------------------------- users

    User createUser(String account, int accountType, String countryCode, String password, String nickName) {
        if (findUser(account) != null) throw new CloudServer.ApiError(502103, "account already registered");
        User u = new User();
        u.userId = String.valueOf(10_000_000 + (++seq));
        u.identityId = "ID" + randomHex(8).toUpperCase();
        u.account = account;
        u.accountType = accountType;
        u.countryCode = countryCode;
        u.salt = randomHex(8);
        u.pwHash = password == null ? null : CloudServer.enc(password, u.salt);
        u.nickName = nickName == null ? defaultNick(account) : nickName;
        users.put(u.userId, u);
        return u;
    }

    static String defaultNick(String account) {
        return "User" + (account.length() > 4 ? account.substring(account.length() - 4) : account);
    }

    User findUser(String account) {
        if (account == null) return null;
        for (User u : users.values()) if (account.equals(u.account)) return u;
        return null;
    }

    User byIdentity(String identityId) {
        for (User u : users.values()) if (u.identityId.equals(identityId)) return u;
        return null;
    }

    Session sessionByToken(String token) {
        for (Session s : sessions.values()) if (token.equals(s.token)) return s;
        return null;
    }

    Session newSession(User u) {
        Session s = new Session();
        s.userId = u.userId;
        s.token = randomHex(16);
        s.refreshToken = randomHex(16);
        long now = System.currentTimeMillis();
        s.tokenExpires = now + TOKEN_TTL;
        s.refreshExpires = now + REFRESH_TTL;
        sessions.put(s.refreshToken, s);
        return s;
    }

    void dropSessions(String userId) {
        sessions.values().removeIf(s -> s.userId.equals(userId));
    }

    /** The AKUserInfo the app parses (login, refresh, getUserInfo). */
    JsonObject userInfo(User u, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("identityId", u.identityId);
        if (s != null) {
            o.addProperty("token", s.token);
            o.addProperty("refreshToken", s.refreshToken);
            o.addProperty("expireTime", s.tokenExpires);
        }
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("phone", u.accountType == 1 ? u.account : "");
        o.addProperty("email", u.accountType == 2 ? u.account : "");
        o.addProperty("countryCode", u.countryCode);
        o.addProperty("region", u.region);
        o.add("permissions", new JsonArray());
        o.addProperty("wechatBind", u.wechatId != null);
        o.addProperty("wechatNickname", u.wechatNickname == null ? "" : u.wechatNickname);
        return o;
    }

    String issueCode(String account, int captchaType) {
        Code prev = codes.get(account + "|" + captchaType);
        if (prev != null && prev.expires - CODE_TTL + CODE_INTERVAL > System.currentTimeMillis()) {
            throw new CloudServer.ApiError(502131, "verification codes are sent too often, try again later");
        }
        Code c = new Code();
        c.code = digits(6);
        c.expires = System.currentTimeMillis() + CODE_TTL;
        codes.put(account + "|" + captchaType, c);
        lastCodeByAccount.put(account, c.code);
        return c.code;
    }

    /** Checks and uses up an SMS code. */
    void useCode(String account, int captchaType, String code) {
        Code c = codes.get(account + "|" + captchaType);
        if (c == null || code == null || !c.code.equals(code)) throw new CloudServer.ApiError(502201, "verification code wrong");
        if (c.expires < System.currentTimeMillis()) throw new CloudServer.ApiError(502202, "verification code expired");
        codes.remove(account + "|" + captchaType);
    }

    void deleteUser(User u) {
        for (Home h : new ArrayList<>(homes.values())) {
            if (h.ownerId.equals(u.userId)) removeHome(h);
            else h.members.removeIf(m -> m.uid.equals(u.userId));
        }
        for (Device d : new ArrayList<>(devices.values())) if (d.ownerId.equals(u.userId)) removeDevice(d);
        shares.removeIf(s -> s.toUserId.equals(u.userId) || s.fromUserId.equals(u.userId));
        messages.removeIf(m -> m.account.equals(u.account));
        feedbacks.removeIf(f -> f.userId.equals(u.userId));
        dropSessions(u.userId);
        users.remove(u.userId);
    }

    // ---------------------------------------------------------------------------- homes

    Home createHome(User owner, String name, String location, JsonObject coordinate) {
        Home h = new Home();
        h.homeId = id("h");
        h.name = name;
        h.location = location;
        h.coordinate = coordinate;
        h.ownerId = owner.userId;
        Member m = new Member();
        m.uid = owner.userId;
        m.nickname = owner.nickName;
        m.roleKey = "HomeOwner";
        h.members.add(m);
        homes.put(h.homeId, h);
        return h;
    }

    Room addRoom(Home h, String name) {
        Room r = new Room();
        r.roomId = id("");  // decimal digits: the app reads room ids as numbers (MainViewPage2Adapter)
        r.name = name;
        r.sort = h.rooms.size();
        h.rooms.add(r);
        return r;
    }

    Home firstHome(User u) {
        for (Home h : homes.values()) if (member(h, u) != null) return h;
        return createHome(u, "My Home", null, null);
    }

    Member member(Home h, User u) {
        for (Member m : h.members) if (m.uid.equals(u.userId)) return m;
        return null;
    }

    Home home(String homeId, User u) {
        Home h = homeId == null ? null : homes.get(homeId);
        if (h == null) throw new CloudServer.ApiError(503001, "home not found");
        if (u != null && member(h, u) == null) throw new CloudServer.ApiError(503002, "not a member of this home");
        return h;
    }

    /** Owner or admin may change a home. */
    Home managedHome(String homeId, User u) {
        Home h = home(homeId, u);
        String role = member(h, u).roleKey;
        if (!role.equals("HomeOwner") && !role.equals("HomeAdmin")) throw new CloudServer.ApiError(503003, "no permission");
        return h;
    }

    Room room(Home h, String roomId) {
        for (Room r : h.rooms) if (r.roomId.equals(roomId)) return r;
        throw new CloudServer.ApiError(503004, "room not found");
    }

    void removeHome(Home h) {
        for (Device d : devices.values()) {
            if (h.homeId.equals(d.homeId)) {
                d.homeId = null;
                d.roomId = null;
            }
        }
        homes.remove(h.homeId);
    }

    // ---------------------------------------------------------------------------- devices

    Device createDevice(User owner, Home h, String roomId, String name, String productId, String version, String deviceId) {
        Device d = new Device();
        d.iotId = "iot" + randomHex(6);
        d.deviceId = deviceId != null ? deviceId : "did" + digits(8);
        d.productId = productId;
        d.name = name;
        d.customName = name;
        d.ownerId = owner.userId;
        d.homeId = h == null ? null : h.homeId;
        d.roomId = roomId;
        d.mac = String.format("02:%s:%s:%s:%s:%s", randomHex(1), randomHex(1), randomHex(1), randomHex(1), randomHex(1));
        d.secretKey = randomHex(16);
        d.version = version;
        d.activeTime = String.valueOf(System.currentTimeMillis());
        d.props.put(10001, "{\"value\":true}");
        d.props.put(10002, "{\"value\":80}");
        devices.put(d.iotId, d);
        return d;
    }

    Device device(String iotId) {
        Device d = iotId == null ? null : devices.get(iotId);
        if (d == null) throw new CloudServer.ApiError(504001, "device not found");
        return d;
    }

    /** Whether the user may see/control the device: owner, accepted share, or member of its home. */
    boolean canUse(Device d, User u) {
        if (d.ownerId.equals(u.userId)) return true;
        if (acceptedShare(d, u) != null) return true;
        Home h = d.homeId == null ? null : homes.get(d.homeId);
        return h != null && member(h, u) != null;
    }

    Device usable(String iotId, User u) {
        Device d = device(iotId);
        if (!canUse(d, u)) throw new CloudServer.ApiError(504002, "no permission for this device");
        return d;
    }

    Device owned(String iotId, User u) {
        Device d = device(iotId);
        if (!d.ownerId.equals(u.userId)) throw new CloudServer.ApiError(504003, "not the device owner");
        return d;
    }

    Share acceptedShare(Device d, User u) {
        for (Share s : shares) if (s.iotId.equals(d.iotId) && s.toUserId.equals(u.userId) && s.status == 1) return s;
        return null;
    }

    void removeDevice(Device d) {
        devices.remove(d.iotId);
        shares.removeIf(s -> s.iotId.equals(d.iotId));
    }

    String roomName(Device d) {
        Home h = d.homeId == null ? null : homes.get(d.homeId);
        if (h == null || d.roomId == null) return "";
        for (Room r : h.rooms) if (r.roomId.equals(d.roomId)) return r.name;
        return "";
    }

    int shareCount(Device d) {
        int n = 0;
        for (Share s : shares) if (s.iotId.equals(d.iotId) && (s.status == 0 || s.status == 1)) n++;
        return n;
    }

    /** The AKDeviceInfo the app parses. */
    JsonObject deviceInfo(Device d, User viewer) {
        JsonObject o = new JsonObject();
        User owner = users.get(d.ownerId);
        o.addProperty("tenantId", "imilab");
        o.addProperty("appId", CloudServer.APP_ID);
        o.addProperty("productId", d.productId);
        o.addProperty("productCategoryId", "ipc");
        o.addProperty("productName", CAMERA_PRODUCT_NAME);
        o.addProperty("deviceId", d.deviceId);
        o.addProperty("deviceSecretKey", viewer != null && d.ownerId.equals(viewer.userId) ? d.secretKey : "");
        o.addProperty("iotId", d.iotId);
        o.addProperty("mac", d.mac);
        o.addProperty("name", d.name);
        o.addProperty("customName", d.customName);
        o.addProperty("deviceType", 0);
        o.addProperty("timeZone", "Asia/Shanghai");
        o.addProperty("icon", baseUrl + "/oss/icon/" + d.productId + ".png");
        o.addProperty("bindUser", owner == null ? "" : owner.userId);
        o.addProperty("registerId", d.deviceId);
        o.addProperty("allocationId", "");
        o.addProperty("versionCode", d.version);
        o.addProperty("linkType", "wifi");
        o.addProperty("pluginTag", "argusPlugin");
        o.addProperty("activeTime", d.activeTime);
        o.addProperty("latestCreateTime", d.activeTime);
        o.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        o.addProperty("onlineTime", d.online ? d.activeTime : "");
        o.addProperty("offlineTime", d.online ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        o.addProperty("rssi", -50);
        o.addProperty("isOnline", d.online);
        o.addProperty("isActive", true);
        o.addProperty("isBind", true);
        o.addProperty("isSub", false);
        o.addProperty("virtualDevice", false);
        o.addProperty("isShare", viewer != null && !d.ownerId.equals(viewer.userId) && acceptedShare(d, viewer) != null);
        o.addProperty("isLocalConnect", false);
        o.addProperty("isCheckFirmware", hasUpdate(d));
        o.addProperty("deviceSwitch", d.autoUpgrade);
        o.addProperty("shareCount", shareCount(d));
        o.addProperty("roomName", roomName(d));
        o.addProperty("homeId", d.homeId);
        o.addProperty("roomId", d.roomId);
        return o;
    }

    DeviceToken newDeviceToken(User u, String homeId, String bssid, int expireSeconds) {
        DeviceToken t = new DeviceToken();
        t.token = randomHex(12);
        t.userId = u.userId;
        t.homeId = homeId;
        t.bssid = bssid;
        t.expires = System.currentTimeMillis() + Math.max(1, expireSeconds) * 1000L;
        deviceTokens.put(t.token, t);
        return t;
    }

    Device activate(String token, String deviceId, String productId) {
        DeviceToken t = deviceTokens.get(token);
        if (t == null) throw new CloudServer.ApiError(508877, "device token unknown");
        if (t.expires < System.currentTimeMillis()) throw new CloudServer.ApiError(508878, "device token expired");
        User u = users.get(t.userId);
        if (u == null) throw new CloudServer.ApiError(508877, "device token unknown");
        for (Device d : devices.values()) {
            if (d.deviceId.equals(deviceId)) {
                if (!d.ownerId.equals(u.userId)) throw new CloudServer.ApiError(508879, "device bound to another account");
                t.iotId = d.iotId;
                d.online = true;
                return d;
            }
        }
        Home h = t.homeId != null && homes.containsKey(t.homeId) ? homes.get(t.homeId) : firstHome(u);
        String pid = productId == null || productId.isEmpty() ? CAMERA_PRODUCT : productId;
        Device d = createDevice(u, h, null, CAMERA_PRODUCT_NAME, pid, firmware.getOrDefault(pid, "1.0.0"), deviceId);
        t.iotId = d.iotId;
        return d;
    }

    // ---------------------------------------------------------------------------- firmware

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String latestFirmware(Device d) {
        return firmware.get(d.productId);
    }

    boolean hasUpdate(Device d) {
        String latest = latestFirmware(d);
        return latest != null && compareVersions(latest, d.version) > 0;
    }

    // ---------------------------------------------------------------------------- messages

    void addMessage(User u, String title, String content, String msgType, JsonObject extend) {
        if (u == null) return;
        Message m = new Message();
        m.messageId = id("m");
        m.account = u.account;
        m.title = title;
        m.content = content;
        m.pushType = "notice";
        m.msgType = msgType;
        m.extendInfo = extend == null ? "{}" : extend.toString();
        m.createTime = System.currentTimeMillis();
        messages.add(m);
        if (messageListener != null) {
            JsonObject o = new JsonObject();
            o.addProperty("messageId", m.messageId);
            o.addProperty("title", title);
            o.addProperty("content", content);
            o.addProperty("msgType", msgType);
            o.addProperty("extendInfo", m.extendInfo);
            o.addProperty("createTime", m.createTime);
            messageListener.onMessage(u.userId, o.toString());
        }
    }

    // ---------------------------------------------------------------------------- feedback

    void replyFeedback(int id, String message) {
        for (Feedback f : feedbacks) {
            if (f.id == id) {
                JsonObject im = new JsonObject();
                im.addProperty("id", ++seq);
                im.addProperty("feedbackId", id);
                im.addProperty("message", message);
                im.addProperty("direction", 2);
                im.addProperty("fromId", "service");
                im.addProperty("toId", f.userId);
                im.add("media", null);
                im.addProperty("gmtCreate", System.currentTimeMillis());
                im.addProperty("gmtModified", System.currentTimeMillis());
                f.ims.add(im);
                f.customerRead = false;
                f.status = 1;
                f.modified = System.currentTimeMillis();
                return;
            }
        }
        throw new IllegalArgumentException("no feedback " + id);
    }

    int nextSeq() {
        return ++seq;
    }
}
