/*
 * Cloud stand-in (see CloudServer): the home endpoints com.zenmerel.home (AKHomeManagerApi) and
 * the device feature call: homes, rooms, room order, members, invitations, devices per room.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.cloud.CloudServer.ApiError;
import stubs.cloud.CloudServer.Auth;

final class HomeRoutes {

    private static final String H = "/v1.0/imilab-01/home/";
    private static final String R = "/v1.0/imilab-01/room/manage/";

    private HomeRoutes() {
    }

    static void register(CloudServer s) {
        Store st = s.store;

        s.route("POST", H + "manage/save", Auth.USER, r -> {
            JsonElement coord = r.get("coordinate");
            Store.Home h = st.createHome(r.user(), r.need("name"), r.str("location"),
                    coord != null && coord.isJsonObject() ? coord.getAsJsonObject() : null);
            for (JsonElement e : r.array("rooms")) {
                JsonObject ro = e.getAsJsonObject();
                if (ro.has("name") && !ro.get("name").isJsonNull()) st.addRoom(h, ro.get("name").getAsString());
            }
            return h.homeId;
        });

        s.route("GET", H + "manage/list", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (Store.Home h : st.homes.values()) if (st.member(h, r.user()) != null) a.add(homeInfo(h));
            return a;
        });

        s.route("POST", H + "manage/modify", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            if (r.str("name") != null) h.name = r.str("name");
            if (r.str("location") != null) h.location = r.str("location");
            JsonElement c = r.get("coordinate");
            if (c != null && c.isJsonObject()) h.coordinate = c.getAsJsonObject();
            return true;
        });

        s.route("GET", H + "manage/{homeId}/detail", Auth.USER, r -> {
            Store.Home h = st.home(r.vars.get("homeId"), r.user());
            JsonObject o = homeInfo(h);
            o.add("roomInfoList", rooms(h));
            JsonArray members = new JsonArray();
            for (Store.Member m : h.members) {
                Store.User u = st.users.get(m.uid);
                JsonObject mo = new JsonObject();
                mo.addProperty("uid", m.uid);
                mo.addProperty("nickname", m.nickname);
                mo.addProperty("avatar", u == null ? "" : u.avatarUrl);
                mo.addProperty("account", u == null ? "" : u.account);
                mo.addProperty("roleKey", m.roleKey);
                members.add(mo);
            }
            o.add("homeMemberInfoList", members);
            JsonArray inv = new JsonArray();
            long now = System.currentTimeMillis();
            for (Store.Invitation i : h.invitations) {
                if (i.expires < now) continue;
                Store.User t = i.targetUserId == null ? null : st.users.get(i.targetUserId);
                JsonObject io = new JsonObject();
                io.addProperty("recordId", i.recordId);
                io.addProperty("nickname", t == null ? "" : t.nickName);
                io.addProperty("roleKey", i.roleKey);
                io.addProperty("inviteWay", i.inviteWay);
                io.addProperty("account", i.account);
                io.addProperty("invitationCode", i.invitationCode);
                io.addProperty("expires", i.expires);
                inv.add(io);
            }
            o.add("invitationInfoList", inv);
            return o;
        });

        s.route("POST", H + "manage/{homeId}/remove", Auth.USER, r -> {
            Store.Home h = st.home(r.vars.get("homeId"), r.user());
            if (!h.ownerId.equals(r.user.userId)) throw new ApiError(503003, "only the owner may remove a home");
            st.removeHome(h);
            return true;
        });

        s.route("GET", H + "device/{homeId}", Auth.USER, r -> {
            Store.Home h = st.home(r.vars.get("homeId"), r.user());
            JsonArray a = new JsonArray();
            for (Store.Device d : st.devices.values()) if (h.homeId.equals(d.homeId)) a.add(st.deviceInfo(d, r.user));
            return a;
        });

        s.route("GET", H + "{homeId}/room/device", Auth.USER, r -> {
            Store.Home h = st.home(r.vars.get("homeId"), r.user());
            JsonArray a = new JsonArray();
            for (Store.Room room : sorted(h)) {
                JsonObject o = room(room);
                JsonArray list = new JsonArray();
                for (Store.Device d : st.devices.values()) {
                    if (h.homeId.equals(d.homeId) && room.roomId.equals(d.roomId)) list.add(st.deviceInfo(d, r.user));
                }
                o.add("deviceList", list);
                a.add(o);
            }
            return a;
        });

        // rooms
        s.route("POST", R + "save/room", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            String name = r.need("name");
            for (Store.Room x : h.rooms) if (x.name.equals(name)) throw new ApiError(503005, "room name exists");
            Store.Room room = st.addRoom(h, name);
            int sort = r.integer("sort", -1);
            if (sort >= 0) room.sort = sort;
            return room.roomId;
        });
        s.route("POST", R + "modify/room", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            st.room(h, r.need("roomId")).name = r.need("name");
            return true;
        });
        s.route("POST", R + "remove/room", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            List<String> ids = r.list("roomIds");
            for (String id : ids) st.room(h, id);
            h.rooms.removeIf(x -> ids.contains(x.roomId));
            for (Store.Device d : st.devices.values()) {
                if (h.homeId.equals(d.homeId) && ids.contains(d.roomId)) d.roomId = null;
            }
            return true;
        });
        s.route("POST", R + "room/sort", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            for (JsonElement e : r.array("roomSortList")) {
                JsonObject o = e.getAsJsonObject();
                JsonElement id = o.has("roomId") ? o.get("roomId") : o.get("id");
                if (id == null || id.isJsonNull()) throw new ApiError(400, 400, "roomSortList entry without roomId");
                Store.Room room = st.room(h, id.getAsString());
                if (o.has("sort") && !o.get("sort").isJsonNull()) room.sort = o.get("sort").getAsInt();
            }
            return true;
        });

        // devices in rooms
        s.route("POST", H + "room/device/add", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            Store.Room room = st.room(h, r.need("roomId"));
            Store.Device d = st.usable(r.need("iotId"), r.user);
            d.homeId = h.homeId;
            d.roomId = room.roomId;
            return true;
        });
        s.route("POST", H + "room/device/move", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            String source = r.need("sourceRoomId");
            Store.Room target = st.room(h, r.need("targetRoomId"));
            Store.Device d = st.usable(r.need("iotId"), r.user);
            if (!h.homeId.equals(d.homeId) || (d.roomId != null && !source.equals(d.roomId))) {
                throw new ApiError(503006, "device is not in the source room");
            }
            d.roomId = target.roomId;
            return true;
        });
        s.route("POST", H + "room/device/remove", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            String roomId = r.need("roomId");
            st.room(h, roomId);
            for (String iotId : r.list("iotIds")) {
                Store.Device d = st.usable(iotId, r.user);
                if (h.homeId.equals(d.homeId) && roomId.equals(d.roomId)) d.roomId = null;
            }
            return true;
        });

        // members and invitations
        s.route("POST", H + "invitation/code/save", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            Store.Invitation i = invitation(st, h, r.user, role(r.str("roleKey")), 2);
            i.invitationCode = st.digits(8);
            JsonObject o = new JsonObject();
            o.addProperty("invitationCode", i.invitationCode);
            o.addProperty("expires", i.expires);
            return o;
        });
        s.route("POST", H + "invitation/according/on/account", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            Store.User target = st.findUser(r.need("account"));
            if (target == null) throw new ApiError(502102, "account not registered");
            if (st.member(h, target) != null) throw new ApiError(503007, "already a member");
            Store.Invitation i = invitation(st, h, r.user, role(r.str("roleKey")), 1);
            i.account = target.account;
            i.targetUserId = target.userId;
            JsonObject ext = new JsonObject();
            ext.addProperty("homeId", h.homeId);
            ext.addProperty("recordId", i.recordId);
            st.addMessage(target, "Home invitation", r.user.nickName + " invited you to " + h.name, "homeInvite", ext);
            return i.recordId;
        });
        s.route("POST", H + "invitation/record/revoke", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            String id = r.need("recordId");
            if (!h.invitations.removeIf(i -> i.recordId.equals(id))) throw new ApiError(503008, "invitation not found");
            return true;
        });
        s.route("POST", H + "invitation/join/according/on/code", Auth.USER, r -> {
            String code = r.need("invitationCode");
            for (Store.Home h : st.homes.values()) {
                for (Store.Invitation i : h.invitations) {
                    if (code.equals(i.invitationCode) && i.expires >= System.currentTimeMillis()) {
                        join(st, h, r.user(), i);
                        return h.homeId;
                    }
                }
            }
            throw new ApiError(503009, "invitation code invalid");
        });
        s.route("POST", H + "invitation/join/according/on/record", Auth.USER, r -> {
            String id = r.need("recordId");
            for (Store.Home h : st.homes.values()) {
                for (Store.Invitation i : h.invitations) {
                    if (i.recordId.equals(id) && r.user().userId.equals(i.targetUserId)
                            && i.expires >= System.currentTimeMillis()) {
                        join(st, h, r.user, i);
                        return h.homeId;
                    }
                }
            }
            throw new ApiError(503008, "invitation not found");
        });
        s.route("GET", H + "manage/invited/home/list", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            long now = System.currentTimeMillis();
            for (Store.Home h : st.homes.values()) {
                for (Store.Invitation i : h.invitations) {
                    if (r.user().userId.equals(i.targetUserId) && i.expires >= now) {
                        JsonObject o = new JsonObject();
                        o.addProperty("recordId", i.recordId);
                        o.addProperty("homeId", h.homeId);
                        o.addProperty("name", h.name);
                        a.add(o);
                    }
                }
            }
            return a;
        });
        s.route("POST", H + "member/exit/home", Auth.USER, r -> {
            Store.Home h = st.home(r.need("homeId"), r.user());
            if (h.ownerId.equals(r.user.userId)) throw new ApiError(503010, "the owner cannot leave the home");
            h.members.removeIf(m -> m.uid.equals(r.user.userId));
            return true;
        });
        s.route("POST", H + "member/remove", Auth.USER, r -> {
            Store.Home h = st.managedHome(r.need("homeId"), r.user());
            String uid = r.need("uid");
            if (uid.equals(h.ownerId)) throw new ApiError(503010, "the owner cannot be removed");
            if (!h.members.removeIf(m -> m.uid.equals(uid))) throw new ApiError(503011, "member not found");
            return true;
        });
        s.route("POST", H + "member/modify", Auth.USER, r -> {
            Store.Home h = st.home(r.need("homeId"), r.user());
            String uid = r.need("uid");
            Store.Member target = null;
            for (Store.Member m : h.members) if (m.uid.equals(uid)) target = m;
            if (target == null) throw new ApiError(503011, "member not found");
            boolean self = uid.equals(r.user.userId);
            if (!self) st.managedHome(h.homeId, r.user);
            if (r.str("nickname") != null) target.nickname = r.str("nickname");
            String role = r.str("roleKey");
            if (role != null && !role.isEmpty() && !role.equals(target.roleKey)) {
                if (!h.ownerId.equals(r.user.userId) || uid.equals(h.ownerId)) throw new ApiError(503003, "no permission");
                target.roleKey = role(role);
            }
            return true;
        });
    }

    static JsonObject homeInfo(Store.Home h) {
        JsonObject o = new JsonObject();
        o.addProperty("homeId", h.homeId);
        o.addProperty("name", h.name);
        o.addProperty("location", h.location);
        o.add("coordinate", h.coordinate);
        return o;
    }

    static List<Store.Room> sorted(Store.Home h) {
        List<Store.Room> list = new ArrayList<>(h.rooms);
        list.sort(Comparator.comparingInt(x -> x.sort));
        return list;
    }

    static JsonArray rooms(Store.Home h) {
        JsonArray a = new JsonArray();
        for (Store.Room r : sorted(h)) a.add(room(r));
        return a;
    }

    static JsonObject room(Store.Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        o.addProperty("name", r.name);
        o.addProperty("sort", r.sort);
        return o;
    }

    private static String role(String roleKey) {
        if ("HomeAdmin".equals(roleKey) || "HomeUser".equals(roleKey)) return roleKey;
        if (roleKey == null || roleKey.isEmpty()) return "HomeUser";
        throw new ApiError(400, 400, "bad roleKey");
    }

    private static Store.Invitation invitation(Store st, Store.Home h, Store.User inviter, String role, int way) {
        Store.Invitation i = new Store.Invitation();
        i.recordId = st.id("inv");
        i.homeId = h.homeId;
        i.roleKey = role;
        i.inviteWay = way;
        i.inviterId = inviter.userId;
        i.expires = System.currentTimeMillis() + 24 * 3600_000L;
        h.invitations.add(i);
        return i;
    }

    private static void join(Store st, Store.Home h, Store.User u, Store.Invitation i) {
        if (st.member(h, u) != null) throw new ApiError(503007, "already a member");
        Store.Member m = new Store.Member();
        m.uid = u.userId;
        m.nickname = u.nickName;
        m.roleKey = i.roleKey;
        h.members.add(m);
        if (i.inviteWay == 1) h.invitations.remove(i);
    }
}
