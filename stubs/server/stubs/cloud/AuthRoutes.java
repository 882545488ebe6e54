/*
 * Cloud stand-in (see CloudServer): the account endpoints the SDK's com.zenmerel.auth and
 * com.zenmerel.http.token call (/v1.0/vendor-01/user/*, /v2.0/vendor-01/user/*, refreshToken):
 * salt and nonce, password checks, SMS codes it issued, captcha tickets, tokens, WeChat binding.
 */
package stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import stubs.cloud.CloudServer.ApiError;
import stubs.cloud.CloudServer.Auth;
import stubs.cloud.CloudServer.Req;

final class AuthRoutes {

    private static final String U = "/v1.0/vendor-01/user/";

    private AuthRoutes() {
    }

    static void register(CloudServer s) {
        Store st = s.store;

        s.route("POST", U + "getSaltAndNonce", Auth.SIGNED, r -> {
            String account = r.need("account");
            int bizType = r.integer("bizType", 0);
            Store.User u = st.findUser(account);
            String salt;
            if (u != null) {
                if (bizType == 1) throw new ApiError(502103, "account already registered");
                salt = u.salt;
            } else {
                if (bizType != 1) throw new ApiError(502106, "user does not exist");
                salt = st.pendingSalts.computeIfAbsent(account, a -> st.randomHex(8));
            }
            String nonce = st.randomHex(8);
            st.nonces.put(account, nonce);
            JsonObject o = new JsonObject();
            o.addProperty("salt", salt);
            o.addProperty("nonce", nonce);
            return o;
        });

        s.route("POST", U + "loginByPassword", Auth.SIGNED, r -> {
            String account = r.need("account");
            Store.User u = st.findUser(account);
            String nonce = st.nonces.remove(account);
            if (u == null) throw new ApiError(502102, "account not registered");
            if (u.pwHash == null || nonce == null
                    || !CloudServer.md5Hex(u.pwHash + nonce).equals(r.str("password"))) {
                throw new ApiError(502107, "account or password wrong");
            }
            return st.userInfo(u, st.newSession(u));
        });

        s.route("POST", U + "loginByCaptcha", Auth.SIGNED, r -> {
            String account = r.need("account");
            Store.User u = st.findUser(account);
            if (u == null) throw new ApiError(502102, "account not registered");
            st.useCode(account, 2, r.str("captcha"));
            return st.userInfo(u, st.newSession(u));
        });

        s.route("POST", U + "register", Auth.SIGNED, r -> {
            String account = r.need("account");
            int type = r.integer("accountType", 1);
            if (st.findUser(account) != null) throw new ApiError(502103, "account already registered");
            String salt = st.pendingSalts.get(account);
            if (salt == null) throw new ApiError(502104, "get salt first");
            st.useCode(account, 1, r.str("captcha"));
            Store.User u = st.createUser(account, type, r.str("countryCode") == null ? CloudServer.SEED_COUNTRY_CODE : r.str("countryCode"), null, null);
            u.salt = salt;
            u.pwHash = r.need("password");
            st.firstHome(u);  // each account has its default home from the start, as the seed user does
            st.pendingSalts.remove(account);
            return u.userId;
        });

        // SMS codes: the v1 form and the v2 form (with an optional captcha check).
        s.route("POST", U + "getCaptcha", Auth.SIGNED, r -> {
            sendCode(st, r.need("account"), r.integer("captchaType", 0));
            return true;
        });
        s.route("POST", "/v2.0/vendor-01/user/getSmsCaptcha", Auth.SIGNED, r -> {
            JsonElement form = r.get("getCaptchaForm");
            if (form == null || !form.isJsonObject()) throw new ApiError(400, 400, "missing getCaptchaForm");
            JsonObject f = form.getAsJsonObject();
            String account = f.has("account") && !f.get("account").isJsonNull() ? f.get("account").getAsString() : null;
            if (account == null || account.isEmpty()) throw new ApiError(400, 400, "missing account");
            int type = f.has("captchaType") ? f.get("captchaType").getAsInt() : 0;
            JsonElement check = r.get("captchaCheckReq");
            if (check != null) {
                String ticket = findTicket(check);
                if (ticket == null || st.captchaTickets.remove(ticket) == null) {
                    throw new ApiError(502351, "captcha check failed");
                }
            } else if (st.captchaRequired) {
                throw new ApiError(502350, "captcha required");
            }
            sendCode(st, account, type);
            return true;
        });
        s.route("POST", "/v2.0/vendor-01/user/v1/precheck", Auth.SIGNED, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("needCheck", st.captchaRequired);
            return o;
        });

