/*
 * Cloud stand-in (see CloudServer): app config (/appmanage/appConfig, /endpoints), message center,
 * cloud storage (VIP status, plans, events, play lists, keys, orders), feedback and log upload
 * (pre-signed PUT URLs under /oss), RN panels, ICE servers, the pairing catalog, and the plain H5
 * pages the WebView jobs load (docs, captcha, cloud-storage buy page, FAQ).
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubs.cloud.CloudServer.ApiError;
import stubs.cloud.CloudServer.Auth;
import stubs.cloud.CloudServer.Raw;
import stubs.cloud.CloudServer.Req;

final class ServiceRoutes {

    private static final String I = "/v1.0/imilab-01/";
    private static final String CS = "/v1.0/imilab-01/app/cloudstorage/";
    private static final long CLIP_MS = 10_000L;

    private ServiceRoutes() {
    }

    static void register(CloudServer s) {
        Store st = s.store;

        // -------------------------------------------------------------------- config
        s.route("GET", I + "appmanage/appConfig", Auth.SIGNED, r -> {
            JsonObject o = new JsonObject();
            o.add("adConfig", new JsonArray());
            JsonObject reg = new JsonObject();
            reg.addProperty("phone86Regrex", "^1[3-9]\\d{9}$");
            reg.addProperty("phone86RegrexErrMesg", "Please enter a valid mobile number");
            reg.addProperty("passwordRegrex", "^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{8,20}$");
            reg.addProperty("passwordRegrexErrMesg", "8-20 characters with letters and digits");
            o.add("regularConfig", reg);
            o.add("slsLogConfig", slsLogConfig(st));
            return o;
        });
        s.route("GET", I + "appmanage/lastVersion", Auth.SIGNED, r -> st.appVersion);
        s.route("GET", "/endpoints", Auth.SIGNED, r -> {
            JsonObject endpoint = new JsonObject();
            endpoint.add("httpsGateway", urlInfo(st.baseUrl));
            endpoint.add("appWeb", urlInfo(st.baseUrl));
            endpoint.add("mqttsStdUrl", urlInfo(st.mqttUrl));
            JsonArray envs = new JsonArray();
            for (String code : new String[]{"prod", "pre", "debug"}) {
                JsonObject env = new JsonObject();
                env.addProperty("code", code);
                env.add("endpoint", endpoint);
                envs.add(env);
            }
            JsonObject region = new JsonObject();
            region.addProperty("code", "CN");
            region.add("env", envs);
            JsonArray regions = new JsonArray();
            regions.add(region);
            JsonObject o = new JsonObject();
            o.add("region", regions);
            return o;
        });

        // -------------------------------------------------------------------- messages
        s.route("POST", "/v1.0/vendor-01/messagecenter/app/message/record/list", Auth.USER, r -> {
            int page = Math.max(1, r.integer("page", 1));
            int size = Math.max(1, r.integer("pageSize", 20));
            List<Store.Message> mine = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                if (st.messages.get(i).account.equals(r.user().account)) mine.add(st.messages.get(i));
            }
            JsonArray recs = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Store.Message m = mine.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("messageId", m.messageId);
                o.addProperty("title", m.title);
                o.addProperty("content", m.content);
                o.addProperty("appId", CloudServer.APP_ID);
                o.addProperty("account", m.account);
                o.addProperty("pushType", m.pushType);
                o.addProperty("msgType", m.msgType);
                o.addProperty("extendInfo", m.extendInfo);
                o.addProperty("createTime", m.createTime);
                recs.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("records", recs);
            o.addProperty("nextPage", page * size < mine.size());
            return o;
        });

        // -------------------------------------------------------------------- cloud storage
        s.route("GET", I + "cloudstorage/getDeviceList", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (Store.Device d : st.devices.values()) if (d.ownerId.equals(r.user().userId)) a.add(st.deviceInfo(d, r.user));
            return a;
        });
        s.route("POST", I + "cloudstorage/getVipStatus", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (String id : r.list("iotIds")) {
                Store.Device d = st.usable(id, r.user());
                JsonObject o = new JsonObject();
                o.addProperty("iotId", d.iotId);
                int status = vipStatus(d);
                o.addProperty("skuId", status == 0 ? null : "sku-30d");
                o.addProperty("status", status);
                o.addProperty("spuName", status == 0 ? null : "Cloud storage");
                o.addProperty("skuName", status == 0 ? null : "7-day loop, 30 days");
                o.addProperty("vipStartTime", status == 0 ? null : d.vipStart);
                o.addProperty("vipEndTime", status == 0 ? null : d.vipEnd);
                o.addProperty("isAllowReceiveFreePackage", false);
                a.add(o);
            }
            return a;
        });
        s.route("GET", I + "cloudstorage/getSpuList", Auth.USER, r -> {
            st.usable(r.need("iotId"), r.user());
            JsonArray a = new JsonArray();
            String[][] plans = {{"sku-30d", "7-day loop, 30 days", "30", "1"}, {"sku-365d", "7-day loop, 1 year", "300", "12"}};
            JsonObject spu = new JsonObject();
            spu.addProperty("spuId", "spu-cloud");
            spu.addProperty("spuName", "Cloud storage");
            JsonArray skus = new JsonArray();
            for (String[] p : plans) {
                JsonObject sku = new JsonObject();
                sku.addProperty("skuId", p[0]);
                sku.addProperty("skuName", p[1]);
                sku.addProperty("price", Integer.parseInt(p[2]));
                sku.addProperty("months", Integer.parseInt(p[3]));
                sku.addProperty("isFree", false);
                skus.add(sku);
            }
            spu.add("skuList", skus);
            a.add(spu);
            return a;
        });
        s.route("POST", I + "cloudstorage/receiveFreeSpu", Auth.USER, r -> {
            st.owned(r.need("iotId"), r.user());
            throw new ApiError(507001, "no free package available for this device");
        });
        s.route("POST", I + "selectivemarket/app/storage/my/orders", Auth.USER, r -> {
            st.usable(r.need("iotId"), r.user());
            JsonObject o = new JsonObject();
            o.addProperty("total", 0);
            o.addProperty("pages", 0);
            o.add("records", new JsonArray());
            return o;
        });
        s.route("GET", CS + "event-list", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            JsonObject o = new JsonObject();
            JsonArray list = clips(st, d, r, r.str("eventType"));
            o.addProperty("isContinue", list.size() > 0 && list.size() >= r.integer("limit", 50));
            o.add("cloudStorageEventList", list);
            return o;
        });
        s.route("GET", CS + "play-list", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            JsonObject o = new JsonObject();
            JsonArray list = clips(st, d, r, null);
            o.addProperty("isContinue", list.size() > 0 && list.size() >= r.integer("limit", 50));
            o.add("cloudStoragePlayList", list);
            return o;
        });
        s.route("GET", CS + "getM3u8SignedDownloadurl", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            Store.CloudEvent e = event(d, r.need("segmentId"));
            JsonObject o = new JsonObject();
            o.addProperty("m3u8SignedDownloadUrl", st.baseUrl + "/oss/cloud/" + d.iotId + "/" + e.segmentId + ".m3u8");
            JsonObject enc = new JsonObject();
            JsonArray res = new JsonArray();
            res.add("1920x1080");
            enc.add("resolutions", res);
            enc.addProperty("audioCodec", 13);
            enc.addProperty("videoCodec", 4);
            enc.addProperty("containerFormat", 0);
            o.add("encodeParamInfo", enc);
            return o;
        });
        s.route("GET", CS + "getFileSecret", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            Store.CloudEvent e = event(d, r.need("segmentId"));
            JsonObject o = new JsonObject();
            o.addProperty("encryptedDataKey", Base64.getEncoder().encodeToString(segmentKey(d, e.segmentId)));
            o.addProperty("iv", Base64.getEncoder().encodeToString(segmentIv(d, e.segmentId)));
            return o;
        });
        s.route("GET", CS + "public-key", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            JsonObject o = new JsonObject();
            o.addProperty("publicKey", b64(CloudServer.hmac(d.secretKey, "pub:" + r.need("publicKeyVersion")), 32));
            return o;
        });

        // -------------------------------------------------------------------- feedback and uploads
        s.route("POST", I + "app_feedback/submit", Auth.USER, r -> {
            Store.Feedback f = new Store.Feedback();
            f.id = st.nextSeq();
            f.userId = r.user().userId;
            f.type = r.integer("type", 0);
            f.position = r.str("position");
            f.detail = r.str("detail");
            if (f.detail == null || f.detail.trim().isEmpty()) throw new ApiError(509001, "feedback detail is empty");
            f.media = r.str("media");
            f.email = r.str("email");
            f.productKey = r.str("productKey");
            f.created = f.modified = System.currentTimeMillis();
            st.feedbacks.add(f);
            return f.id;
        });
        s.route("GET", I + "app_feedback/selectPage", Auth.USER, r -> {
            int page = Math.max(1, r.integer("pageNum", 1));
            int size = Math.max(1, r.integer("pageSize", 10));
            List<Store.Feedback> mine = new ArrayList<>();
            for (int i = st.feedbacks.size() - 1; i >= 0; i--) {
                if (st.feedbacks.get(i).userId.equals(r.user().userId)) mine.add(st.feedbacks.get(i));
            }
            JsonArray recs = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Store.Feedback f = mine.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.addProperty("type", f.type);
                o.addProperty("position", f.position);
                o.addProperty("detail", f.detail);
                o.addProperty("isCustomerRead", f.customerRead);
                o.addProperty("managerId", "service");
                o.addProperty("status", f.status);
                o.addProperty("gmtCreate", f.created);
                o.addProperty("gmtModified", f.modified);
                recs.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", mine.size());
            o.addProperty("pages", (mine.size() + size - 1) / size);
            o.add("records", recs);
            return o;
        });
        s.route("GET", I + "app_feedback/selectDetail", Auth.USER, r -> {
            Store.Feedback f = feedback(st, r, r.integer("feedBackId", -1));
            f.customerRead = true;
            JsonObject o = new JsonObject();
            o.addProperty("feedbackId", f.id);
            o.addProperty("position", f.position);
            o.addProperty("detail", f.detail);
            o.addProperty("media", f.media);
            o.addProperty("gmtCreate", f.created);
            o.addProperty("gmtModified", f.modified);
            JsonObject urls = presigned(st, f.media);
            JsonArray ims = new JsonArray();
            for (JsonObject im : f.ims) {
                JsonObject copy = im.deepCopy();
                copy.add("url2PreSignUrlInfoMap", presigned(st, im.has("media") && !im.get("media").isJsonNull() ? im.get("media").getAsString() : null));
                ims.add(copy);
            }
            o.add("feedbackImList", ims);
            o.add("url2PreSignUrlInfoMap", urls);
            return o;
        });
        s.route("POST", I + "app_feedback/delFeedBack", Auth.USER, r -> {
            for (String id : r.list("feedBackIds")) st.feedbacks.remove(feedback(st, r, (int) Double.parseDouble(id)));
            return true;
        });
        s.route("GET", I + "app_feedback/readHot", Auth.USER, r -> {
            for (Store.Feedback f : st.feedbacks) if (f.userId.equals(r.user().userId) && !f.customerRead) return true;
            return false;
        });
        s.route("POST", I + "app_feedback/sendIm", Auth.USER, r -> {
            Store.Feedback f = feedback(st, r, r.integer("feedbackId", -1));
            String msg = r.str("message");
            if ((msg == null || msg.isEmpty()) && (r.str("media") == null || r.str("media").isEmpty())) {
                throw new ApiError(509001, "message is empty");
            }
            JsonObject im = new JsonObject();
            im.addProperty("id", st.nextSeq());
            im.addProperty("feedbackId", f.id);
            im.addProperty("message", msg);
            im.addProperty("direction", 1);
            im.addProperty("fromId", r.user.userId);
            im.addProperty("toId", "service");
            im.addProperty("media", r.str("media"));
            im.addProperty("gmtCreate", System.currentTimeMillis());
            im.addProperty("gmtModified", System.currentTimeMillis());
            f.ims.add(im);
            f.modified = System.currentTimeMillis();
            return true;
        });
        s.route("GET", I + "portal/file/upload/url/get", Auth.USER, r -> {
            String key = "feedback/" + r.user().userId + "/" + st.nextSeq() + "-" + safe(r.need("fileName"));
            String sig = slot(st, key);
            JsonObject o = new JsonObject();
            o.addProperty("url", st.baseUrl + "/oss/" + key + "?sig=" + sig);
            o.addProperty("uploadTid", sig);
            o.addProperty("objectKey", key);
            o.addProperty("requestMethod", "PUT");
            o.add("headersMap", contentType());
            return o;
        });
        s.route("POST", I + "log/getAppUploadUrl", Auth.USER, r -> {
            String uuid = st.randomHex(8);
            String key = "log/" + r.user().userId + "/" + uuid + "-" + safe(r.need("fileName"));
            String sig = slot(st, key);
            JsonObject o = new JsonObject();
            o.addProperty("uploadUrl", st.baseUrl + "/oss/" + key + "?sig=" + sig);
            o.addProperty("fileUuid", uuid);
            o.addProperty("requestMethod", "PUT");
            o.add("headersMap", contentType());
            return o;
        });
        // pre-signed storage: PUT/POST with the issued sig, GET back
        CloudServer.Handler put = r -> {
            String key = r.vars.get("**");
            String sig = st.uploadSlots.get(key);
            if (sig == null || !sig.equals(r.query.get("sig"))) {
                return new Raw(403, "text/plain", "signature does not match".getBytes(StandardCharsets.UTF_8));
            }
            st.uploadSlots.remove(key);
            st.files.put(key, r.raw);
            String ct = r.headers.getFirst("Content-Type");
            st.fileTypes.put(key, ct == null ? "application/octet-stream" : ct);
            return new Raw(200, "text/plain", new byte[0]);
        };
        s.route("PUT", "/oss/**", Auth.PUBLIC, put);
        s.route("POST", "/oss/**", Auth.PUBLIC, put);
        s.route("GET", "/oss/**", Auth.PUBLIC, r -> {
            String key = r.vars.get("**");
            if (key.startsWith("icon/") && key.endsWith(".png")) {
                return new Raw(200, "image/png", picture(key));
            }
            if (key.startsWith("cloud/") && key.matches(".*\\.(jpg|m3u8|ts)")) {
                String[] parts = key.split("/");
                Store.Device d = parts.length == 3 ? st.devices.get(parts[1]) : null;
                String seg = parts.length == 3 ? parts[2].substring(0, parts[2].lastIndexOf('.')) : "";
                Store.CloudEvent e = null;
                if (d != null) for (Store.CloudEvent x : d.events) if (x.segmentId.equals(seg)) e = x;
                if (e == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                st.fetched.add(key);
                if (key.endsWith(".jpg")) return new Raw(200, "application/octet-stream", encryptedPicture(d, seg));
                if (key.endsWith(".ts")) return new Raw(200, "video/mp2t", emptyTransportStream());
                // the clip's playlist: one media segment, the clip itself
                String body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + CLIP_MS / 1000 + "\n#EXTINF:"
                        + CLIP_MS / 1000 + ".0,\n" + seg + ".ts\n#EXT-X-ENDLIST\n";
                return new Raw(200, "application/vnd.apple.mpegurl", body.getBytes(StandardCharsets.UTF_8));
            }
            byte[] b = st.files.get(key);
            if (b == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return new Raw(200, st.fileTypes.getOrDefault(key, "application/octet-stream"), b);
        });

        // -------------------------------------------------------------------- RN panels, ICE, pairing catalog
        String P = "/v1.0/acme-01/appPanel/";
        s.route("POST", P + "getPanelByProductId", Auth.USER, r -> {
            r.user();
            return st.panels.get(r.need("productId"));
        });
        s.route("POST", P + "getPanelByProducts", Auth.USER, r -> {
            r.user();
            JsonArray a = new JsonArray();
            for (String pid : r.list("productIds")) if (st.panels.containsKey(pid)) a.add(st.panels.get(pid));
            return a;
        });
        s.route("POST", P + "getPanelByIdentityId", Auth.USER, r -> {
            List<String> pids = new ArrayList<>();
            for (Store.Device d : st.devices.values()) if (st.canUse(d, r.user()) && !pids.contains(d.productId)) pids.add(d.productId);
            return panels(st, pids);
        });
        s.route("POST", P + "getPanelByHome", Auth.USER, r -> {
            Store.Home h = st.home(r.need("homeId"), r.user());
            List<String> pids = new ArrayList<>();
            for (Store.Device d : st.devices.values()) if (h.homeId.equals(d.homeId) && !pids.contains(d.productId)) pids.add(d.productId);
            return panels(st, pids);
        });
        // loopback STUN/TURN; the TURN credential is computed per uid (HMAC of "expiry:uid")
        s.route("POST", I + "rtc/schedule-ice/servers", Auth.USER, r -> {
            String uid = r.str("uid") == null || r.str("uid").isEmpty() ? r.user().userId : r.str("uid");
            if (!uid.equals(r.user().userId)) throw new ApiError(510001, "uid does not match the token");
            long expiry = System.currentTimeMillis() / 1000 + 24 * 3600;
            JsonObject ice = new JsonObject();
            ice.addProperty("stunUrl", "stun:127.0.0.1:3478");
            ice.addProperty("turnUrl", "turn:127.0.0.1:3478");
            ice.addProperty("userName", expiry + ":" + uid);
            ice.addProperty("credential", Base64.getEncoder().encodeToString(
                    CloudServer.hmac(CloudServer.APP_ID, expiry + ":" + uid)));
            JsonArray app = new JsonArray();
            app.add(ice);
            JsonArray dev = new JsonArray();
            dev.add(ice.deepCopy());
            JsonObject o = new JsonObject();
            o.add("appIceServerList", app);
            o.add("deviceIceServerList", dev);
            return o;
        });
        s.route("GET", I + "app/device-pairing-net/category/tree", Auth.SIGNED, r -> {
            JsonObject sub = category("ipc", "2", "Security cameras", "1", 2, new JsonArray());
            JsonArray subs = new JsonArray();
            subs.add(sub);
            JsonArray a = new JsonArray();
            a.add(category("camera", "1", "Cameras", "0", 1, subs));
            return a;
        });
        s.route("GET", I + "app/device-pairing-net/product/list/by/category", Auth.SIGNED, r -> {
            String code = r.need("categoryCode");
            JsonArray a = new JsonArray();
            if (code.equals("ipc") || code.equals("camera")) {
                JsonObject p = new JsonObject();
                p.addProperty("productId", Store.CAMERA_PRODUCT);
                p.addProperty("productName", Store.CAMERA_PRODUCT_NAME);
                p.addProperty("productModel", Store.CAMERA_PRODUCT);
                p.addProperty("icon", st.baseUrl + "/oss/icon/" + Store.CAMERA_PRODUCT + ".png");
                p.addProperty("productDesc", "Wi-Fi camera");
                p.addProperty("categoryId", "2");
                p.addProperty("categoryCode", "ipc");
                p.addProperty("categoryName", "Security cameras");
                JsonArray proto = new JsonArray();
                proto.add("wifi");
                p.add("communicationProtocols", proto);
                JsonArray ways = new JsonArray();
                ways.add("AP");
                p.add("pairingNetWays", ways);
                p.addProperty("devMode", 0);
                p.addProperty("devStatus", 1);
                p.addProperty("deviceType", 0);
                p.addProperty("bindingType", 0);
                p.addProperty("powerConsumeType", 0);
                p.addProperty("isActivateAndBind", 1);
                p.addProperty("developerUid", "imilab");
                a.add(p);
            }
            return a;
        });
        s.route("GET", I + "app/device-pairing-net/guide/config", Auth.SIGNED, r -> {
            if (!Store.CAMERA_PRODUCT.equals(r.need("productId"))) return new JsonArray();
            String lang = r.need("lang");
            String[][] steps = {
                    {"Power on the camera", "Plug in the camera and wait for the indicator to blink."},
                    {"Reset the camera", "Hold the reset button until you hear the prompt."},
                    {"Connect to the camera's Wi-Fi", "Join the hotspot named IMILAB-xxxx, then return."},
            };
            JsonArray list = new JsonArray();
            for (int i = 0; i < steps.length; i++) {
                JsonObject cw = new JsonObject();
                cw.addProperty("title", steps[i][0]);
                cw.add("subTitle", null);
                cw.addProperty("text", steps[i][1]);
                cw.add("diagramUrl", null);
                cw.add("radio", null);
                cw.add("assistsGuide", null);
                JsonObject content = new JsonObject();
                content.addProperty("lang", lang);
                content.add("copywriting", cw);
                JsonArray contents = new JsonArray();
                contents.add(content);
                JsonObject step = new JsonObject();
                step.addProperty("step", i + 1);
                step.addProperty("displayRadio", false);
                step.addProperty("displayRadioDescription", false);
                step.addProperty("displayAssistsGuide", false);
                step.addProperty("assistsGuideType", 0);
                step.add("jumpToH5Configs", new JsonArray());
                step.add("contentList", contents);
                list.add(step);
            }
            JsonObject guide = new JsonObject();
            guide.addProperty("mode", "AP");
            guide.add("stepList", list);
            JsonArray a = new JsonArray();
            a.add(guide);
            return a;
        });

        // -------------------------------------------------------------------- H5 pages
        s.route("GET", "/doc/**", Auth.PUBLIC, r -> {
            String p = r.vars.get("**");
            String name = p.substring(p.lastIndexOf('/') + 1).replace(".html", "");
            String title;
            switch (name) {
                case "license": title = "User Agreement"; break;
                case "privacy": title = "Privacy Policy"; break;
                case "plan": title = "User Experience Plan"; break;
                case "cloudstorage_license": title = "Cloud Storage Service Agreement"; break;
                default: return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return Raw.html(title, "<p>" + title + " of the smart-home camera app (" + p + ").</p>");
        });
        s.route("GET", "/captcha/captcha_index.html", Auth.PUBLIC, r -> {
            String ticket = st.randomHex(12);
            String randstr = st.randomHex(4);
            st.captchaTickets.put(ticket, System.currentTimeMillis());
            st.lastCaptchaTicket = ticket;
            String result = "{&quot;ret&quot;:0,&quot;ticket&quot;:&quot;" + ticket
                    + "&quot;,&quot;randstr&quot;:&quot;" + randstr + "&quot;}";
            return Raw.html("Security check",
                    "<button id=\"verify\" onclick=\"window.imiCaptcha.callbackResultToNative('" + result + "')\">Verify</button>"
                            + "<button id=\"close\" onclick=\"window.imiCaptcha.callbackResultToNative('{&quot;ret&quot;:2}')\">Close</button>");
        });
        s.route("GET", "/cloud_storage/**", Auth.PUBLIC, r -> Raw.html("Cloud storage",
                "<p>Plans: 7-day loop, 30 days; 7-day loop, 1 year.</p>"
                        + "<button onclick=\"window.imiJsBridge && imiJsBridge.toPayWechat('{}','onPay')\">Buy</button>"));
        s.route("GET", "/service/app/faq/index", Auth.PUBLIC, r -> Raw.html("FAQ",
                "<p>Frequently asked questions for " + esc(r.query.getOrDefault("model", "")) + " ("
                        + esc(r.query.getOrDefault("locale", "")) + ").</p>"
                        + "<h2>The camera is offline</h2><p>Check its power and Wi-Fi.</p>"));
    }

    private static JsonArray panels(Store st, List<String> productIds) {
        JsonArray a = new JsonArray();
        for (String pid : productIds) if (st.panels.containsKey(pid)) a.add(st.panels.get(pid));
        return a;
    }

    private static JsonObject urlInfo(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("addr", url);
        JsonArray ips = new JsonArray();
        ips.add("127.0.0.1");
        o.add("ips", ips);
        return o;
    }

    static int vipStatus(Store.Device d) {
        if (d.vipEnd == 0) return 0;
        return d.vipEnd > System.currentTimeMillis() ? 1 : 2;
    }

    /** Stored events within [beginTime, endTime] (seconds or ms), newest first, for a device with a plan. */
    private static JsonArray clips(Store st, Store.Device d, Req r, String type) {
        JsonArray a = new JsonArray();
        if (vipStatus(d) != 1) return a;
        long begin = toMs(r.longer("beginTime", 0)), end = toMs(r.longer("endTime", Long.MAX_VALUE / 2000));
        int limit = Math.max(1, r.integer("limit", 50));
        List<Store.CloudEvent> evs = new ArrayList<>(d.events);
        evs.sort((x, y) -> Long.compare(y.start, x.start));
        for (Store.CloudEvent e : evs) {
            if (e.start < begin || e.start > end) continue;
            if (type != null && !type.isEmpty() && !type.equals("all") && !type.contains(e.type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("segmentId", e.segmentId);
            o.addProperty("offset", 0);
            o.addProperty("duration", CLIP_MS / 1000);
            o.addProperty("segmentStartTime", e.start);
            o.addProperty("segmentEndTime", e.start + CLIP_MS);
            o.addProperty("eventType", e.type);
            o.addProperty("displayEventType", e.type);
            o.addProperty("eventDescription", e.type + " detected");
            o.addProperty("imgSignedDownloadUrl", st.baseUrl + "/oss/cloud/" + d.iotId + "/" + e.segmentId + ".jpg");
            o.addProperty("publicKeyVersion", "1");
            o.addProperty("isExistVideo", true);
            a.add(o);
            if (a.size() >= limit) break;
        }
        return a;
    }

    private static long toMs(long t) {
        return t < 100_000_000_000L ? t * 1000 : t;
    }

    private static Store.CloudEvent event(Store.Device d, String segmentId) {
        if (vipStatus(d) != 1) throw new ApiError(507002, "no active cloud storage plan");
        for (Store.CloudEvent e : d.events) if (e.segmentId.equals(segmentId)) return e;
        throw new ApiError(507003, "segment not found");
    }

    static byte[] segmentKey(Store.Device d, String segmentId) {
        return java.util.Arrays.copyOf(CloudServer.hmac(d.secretKey, "key:" + segmentId), 16);
    }

    static byte[] segmentIv(Store.Device d, String segmentId) {
        return java.util.Arrays.copyOf(CloudServer.hmac(d.secretKey, "iv:" + segmentId), 16);
    }

    /**
     * The SLS log settings the app starts statistics with (k access key id, s its secret, e endpoint,
     * p project, l log store). The secret is sent as AKSecurityUtil.akSecurityAESDecrypt reads it:
     * Base64 of AES/CBC/PKCS5Padding with key and IV the first and second 16 characters of the app
     * key, the app id's signature (as the aksecurity stand-in signs).
     */
    static JsonObject slsLogConfig(Store st) {
        String appKey = CloudServer.hmacBase64(CloudServer.APP_ID, CloudServer.APP_ID);
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(appKey.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(appKey.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
            JsonObject o = new JsonObject();
            o.addProperty("k", "local-log-writer");
            o.addProperty("s", Base64.getEncoder().encodeToString(
                    c.doFinal("local-log-writer-secret".getBytes(StandardCharsets.UTF_8))));
            o.addProperty("e", java.net.URI.create(st.baseUrl).getAuthority());
            o.addProperty("p", "argus-app");
            o.addProperty("l", "app-events");
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The event picture as stored in the cloud: AES/CBC/PKCS5Padding with the segment's key and IV. */
    static byte[] encryptedPicture(Store.Device d, String segmentId) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(segmentKey(d, segmentId), "AES"),
                    new javax.crypto.spec.IvParameterSpec(segmentIv(d, segmentId)));
            return c.doFinal(picture(segmentId));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A clip's media segment as MPEG-TS: a program table (PAT) and a program map (PMT, PID 0x1000) that
     * lists no streams, so a player reads the segment to its end and finds no track to render.
     */
    static byte[] emptyTransportStream() {
        byte[] out = new byte[2 * 188];
        java.util.Arrays.fill(out, (byte) 0xff);
        int[][] sections = {
                {0x00, 0xb0, 13, 0x00, 0x01, 0xc1, 0x00, 0x00, 0x00, 0x01, 0xf0, 0x00},
                {0x02, 0xb0, 13, 0x00, 0x01, 0xc1, 0x00, 0x00, 0xff, 0xff, 0xf0, 0x00}};
        int[] pids = {0x0000, 0x1000};
        for (int i = 0; i < 2; i++) {
            int at = i * 188;
            out[at] = 0x47;
            out[at + 1] = (byte) (0x40 | pids[i] >> 8);
            out[at + 2] = (byte) pids[i];
            out[at + 3] = 0x10;
            out[at + 4] = 0;
            int crc = 0xffffffff;
            for (int j = 0; j < sections[i].length; j++) {
                out[at + 5 + j] = (byte) sections[i][j];
                crc ^= sections[i][j] << 24;
                for (int b = 0; b < 8; b++) crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
            }
            for (int b = 0; b < 4; b++) out[at + 5 + sections[i].length + b] = (byte) (crc >>> 24 - 8 * b);
        }
        return out;
    }

    /** A solid-colour 8x8 PNG whose colour is derived from the segment id. */
    static byte[] picture(String segmentId) {
        byte[] rgb = java.util.Arrays.copyOf(CloudServer.digest("SHA-256", segmentId.getBytes(StandardCharsets.UTF_8)), 3);
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) raw.write(rgb, 0, 3);
        }
        java.util.zip.Deflater def = new java.util.zip.Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        byte[] buf = new byte[512];
        int n = def.deflate(buf);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        java.nio.ByteBuffer len = java.nio.ByteBuffer.allocate(4).putInt(data.length);
        out.writeBytes(len.array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String b64(byte[] b, int len) {
        return Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(b, len));
    }

    private static Store.Feedback feedback(Store st, Req r, int id) {
        for (Store.Feedback f : st.feedbacks) {
            if (f.id == id && f.userId.equals(r.user().userId)) return f;
        }
        throw new ApiError(509002, "feedback not found");
    }

    /** objectKey -> download URL for every key named in a media JSON ({"images":[...],"videos":[...]}). */
    private static JsonObject presigned(Store st, String media) {
        JsonObject map = new JsonObject();
        if (media == null || media.isEmpty()) return map;
        try {
            JsonObject m = com.google.gson.JsonParser.parseString(media).getAsJsonObject();
            for (String kind : new String[]{"images", "videos"}) {
                if (!m.has(kind) || !m.get(kind).isJsonArray()) continue;
                for (com.google.gson.JsonElement k : m.getAsJsonArray(kind)) {
                    map.addProperty(k.getAsString(), st.baseUrl + "/oss/" + k.getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // media that is not the app's JSON names no files
        }
        return map;
    }

    private static String slot(Store st, String key) {
        String sig = st.randomHex(12);
        st.uploadSlots.put(key, sig);
        return sig;
    }

    private static JsonObject contentType() {
        JsonObject h = new JsonObject();
        h.addProperty("Content-Type", "application/octet-stream");
        return h;
    }

    private static String safe(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject category(String code, String id, String name, String parent, int level, JsonArray subs) {
        JsonObject o = new JsonObject();
        o.addProperty("categoryCode", code);
        o.addProperty("categoryId", id);
        o.addProperty("categoryName", name);
        o.addProperty("parentId", parent);
        o.add("icon", null);
        o.addProperty("level", level);
        o.addProperty("displayOnApp", true);
        o.addProperty("supportLowPower", false);
        o.addProperty("order", 1);
        o.add("subCategories", subs);
        return o;
    }
}
