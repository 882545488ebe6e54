/*
 * Cloud stand-in (see CloudServer): the device endpoints com.zenmerel.thing calls — device list,
 * detail, rename, unbind (AKThingManagerApi), sharing (/v1.1/.../device/share/*), OTA and the
 * auto-upgrade switches, property get/set and actions (AKThingControllerApi), and AP activation
 * (AKThingActivatorApi: device token, bind status, deviceActive).
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.cloud.CloudServer.ApiError;
import stubs.cloud.CloudServer.Auth;
import stubs.cloud.CloudServer.Req;

final class DeviceRoutes {

    private static final String I = "/v1.0/imilab-01/";
    private static final String SH = "/v1.1/imilab-01/device/share/";
    private static final int SHARE_LIMIT = 10;

    /** The camera's thing model: thingId, identifier, name, data type, writable. */
    private static final Object[][] MODEL = {
            {10001, "Power", "Power", "bool", true},
            {10002, "BatteryLevel", "Battery level", "int", false},
            {10003, "NightVision", "Night vision", "int", true},
            {10004, "MotionDetection", "Motion detection", "bool", true},
            {10005, "ImageFlip", "Image flip", "bool", true},
            {700, "LogUpload", "Device log upload", "struct", true},
    };

    private DeviceRoutes() {
    }

    static void register(CloudServer s) {
        Store st = s.store;

        // -------------------------------------------------------------------- devices
        s.route("POST", I + "deviceManage/deviceList", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (Store.Device d : st.devices.values()) {
                if (d.ownerId.equals(r.user().userId)) a.add(st.deviceInfo(d, r.user));
            }
            for (Store.Device d : st.devices.values()) {
                Store.Home h = d.homeId == null ? null : st.homes.get(d.homeId);
                if (!d.ownerId.equals(r.user.userId) && h != null && st.member(h, r.user) != null) a.add(st.deviceInfo(d, r.user));
            }
            return a;
        });
        s.route("POST", I + "deviceManage/deviceDetail", Auth.USER,
                r -> st.deviceInfo(st.usable(r.need("iotId"), r.user()), r.user));
        s.route("POST", I + "device/manage/uptDeviceCustomName", Auth.USER, r -> {
            Store.Device d = st.owned(r.need("iotId"), r.user());
            String name = r.need("customName").trim();
            if (name.isEmpty() || name.length() > 40) throw new ApiError(504004, "bad device name");
            d.customName = name;
            return true;
        });
        s.route("POST", I + "deviceManage/unbindDevice", Auth.USER, r -> {
            unbind(st, r.need("iotId"), r.user());
            return true;
        });
        CloudServer.Handler batchUnbind = r -> {
            for (String id : r.list("iotIds")) unbind(st, id, r.user());
            return true;
        };
        s.route("POST", I + "deviceManage/unbindDeviceBatch", Auth.USER, batchUnbind);
        s.route("POST", I + "device/manage/batchDeleteDevice", Auth.USER, batchUnbind);

        // -------------------------------------------------------------------- sharing
        // devices shared with me (accepted): part of "all devices"
        s.route("POST", I + "device/share/getDeviceSharedList", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (Store.Share sh : st.shares) {
                if (sh.toUserId.equals(r.user().userId) && sh.status == 1 && st.devices.containsKey(sh.iotId)) {
                    a.add(st.deviceInfo(st.devices.get(sh.iotId), r.user));
                }
            }
            return a;
        });
        s.route("GET", SH + "deviceLs", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (Store.Device d : st.devices.values()) if (d.ownerId.equals(r.user().userId)) a.add(shareDevice(st, d));
            return a;
        });
        s.route("GET", SH + "deviceDetail", Auth.USER, r -> shareDevice(st, st.owned(r.need("iotId"), r.user())));
        s.route("POST", SH + "batchAddUserToDevice", Auth.USER, r -> {
            Store.User target = null;
            String identityId = r.str("identityId");
            if (identityId != null && !identityId.isEmpty()) target = st.byIdentity(identityId);
            else if (r.str("account") != null) target = st.findUser(r.str("account"));
            if (target == null) throw new ApiError(505001, "user not found");
            if (target == r.user()) throw new ApiError(505002, "cannot share with yourself");
            List<String> ids = r.list("iotIds");
            if (ids.isEmpty()) throw new ApiError(400, 400, "missing parameter: iotIds");
            for (String iotId : ids) {
                Store.Device d = st.owned(iotId, r.user);
                Store.Share existing = null;
                for (Store.Share sh : st.shares) {
                    if (sh.iotId.equals(iotId) && sh.toUserId.equals(target.userId) && (sh.status == 0 || sh.status == 1)) existing = sh;
                }
                if (existing != null) continue;
                if (st.shareCount(d) >= SHARE_LIMIT) throw new ApiError(505003, "share limit reached");
                Store.Share sh = new Store.Share();
                sh.id = st.nextSeq();
                sh.iotId = iotId;
                sh.fromUserId = r.user.userId;
                sh.toUserId = target.userId;
                sh.created = sh.modified = System.currentTimeMillis();
                st.shares.add(sh);
                JsonObject ext = new JsonObject();
                ext.addProperty("iotId", iotId);
                ext.addProperty("shareId", sh.id);
                st.addMessage(target, "Device share", r.user.nickName + " shared " + d.customName + " with you", "share", ext);
            }
            return true;
        });
        s.route("GET", SH + "getDeviceSharedListFromUser", Auth.USER, r -> invitations(st, r, true));
        s.route("POST", SH + "getReceivedInvitation", Auth.USER, r -> invitations(st, r, false));
        s.route("GET", SH + "getDeviceSharedReceivedCount", Auth.USER, r -> {
            int n = 0;
            for (Store.Share sh : st.shares) if (sh.toUserId.equals(r.user().userId) && sh.status == 0) n++;
            return n;
        });
        s.route("POST", SH + "processInvitation", Auth.USER, r -> {
            Store.Share sh = share(st, r.integer("id", -1));
            int status = r.integer("invitationStatus", -1);
            if (!sh.toUserId.equals(r.user().userId)) throw new ApiError(505004, "not your invitation");
            if (sh.status != 0) throw new ApiError(505005, "invitation already processed");
            if (status != 1 && status != 2) throw new ApiError(400, 400, "bad invitationStatus");
            sh.status = status;
            sh.modified = System.currentTimeMillis();
            Store.Device d = st.devices.get(sh.iotId);
            st.addMessage(st.users.get(sh.fromUserId), "Device share",
                    r.user.nickName + (status == 1 ? " accepted " : " declined ") + (d == null ? "" : d.customName), "share", null);
            return true;
        });
        s.route("POST", SH + "removeInvitationAndShareMapping", Auth.USER, r -> {
            Store.Share sh = share(st, r.integer("id", -1));
            if (!sh.fromUserId.equals(r.user().userId)) throw new ApiError(505004, "not your share");
            st.shares.remove(sh);
            return true;
        });
        s.route("POST", SH + "removeDeviceFromUser", Auth.USER, r -> {
            for (String id : r.list("ids")) {
                Store.Share sh = share(st, (int) Double.parseDouble(id));
                if (!sh.toUserId.equals(r.user().userId)) throw new ApiError(505004, "not your share");
                st.shares.remove(sh);
            }
            return true;
        });
        s.route("GET", SH + "recentUserList", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (int i = st.shares.size() - 1; i >= 0; i--) {
                Store.Share sh = st.shares.get(i);
                if (!sh.fromUserId.equals(r.user().userId) || seen.contains(sh.toUserId)) continue;
                Store.User u = st.users.get(sh.toUserId);
                if (u == null) continue;
                seen.add(sh.toUserId);
                JsonObject o = new JsonObject();
                o.addProperty("userIdentityId", u.identityId);
                o.addProperty("account", u.account);
                o.addProperty("userNickName", u.nickName);
                o.addProperty("userImage", u.avatarUrl);
                o.addProperty("userMobile", u.accountType == 1 ? u.account : "");
                o.addProperty("countryCode", u.countryCode);
                o.addProperty("gmtCreate", sh.created);
                a.add(o);
            }
            return a;
        });

        // -------------------------------------------------------------------- OTA
        s.route("GET", I + "ota/getUpgradeDevice", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (Store.Device d : st.devices.values()) {
                if (d.ownerId.equals(r.user().userId) && st.hasUpdate(d)) a.add(st.deviceInfo(d, r.user));
            }
            return a;
        });
        s.route("GET", I + "ota/getUpgradeFirmware", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            Store.Device d = st.usable(r.need("iotId"), r.user());
            if (st.hasUpdate(d) || active(d)) a.add(firmwareInfo(st, d));
            return a;
        });
        s.route("POST", I + "ota/app/getUpgradeDeviceBatch", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (String id : r.list("iotIds")) {
                Store.Device d = st.usable(id, r.user());
                if (st.hasUpdate(d) || active(d)) a.add(firmwareInfo(st, d));
            }
            return a;
        });
        s.route("POST", I + "ota/upgradeConfirm", Auth.USER, r -> {
            confirm(st, r.user(), r.need("iotId"), r.str("versionName"));
            return true;
        });
        s.route("POST", I + "ota/app/comfirmBatch", Auth.USER, r -> {
            for (JsonElement e : r.array("upgradeList")) {
                JsonObject o = e.getAsJsonObject();
                confirm(st, r.user(), o.get("iotId").getAsString(),
                        o.has("versionName") && !o.get("versionName").isJsonNull() ? o.get("versionName").getAsString() : null);
            }
            return true;
        });
        s.route("POST", I + "ota/upgradeCancel", Auth.USER, r -> {
            Store.Device d = st.owned(r.need("iotId"), r.user());
            if (!active(d)) throw new ApiError(506002, "no upgrade in progress");
            if (d.upgrade.status >= 4) throw new ApiError(506003, "upgrade can no longer be cancelled");
            d.upgrade.status = 7;
            d.upgrade.time = System.currentTimeMillis();
            return true;
        });
        s.route("GET", I + "ota/getProgress", Auth.USER, r -> progress(st, st.usable(r.need("iotId"), r.user())));
        s.route("POST", I + "ota/app/getProgressBatch", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.array("upgradeList")) {
                a.add(progress(st, st.usable(e.getAsJsonObject().get("iotId").getAsString(), r.user())));
            }
            return a;
        });
        s.route("POST", I + "ota/app/getUpgradeRecord", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (String id : r.list("iotIds")) {
                Store.Device d = st.usable(id, r.user());
                if (d.upgrade != null) a.add(record(d, d.upgrade));
            }
            return a;
        });
        s.route("GET", I + "ota/app/getUpgradeRecordHistory", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            int page = Math.max(1, r.integer("pageIndex", 1));
            int size = Math.max(1, r.integer("pageSize", 10));
            List<Store.Upgrade> all = new ArrayList<>(d.upgradeHistory);
            java.util.Collections.reverse(all);
            JsonArray recs = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) recs.add(record(d, all.get(i)));
            JsonObject o = new JsonObject();
            o.addProperty("total", all.size());
            o.addProperty("pages", (all.size() + size - 1) / size);
            o.add("records", recs);
            return o;
        });
        s.route("POST", I + "ota/autoUpgrade/getDeviceSwitch", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (String id : r.list("iotIds")) a.add(st.deviceInfo(st.usable(id, r.user()), r.user));
            return a;
        });
        s.route("POST", I + "ota/autoUpgrade/updateDeviceSwitch", Auth.USER, r -> {
            st.owned(r.need("iotId"), r.user()).autoUpgrade = Boolean.TRUE.equals(r.bool("deviceSwitch"));
            return true;
        });
        s.route("POST", I + "ota/autoUpgrade/updateMainSwitch", Auth.USER, r -> {
            boolean on = Boolean.TRUE.equals(r.bool("mainSwitch"));
            r.user().mainSwitch = on;
            for (String id : r.list("iotIds")) st.owned(id, r.user).autoUpgrade = on;
            return true;
        });
        s.route("POST", I + "ota/autoUpgrade/updateNoticeSwitch", Auth.USER, r -> {
            r.user().noticeSwitch = Boolean.TRUE.equals(r.bool("noticeSwitch"));
            return true;
        });
        s.route("GET", I + "ota/autoUpgrade/getUserSwitch", Auth.USER, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("mainSwitch", r.user().mainSwitch);
            o.addProperty("noticeSwitch", r.user.noticeSwitch);
            return o;
        });

        // -------------------------------------------------------------------- properties
        s.route("GET", I + "device/thing/model/get/all", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            String type = r.str("type");
            boolean embed = !Boolean.FALSE.equals(r.bool("embedReportedValue"));
            JsonArray a = new JsonArray();
            if (type == null || type.isEmpty() || type.equals("property")) {
                for (Object[] m : MODEL) {
                    JsonObject o = new JsonObject();
                    o.addProperty("thingId", (Integer) m[0]);
                    o.addProperty("identifier", (String) m[1]);
                    o.addProperty("name", (String) m[2]);
                    o.addProperty("type", "property");
                    o.addProperty("dataType", (String) m[3]);
                    o.addProperty("accessMode", (Boolean) m[4] ? "rw" : "r");
                    if (embed) o.addProperty("value", d.props.get((Integer) m[0]));
                    a.add(o);
                }
            }
            return a;
        });
        s.route("POST", I + "device/thing/value/get/device/properties/multi", Auth.USER, r -> values(st, r, r.list("thingIds")));
        s.route("*", I + "device/thing/value/get/device/properties", Auth.USER, r -> values(st, r, r.list("thingIds")));
        s.route("POST", I + "device/control/property/batch/get", Auth.USER, r -> values(st, r, r.list("thingIds")));
        s.route("POST", I + "device/control/property/get", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            int thingId = r.integer("thingId", -1);
            if ("sync".equals(r.str("method")) && !d.online) throw new ApiError(511000, "device timeout");
            return value(d, thingId);
        });
        s.route("POST", I + "device/control/property/set", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            int thingId = r.integer("thingId", -1);
            Object[] m = model(thingId);
            if (!(Boolean) m[4]) throw new ApiError(511002, "property is read-only");
            if (!d.online) throw new ApiError(511000, "device timeout");
            JsonElement v = r.get("value");
            String json = v == null ? "{}" : (v.isJsonObject() ? v.toString() : "{\"value\":" + v + "}");
            d.props.put(thingId, json);
            if (st.propertyListener != null) st.propertyListener.onSet(d.iotId, thingId, json);
            return true;
        });
        s.route("POST", I + "device/control/actions/send", Auth.USER, r -> {
            Store.Device d = st.usable(r.need("iotId"), r.user());
            if (!d.online) throw new ApiError(511000, "device timeout");
            JsonElement v = r.get("value");
            if (st.propertyListener != null) st.propertyListener.onSet(d.iotId, r.integer("thingId", -1), v == null ? "{}" : v.toString());
            return true;
        });

        // -------------------------------------------------------------------- AP activation
        String V = "/v1.0/vendor-01/deviceManage/";
        s.route("POST", V + "createDeviceToken", Auth.USER, r -> {
            String homeId = r.str("homeId");
            if (homeId != null && !homeId.isEmpty()) st.home(homeId, r.user());
            Store.DeviceToken t = st.newDeviceToken(r.user(), homeId, r.str("bssid"), r.integer("expireSeconds", 600));
            JsonObject o = new JsonObject();
            o.addProperty("token", t.token);
            o.addProperty("expireTime", t.expires);
            return o;
        });
        CloudServer.Handler bindStatus = r -> {
            Store.DeviceToken t = st.deviceTokens.get(r.need("token"));
            if (t == null || !t.userId.equals(r.user().userId)) throw new ApiError(508877, "device token unknown");
            if (t.iotId != null && st.devices.containsKey(t.iotId)) return st.deviceInfo(st.devices.get(t.iotId), r.user);
            if (t.expires < System.currentTimeMillis()) throw new ApiError(508878, "device token expired");
            return "";
        };
        s.route("POST", V + "bindStatusByToken", Auth.USER, bindStatus);
        s.route("POST", V + "deviceInfoByToken", Auth.USER, bindStatus);
        // called by the camera: sign = hex HMAC-SHA256(key = token, msg = deviceId + pid + timestamp)
        s.route("POST", V + "deviceActive", Auth.PUBLIC, r -> {
            String token = r.need("token"), deviceId = r.need("deviceId"), pid = r.need("pid");
            String ts = r.need("timestamp");
            String expected = CloudServer.hex(CloudServer.hmac(token, deviceId + pid + ts));
            if (!expected.equals(r.str("sign"))) throw new ApiError(508880, "device sign invalid");
            Store.Device d = st.activate(token, deviceId, pid);
            return st.deviceInfo(d, null);
        });
    }

    private static void unbind(Store st, String iotId, Store.User u) {
        Store.Device d = st.device(iotId);
        if (d.ownerId.equals(u.userId)) {
            st.removeDevice(d);
            return;
        }
        Store.Share sh = st.acceptedShare(d, u);
        if (sh == null) throw new ApiError(504002, "no permission for this device");
        st.shares.remove(sh);
    }

    private static Store.Share share(Store st, int id) {
        for (Store.Share sh : st.shares) if (sh.id == id) return sh;
        throw new ApiError(505006, "share not found");
    }

    private static JsonObject shareDevice(Store st, Store.Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceIcon", st.baseUrl + "/oss/icon/" + d.productId + ".png");
        o.addProperty("deviceCustomName", d.customName);
        o.addProperty("deviceId", d.deviceId);
        o.addProperty("iotId", d.iotId);
        o.addProperty("shareCount", st.shareCount(d));
        o.addProperty("shareCountLimit", SHARE_LIMIT);
        JsonArray users = new JsonArray();
        for (Store.Share sh : st.shares) {
            if (!sh.iotId.equals(d.iotId) || sh.status == 2 || sh.status == 3) continue;
            Store.User u = st.users.get(sh.toUserId);
            if (u == null) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", sh.id);
            x.addProperty("appId", CloudServer.APP_ID);
            x.addProperty("iotId", d.iotId);
            x.addProperty("userIdentityId", u.identityId);
            x.addProperty("account", u.account);
            x.addProperty("isDeleted", 0);
            x.addProperty("gmtCreate", sh.created);
            x.addProperty("isReg", true);
            x.addProperty("userNickName", u.nickName);
            x.addProperty("userImage", u.avatarUrl);
            x.addProperty("userMobile", u.accountType == 1 ? u.account : "");
            x.addProperty("inviteStatus", sh.status);
            users.add(x);
        }
        o.add("inviteUserLs", users);
        return o;
    }

    /** Shares addressed to the user: pending and accepted ones, or (history) all of them. */
    private static JsonArray invitations(Store st, Req r, boolean current) {
        JsonArray a = new JsonArray();
        for (Store.Share sh : st.shares) {
            if (!sh.toUserId.equals(r.user().userId)) continue;
            if (current && sh.status != 0 && sh.status != 1) continue;
            Store.Device d = st.devices.get(sh.iotId);
            Store.User from = st.users.get(sh.fromUserId);
            JsonObject o = new JsonObject();
            o.addProperty("id", sh.id);
            o.addProperty("appId", CloudServer.APP_ID);
            o.addProperty("iotId", sh.iotId);
            o.addProperty("fromUserIdentityId", from == null ? "" : from.identityId);
            o.addProperty("userIdentityId", r.user.identityId);
            o.addProperty("invitationStatus", sh.status);
            o.addProperty("env", "prod");
            o.addProperty("isDeleted", 0);
            o.addProperty("creator", sh.fromUserId);
            o.addProperty("modifier", sh.toUserId);
            o.addProperty("gmtCreate", sh.created);
            o.addProperty("gmtModified", sh.modified);
            o.addProperty("deviceIcon", d == null ? "" : st.baseUrl + "/oss/icon/" + d.productId + ".png");
            o.addProperty("deviceCustomName", d == null ? "" : d.customName);
            o.addProperty("deviceId", d == null ? "" : d.deviceId);
            o.addProperty("inviteStatus", sh.status);
            o.addProperty("fromUserNickname", from == null ? "" : from.nickName);
            a.add(o);
        }
        return a;
    }

    private static boolean active(Store.Device d) {
        return d.upgrade != null && d.upgrade.status >= 1 && d.upgrade.status <= 4;
    }

    private static JsonObject firmwareInfo(Store st, Store.Device d) {
        JsonObject o = new JsonObject();
        String target = active(d) ? d.upgrade.toVersion : st.latestFirmware(d);
        o.addProperty("iotId", d.iotId);
        o.addProperty("channel", 1);
        o.addProperty("versionName", target);
        o.addProperty("status", active(d) ? d.upgrade.status : 0);
        o.addProperty("percentage", active(d) ? d.upgrade.percentage : 0);
        o.addProperty("errorCode", 0);
        o.addProperty("errorMesg", "");
        o.addProperty("currentVersionName", d.version);
        o.addProperty("upgradeType", 0);
        o.addProperty("copywriting", "Firmware " + target + " is available for " + d.customName);
        o.addProperty("upgradeTime", 0);
        o.addProperty("confirmType", 0);
        return o;
    }

    private static void confirm(Store st, Store.User u, String iotId, String version) {
        Store.Device d = st.owned(iotId, u);
        if (active(d)) return;
        if (!st.hasUpdate(d)) throw new ApiError(506001, "already the latest firmware");
        String latest = st.latestFirmware(d);
        if (version != null && !version.isEmpty() && !version.equals(latest)) throw new ApiError(506004, "firmware version not found");
        if (!d.online) throw new ApiError(511000, "device timeout");
        Store.Upgrade up = new Store.Upgrade();
        up.iotId = d.iotId;
        up.fromVersion = d.version;
        up.toVersion = latest;
        up.status = 1;
        up.confirmType = 1;
        up.time = System.currentTimeMillis();
        d.upgrade = up;
        d.upgradeHistory.add(up);
    }

    /**
     * Each progress query moves a running upgrade one step: message to device, download 25/50/75,
     * install at 100, then success with the device on the new version.
     */
    private static JsonObject progress(Store st, Store.Device d) {
        Store.Upgrade up = d.upgrade;
        if (up == null) {
            JsonObject o = firmwareInfo(st, d);
            o.addProperty("status", 0);
            return o;
        }
        if (up.status >= 1 && up.status <= 4) {
            if (up.status == 1) up.status = 2;
            else if (up.status == 2) {
                up.status = 3;
                up.percentage = 25;
            } else if (up.status == 3 && up.percentage < 75) up.percentage += 25;
            else if (up.status == 3) {
                up.status = 4;
                up.percentage = 100;
            } else {
                up.status = 5;
                d.version = up.toVersion;
                st.addMessage(st.users.get(d.ownerId), "Firmware updated",
                        d.customName + " is now on " + up.toVersion, "ota", null);
            }
            up.time = System.currentTimeMillis();
        }
        return record(d, up);
    }

    private static JsonObject record(Store.Device d, Store.Upgrade up) {
        JsonObject o = new JsonObject();
        o.addProperty("iotId", d.iotId);
        o.addProperty("channel", up.channel);
        o.addProperty("versionName", up.toVersion);
        o.addProperty("status", up.status);
        o.addProperty("percentage", up.percentage);
        o.addProperty("errorCode", 0);
        o.addProperty("errorMesg", "");
        o.addProperty("currentVersionName", up.status == 5 ? up.toVersion : up.fromVersion);
        o.addProperty("upgradeType", 0);
        o.addProperty("copywriting", "");
        o.addProperty("upgradeTime", up.time);
        o.addProperty("confirmType", up.confirmType);
        return o;
    }

    private static Object[] model(int thingId) {
        for (Object[] m : MODEL) if ((Integer) m[0] == thingId) return m;
        throw new ApiError(511003, "unknown thingId " + thingId);
    }

    private static JsonObject value(Store.Device d, int thingId) {
        model(thingId);
        JsonObject o = new JsonObject();
        o.addProperty("iotId", d.iotId);
        o.addProperty("thingId", thingId);
        o.addProperty("value", d.props.get(thingId));
        return o;
    }

    private static JsonArray values(Store st, Req r, List<String> thingIds) {
        Store.Device d = st.usable(r.need("iotId"), r.user());
        JsonArray a = new JsonArray();
        if (thingIds.isEmpty()) {
            for (Map.Entry<Integer, String> e : d.props.entrySet()) a.add(value(d, e.getKey()));
        } else {
            for (String id : thingIds) a.add(value(d, (int) Double.parseDouble(id)));
        }
        return a;
    }
}