        s.route("POST", U + "verifyCaptcha", Auth.SIGNED, r -> {
            String account = r.need("account");
            st.useCode(account, r.integer("captchaType", 0), r.str("captcha"));
            String ticket = st.randomHex(12);
            st.tickets.put(ticket, account);
            JsonObject o = new JsonObject();
            o.addProperty("ticket", ticket);
            return o;
        });

        s.route("POST", U + "forgetPassword", Auth.SIGNED, r -> {
            String account = r.need("account");
            Store.User u = st.findUser(account);
            if (u == null) throw new ApiError(502102, "account not registered");
            String ticket = r.str("ticket");
            if (ticket == null || !account.equals(st.tickets.remove(ticket))) throw new ApiError(502203, "ticket invalid");
            u.pwHash = r.need("newPassword");
            st.dropSessions(u.userId);
            return true;
        });

        s.route("POST", U + "updatePassword", Auth.SIGNED, r -> {
            String account = r.need("account");
            Store.User u = st.findUser(account);
            if (u == null) throw new ApiError(502102, "account not registered");
            if (r.user != null && !r.user.userId.equals(u.userId)) throw new ApiError(502105, "not your account");
            st.useCode(account, 4, r.str("captcha"));
            u.pwHash = r.need("newPassword");
            return true;
        });

        s.route("POST", "/v1.0/imilab-01/user/refreshToken", Auth.SIGNED, r -> refresh(st, r));
        s.route("POST", U + "refreshToken", Auth.SIGNED, r -> refresh(st, r));

        s.route("GET", U + "getUserInfo", Auth.USER, r -> st.userInfo(r.user(), null));

        s.route("POST", U + "updateUserInfo", Auth.USER, r -> {
            String nick = r.need("nickName");
            r.user().nickName = nick;
            for (Store.Home h : st.homes.values()) {
                Store.Member m = st.member(h, r.user);
                if (m != null) m.nickname = nick;
            }
            return true;
        });

        s.route("POST", U + "uploadAvatar", Auth.USER, r -> {
            byte[] file = multipartFile(r);
            String key = "avatar/" + r.user().userId + "-" + st.nextSeq() + ".jpg";
            st.files.put(key, file);
            st.fileTypes.put(key, "image/jpeg");
            r.user.avatarUrl = st.baseUrl + "/oss/" + key;
            JsonObject o = new JsonObject();
            o.addProperty("avatarUrl", r.user.avatarUrl);
            return o;
        });

        s.route("POST", U + "logout", Auth.USER, r -> {
            st.sessions.values().removeIf(x -> x.token.equals(r.headers.getFirst("X-Argus-Token")));
            return true;
        });

        s.route("POST", U + "deactivate", Auth.USER, r -> {
            st.deleteUser(r.user());
            return true;
        });

        // WeChat: the stand-in WeChat SDK's auth code names the WeChat identity.
        s.route("POST", U + "third/accreditLogin", Auth.SIGNED, r -> {
            String wx = wechatId(r.need("code"));
            for (Store.User u : st.users.values()) {
                if (wx.equals(u.wechatId)) return st.userInfo(u, st.newSession(u));
            }
            JsonObject o = new JsonObject();
            o.addProperty("wechatBind", false);
            o.addProperty("wechatLoginId", wx);
            o.addProperty("thirdType", r.need("thirdType"));
            o.addProperty("wechatNickname", "WeChat " + wx.substring(2, 6));
            throw new ApiError(200, 502501, "wechat not bound to an account", o);
        });

        s.route("POST", U + "third/accreditBind", Auth.SIGNED, r -> {
            String account = r.need("account");
            String wx = r.need("thirdLoginId");
            Store.User u = st.findUser(account);
            if (u == null) throw new ApiError(502102, "account not registered");
            String captcha = r.str("captcha");
            if (captcha != null && !captcha.isEmpty()) {
                st.useCode(account, 2, captcha);
            } else {
                String nonce = st.nonces.remove(account);
                String pw = r.str("password");
                if (pw == null || u.pwHash == null || !(pw.equals(u.pwHash)
                        || (nonce != null && pw.equals(CloudServer.md5Hex(u.pwHash + nonce))))) {
                    throw new ApiError(502107, "account or password wrong");
                }
            }
            bindWechat(st, u, wx);
            return st.userInfo(u, st.newSession(u));
        });

