// Stand-in backend area: live rooms, tutors, tutor follows and the live-room page (data: live.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class LiveRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Order of the "all rooms" list by state: live (1), upcoming (0), ended (2), closed (3). */
    private static final List<Integer> STATE_ORDER = List.of(1, 0, 2, 3);

    static void register(Backend b) throws IOException {
        b.load("live.json");
        LiveRoutes c = new LiveRoutes(b);
        b.route("user/flowerchief", false, c::flowerchief);
        b.route("user/tutorlist", false, c::tutorlist);
        b.route("user/tutoradnjian", false, c::tutoradnjian);
        b.route("user/corresponding", false, c::corresponding);
        b.route("user/tutoradnjzhibo", false, c::tutoradnjzhibo);
        b.route("user/follow", false, c::follow);
        b.page("Normal/indexhomepage", r -> new com.google.gson.JsonPrimitive(c.indexhomepage(r)));
    }

    private final Backend b;

    private LiveRoutes(Backend b) {
        this.b = b;
    }

    /** sign 2 ended broadcasts, 3 all rooms, 4 popular rooms, 5 rooms the user watched. */
    private JsonElement flowerchief(Backend.Req r) throws Backend.Fail {
        String sign = r.need("sign");
        List<JsonObject> rooms = new ArrayList<>();
        switch (sign) {
            case "2":
                PostRoutes.viewer(b, r);
                for (JsonObject room : rows("rooms")) {
                    if (room.get("state").getAsInt() >= 2) {
                        rooms.add(room);
                    }
                }
                break;
            case "3":
                PostRoutes.viewer(b, r);
                rooms = rows("rooms");
                rooms.sort(Comparator.comparingInt(o -> STATE_ORDER.indexOf(o.get("state").getAsInt())));
                break;
            case "4":
                PostRoutes.viewer(b, r);
                rooms = rows("rooms");
                rooms.sort(Comparator.comparingInt(o -> -o.get("peonum").getAsInt()));
                break;
            case "5":
                String userid = PostRoutes.uid(b.user(r));
                List<JsonObject> views = new ArrayList<>();
                for (JsonObject v : rows("roomviews")) {
                    if (v.get("userid").getAsString().equals(userid)) {
                        views.add(v);
                    }
                }
                views.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
                for (JsonObject v : views) {
                    rooms.add(b.find("rooms", "id", v.get("roomid").getAsString()));
                }
                break;
            default:
                throw new Backend.Fail("参数sign错误");
        }
        JsonArray out = new JsonArray();
        for (JsonObject room : rooms) {
            out.add(roomRow(room));
        }
        return Backend.ok(Backend.page(out, r));
    }

    /** sign 0 the tutors the user follows, 1 all tutors. */
    private JsonElement tutorlist(Backend.Req r) throws Backend.Fail {
        String sign = r.need("sign");
        if (!sign.equals("0") && !sign.equals("1")) {
            throw new Backend.Fail("参数sign错误");
        }
        JsonObject user = sign.equals("0") ? b.user(r) : PostRoutes.viewer(b, r);
        JsonArray out = new JsonArray();
        for (JsonObject t : rows("tutors")) {
            int folsign = follows(user, t) ? 1 : 0;
            if (sign.equals("1") || folsign == 1) {
                JsonObject row = tutorRow(t);
                row.addProperty("folsign", folsign);
                out.add(row);
            }
        }
        return Backend.ok(Backend.page(out, r));
    }

    private JsonElement tutoradnjian(Backend.Req r) throws Backend.Fail {
        JsonObject user = PostRoutes.viewer(b, r);
        JsonObject t = tutor(r.need("adminid"));
        JsonObject row = tutorRow(t);
        row.addProperty("folsign", follows(user, t) ? 1 : 0);
        row.addProperty("brief", t.get("brief").getAsString());
        JsonArray studios = new JsonArray();
        List<JsonObject> rooms = roomsOf(t);
        rooms.sort(Comparator.comparingInt(o -> STATE_ORDER.indexOf(o.get("state").getAsInt())));
        for (JsonObject room : rooms) {
            studios.add(studioRow(room));
        }
        row.add("studioresult", studios);
        JsonArray out = new JsonArray();
        out.add(row);
        return Backend.ok(out);
    }

    /** The tutor's posts (posts published by the tutor's user account), newest first. */
    private JsonElement corresponding(Backend.Req r) throws Backend.Fail {
        PostRoutes.viewer(b, r);
        String userid = tutor(r.need("adminid")).get("userid").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject post : rows("posts")) {
            if (!userid.isEmpty() && userid.equals(PostRoutes.s(post, "publishersid"))) {
                out.add(PostRoutes.correspondingRow(post));
            }
        }
        return Backend.ok(Backend.page(out, r));
    }

    private JsonElement tutoradnjzhibo(Backend.Req r) throws Backend.Fail {
        PostRoutes.viewer(b, r);
        JsonArray out = new JsonArray();
        for (JsonObject room : roomsOf(tutor(r.need("adminid")))) {
            out.add(studioRow(room));
        }
        return Backend.ok(Backend.page(out, r));
    }

    /** sign 1 follow, 0 unfollow; answers the tutor's number of followers. */
    private JsonElement follow(Backend.Req r) throws Backend.Fail {
        String userid = PostRoutes.uid(b.user(r));
        String sign = r.need("sign");
        JsonObject t = tutor(r.need("anid"));
        String tutorid = t.get("id").getAsString();
        JsonArray follows = b.table("tutorfollows");
        JsonObject existing = null;
        int count = 0;
        for (JsonElement e : follows) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("tutorid").getAsString().equals(tutorid)) {
                count++;
                if (f.get("userid").getAsString().equals(userid)) {
                    existing = f;
                }
            }
        }
        if (sign.equals("1") && existing == null) {
            JsonObject f = new JsonObject();
            f.addProperty("userid", userid);
            f.addProperty("tutorid", tutorid);
            follows.add(f);
            count++;
        } else if (sign.equals("0") && existing != null) {
            follows.remove(existing);
            count--;
        } else if (!sign.equals("1") && !sign.equals("0")) {
            throw new Backend.Fail("参数sign错误");
        }
        return Backend.ok(String.valueOf(count));
    }

    /**
     * The live-room page (Normal/indexhomepage?token=&room=): records the visit in the user's watched rooms, counts a
     * viewer of a live room, and shows the room with the web bridge's gift, tutor and top-up buttons.
     */
    String indexhomepage(Backend.Req r) throws Backend.Fail {
        JsonObject user = PostRoutes.viewer(b, r);
        JsonObject room = b.find("rooms", "id", r.need("room"));
        if (room == null) {
            throw new Backend.Fail("直播间不存在");
        }
        if (user != null) {
            String userid = PostRoutes.uid(user);
            JsonObject view = null;
            for (JsonObject v : rows("roomviews")) {
                if (v.get("userid").getAsString().equals(userid) && v.get("roomid").getAsString().equals(r.get("room"))) {
                    view = v;
                }
            }
            if (view == null) {
                view = new JsonObject();
                view.addProperty("userid", userid);
                view.addProperty("roomid", r.get("room"));
                b.table("roomviews").add(view);
            }
            view.addProperty("time", LocalDateTime.now().format(TIME));
        }
        if (room.get("state").getAsInt() == 1) {
            room.addProperty("peonum", room.get("peonum").getAsInt() + 1);
        }
        JsonObject t = tutor(room.get("adminid").getAsString());
        String[] states = {"即将开播", "直播中", "已结束", "已关闭"};
        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(esc(room.get("lagetitle").getAsString())).append("</title></head><body>")
                .append("<h2>").append(esc(room.get("lagetitle").getAsString())).append("</h2>")
                .append("<p>").append(esc(room.get("smalltitle").getAsString())).append("</p>")
                .append("<p><img src=\"").append(esc(t.get("headerpic").getAsString())).append("\" width=\"40\"> ")
                .append(esc(t.get("name").getAsString())).append("</p>")
                .append("<p>").append(states[room.get("state").getAsInt()]).append(" · ")
                .append(room.get("peonum").getAsInt()).append("人观看</p>");
        if (room.get("state").getAsInt() == 1) {
            h.append("<video src=\"").append(esc(room.get("liveadd").getAsString())).append("\" poster=\"")
                    .append(esc(room.get("abroadposter").getAsString())).append("\" controls autoplay width=\"100%\"></video>");
        } else {
            h.append("<img src=\"").append(esc(room.get("abroadposter").getAsString())).append("\" width=\"100%\">");
        }
        h.append("<p><button onclick=\"android.getGift()\">送礼物</button> ")
                .append("<button onclick=\"android.getTutorDetails('").append(t.get("id").getAsString()).append("')\">导师主页</button> ")
                .append("<button onclick=\"android.payIntegral()\">充值积分</button></p>")
                .append("</body></html>");
        return h.toString();
    }

    // ---- rows ----

    private JsonObject roomRow(JsonObject room) {
        JsonObject t = b.find("tutors", "id", room.get("adminid").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", room.get("id").getAsString());
        row.addProperty("adminid", room.get("adminid").getAsString());
        row.addProperty("name", t.get("name").getAsString());
        row.addProperty("adminheader", t.get("headerpic").getAsString());
        row.addProperty("titlepic", t.get("titlepic").getAsString());
        row.addProperty("lagetitle", room.get("lagetitle").getAsString());
        row.addProperty("smalltitle", room.get("smalltitle").getAsString());
        row.addProperty("abroadposter", room.get("abroadposter").getAsString());
        row.addProperty("state", room.get("state").getAsInt());
        row.addProperty("foolsign", room.get("foolsign").getAsInt());
        row.addProperty("peonum", room.get("peonum").getAsInt());
        row.addProperty("integralqu", room.get("integralqu").getAsInt());
        return row;
    }

    private static JsonObject studioRow(JsonObject room) {
        JsonObject row = new JsonObject();
        row.addProperty("roomid", room.get("id").getAsString());
        row.addProperty("abroadposter", room.get("abroadposter").getAsString());
        row.addProperty("lagetitle", room.get("lagetitle").getAsString());
        row.addProperty("smalltitle", room.get("smalltitle").getAsString());
        row.addProperty("integralqu", room.get("integralqu").getAsInt());
        row.addProperty("state", room.get("state").getAsInt());
        return row;
    }

    private static JsonObject tutorRow(JsonObject t) {
        JsonObject row = new JsonObject();
        row.addProperty("id", t.get("id").getAsString());
        row.addProperty("name", t.get("name").getAsString());
        row.addProperty("headerpic", t.get("headerpic").getAsString());
        row.addProperty("titlepic", t.get("titlepic").getAsString());
        row.addProperty("odds", t.get("odds").getAsInt());
        return row;
    }

    // ---- data ----

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject tutor(String id) throws Backend.Fail {
        JsonObject t = b.find("tutors", "id", id);
        if (t == null) {
            throw new Backend.Fail("导师不存在");
        }
        return t;
    }

    private List<JsonObject> roomsOf(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rows("rooms")) {
            if (room.get("adminid").getAsString().equals(t.get("id").getAsString())) {
                out.add(room);
            }
        }
        return out;
    }

    private boolean follows(JsonObject user, JsonObject t) {
        if (user == null) {
            return false;
        }
        for (JsonObject f : rows("tutorfollows")) {
            if (f.get("userid").getAsString().equals(PostRoutes.uid(user))
                    && f.get("tutorid").getAsString().equals(t.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