        s.route("POST", U + "third/accreditBindLoggedIn", Auth.USER, r -> {
            String wx = r.str("thirdLoginId");
            if (wx == null || wx.isEmpty()) wx = wechatId(r.need("code"));
            Store.User me = r.user(), other = null;
            for (Store.User u : st.users.values()) if (wx.equals(u.wechatId) && u != me) other = u;
            boolean confirm = Boolean.TRUE.equals(r.bool("secondConfirm"));
            if (other != null && !confirm) {
                throw new ApiError(200, 502502, "wechat already bound to another account", conflict(other, other.wechatNickname));
            }
            if (me.wechatId != null && !me.wechatId.equals(wx) && !confirm) {
                throw new ApiError(200, 502503, "account already bound to a wechat", conflict(me, me.wechatNickname));
            }
            if (other != null) {
                other.wechatId = null;
                other.wechatNickname = null;
            }
            bindWechat(st, me, wx);
            return true;
        });

        s.route("POST", U + "third/accreditUnBind", Auth.USER, r -> {
            if (r.user().wechatId == null) throw new ApiError(502402, "wechat not bound");
            r.user.wechatId = null;
            r.user.wechatNickname = null;
            return true;
        });
    }

    private static JsonObject conflict(Store.User u, String wechatNickname) {
        JsonObject o = new JsonObject();
        o.addProperty("phone", u.accountType == 1 ? u.account : "");
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("wechatNickname", wechatNickname == null ? "" : wechatNickname);
        return o;
    }

    private static void sendCode(Store st, String account, int captchaType) {
        Store.User u = st.findUser(account);
        if (captchaType == 1 && u != null) throw new ApiError(502103, "account already registered");
        if (captchaType != 1 && u == null) throw new ApiError(502102, "account not registered");
        st.issueCode(account, captchaType);
    }

    private static Object refresh(Store st, Req r) {
        String rt = r.need("refreshToken");
        Store.Session old = st.sessions.get(rt);
        if (old == null || old.refreshExpires < System.currentTimeMillis()) {
            throw new ApiError(502110, "refresh token expired");
        }
        // The old pair stays known but spent: calls still carrying the old token get 501006
        // (expired), so the client replays them with the new one instead of logging out.
        old.refreshExpires = 0;
        old.tokenExpires = 0;
        Store.User u = st.users.get(old.userId);
        if (u == null) throw new ApiError(502110, "refresh token expired");
        return st.userInfo(u, st.newSession(u));
    }

    /**
     * The identity is a hash of the code alone, so no WeChat server is asked and the same code
     * always names the same identity. For example, code "abc" gives "wx" plus the first 16 hex
     * digits of SHA-256("wechat:abc"). A real WeChat authorization code is instead exchanged with
     * WeChat for the user's id and can be used only once.
     */
    static String wechatId(String code) {
        return "wx" + CloudServer.sha256Hex("wechat:" + code).substring(0, 16);
    }

    private static void bindWechat(Store st, Store.User u, String wx) {
        for (Store.User o : st.users.values()) {
            if (o != u && wx.equals(o.wechatId)) {
                throw new ApiError(200, 502502, "wechat already bound to another account", conflict(o, o.wechatNickname));
            }
        }
        u.wechatId = wx;
        // The nickname is made up from the id: "WeChat " plus its characters 2 to 5, the first
        // four hex digits after "wx". It is not the nickname the user set in WeChat.
        u.wechatNickname = "WeChat " + wx.substring(2, 6);
    }

    /** The captcha page's ticket, wherever the client nested it (object or JSON text). */
    static String findTicket(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("{")) {
                try {
                    return findTicket(JsonParser.parseString(s));
                } catch (RuntimeException ignored) {
                    return null;
                }
            }
            return null;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String t = findTicket(x);
                if (t != null) return t;
            }
            return null;
        }
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            if (en.getKey().equals("ticket") && en.getValue().isJsonPrimitive()) return en.getValue().getAsString();
            String t = findTicket(en.getValue());
            if (t != null) return t;
        }
        return null;
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    static byte[] multipartFile(Req r) {
        String ct = r.headers.getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) throw new ApiError(400, 400, "multipart body expected");
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").trim();
        byte[] raw = r.raw;
        String latin = new String(raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = latin.indexOf(boundary);
        while (start >= 0) {
            int headEnd = latin.indexOf("\r\n\r\n", start);
            if (headEnd < 0) break;
            String head = latin.substring(start, headEnd);
            int next = latin.indexOf("\r\n" + boundary, headEnd + 4);
            if (next < 0) break;
            if (head.contains("filename=")) return java.util.Arrays.copyOfRange(raw, headEnd + 4, next);
            start = next + 2;
        }
        throw new ApiError(400, 400, "no file part");
    }
}
