// Stand-in backend area: accounts, app settings, points mall, notices, morning report, gifts, prizes, publishing (data: core.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;

class CoreRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] SQUARED = {"squaredone", "squaredtwo", "squaredthree", "squaredfour",
            "squaredfive", "squaredsix", "squaredseven", "squaredeight", "squarednine"};

    static void register(Backend b) throws IOException {
        b.load("core.json");
        CoreRoutes c = new CoreRoutes(b);

        b.route("sale/queryguanggao", false, c::queryguanggao);
        b.route("admin/webaddresssall", true, r -> Backend.ok(b.store().get("webaddress")));
        b.route("changegame/queryverencry", true, r -> Backend.ok(b.table("editions")));
        b.route("changegame/queryyindaoshan", true, c::queryyindaoshan);
        b.route("newuserin/addmadvertise", true, c::addmadvertise);

        b.route("changegame/loginencry", true, c::login);
        b.route("changegame/querynewbaseinfo", true, r -> c.userInfo(b.user(r)));
        b.route("changegame/duanencry", true, c::sendCode);
        b.route("changegame/upuserpassbyphoneencry", true, c::resetPassword);
        b.route("changegame/uppasswordencry", true, c::changePassword);

        b.route("integralmall/baseinfointegral", true, c::baseinfointegral);
        b.route("integralmall/querycommodity", true, r -> Backend.ok(Backend.page(b.table("commodities"), r)));
        b.route("integralmall/signdao", true, c::sign);
        b.route("integralmall/detailed", true, r -> Backend.ok(Backend.page(c.rowsOf("integrallog", b.user(r)), r)));
        b.route("integralmall/querybelongcomm", true, r -> Backend.ok(Backend.page(c.rowsOf("exchanges", b.user(r)), r)));

        b.route("user/showflower", false, c::showflower);
        b.route("user/givingf", false, c::givingf);

        b.route("Prize/getUser", false, c::prizes);
        b.route("Userprize/add", false, c::receivePrize);

        b.route("shares/findplategonggao", false, r -> c.publicList("notices", r));
        b.route("redenve/queryearlydriveinfo", true, r -> c.publicList("earlydrive", r));

        b.route("articleser/publisharticles", false, c::publish);
    }

    private final Backend b;
    private final Random random = new Random();

    private CoreRoutes(Backend b) {
        this.b = b;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private JsonObject visitorOrUser(Backend.Req r) throws Backend.Fail {
        String token = r.get("token");
        return token == null || token.isEmpty() ? null : b.user(r);
    }

    private JsonArray rowsOf(String table, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(user.get("userid").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    private void log(JsonObject user, String name, int change) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", user.get("userid").getAsString());
        row.addProperty("name", name);
        row.addProperty("integral", (change > 0 ? "+" : "") + change);
        row.addProperty("createtime", now());
        b.prepend("integrallog", row);
    }

    private JsonElement queryguanggao(Backend.Req r) throws Backend.Fail {
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.table("guanggao")) {
            if (e.getAsJsonObject().get("sign").getAsString().equals(r.need("sign"))) {
                rows.add(e);
            }
        }
        if (rows.size() == 0) {
            throw new Backend.Fail("暂无数据");
        }
        return Backend.ok(rows);
    }

    private JsonElement queryyindaoshan(Backend.Req r) throws Backend.Fail {
        String sign = r.need("sign");
        if (sign.equals("0")) {
            JsonArray rows = new JsonArray();
            rows.add(b.store().get("splash"));
            return Backend.ok(rows);
        } else if (sign.equals("1")) {
            return Backend.ok(b.table("guide"));
        }
        throw new Backend.Fail("参数sign错误");
    }

    private JsonElement addmadvertise(Backend.Req r) throws Backend.Fail {
        JsonObject user = b.user(r);
        JsonObject row = new JsonObject();
        row.addProperty("userid", user.get("userid").getAsString());
        row.addProperty("type", r.need("type"));
        row.addProperty("content", r.need("content"));
        row.addProperty("createtime", now());
        b.table("advertises").add(row);
        return Backend.ok("记录成功");
    }

    private JsonElement login(Backend.Req r) throws Backend.Fail {
        JsonObject u = b.find("users", "phone", r.need("phone"));
        if (u == null || !u.get("password").getAsString().equals(r.need("password"))) {
            throw new Backend.Fail("手机号或密码错误");
        }
        return Backend.ok(u.get("token").getAsString());
    }

    private JsonElement userInfo(JsonObject u) {
        JsonObject info = new JsonObject();
        info.add("userid", u.get("userid"));
        info.add("userphone", u.get("phone"));
        info.add("nickname", u.get("nickname"));
        info.add("headeraddresss", u.get("headeraddresss"));
        info.add("kaihusign", u.get("kaihusign"));
        info.add("baseinfo", u.get("baseinfo"));
        JsonArray rows = new JsonArray();
        rows.add(info);
        return Backend.ok(rows);
    }

    private JsonElement sendCode(Backend.Req r) throws Backend.Fail {
        String phone = r.need("phone");
        if (b.find("users", "phone", phone) == null) {
            throw new Backend.Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String msgid = "msg" + System.currentTimeMillis() + random.nextInt(1000);
        b.map("codes").addProperty(phone, code);
        b.map("msgids").addProperty(phone, msgid);
        return Backend.ok(msgid);
    }

    private JsonElement resetPassword(Backend.Req r) throws Backend.Fail {
        String phone = r.need("phone");
        String newpassword = r.need("newpassword");
        String verific = r.need("verific");
        String msgid = r.need("msgid");
        JsonObject u = b.find("users", "phone", phone);
        if (u == null) {
            throw new Backend.Fail("该手机号未注册");
        }
        JsonElement code = b.map("codes").get(phone);
        JsonElement sent = b.map("msgids").get(phone);
        if (code == null || sent == null || !sent.getAsString().equals(msgid)) {
            throw new Backend.Fail("请先获取验证码");
        }
        if (!code.getAsString().equals(verific)) {
            throw new Backend.Fail("验证码错误");
        }
        u.addProperty("password", newpassword);
        b.map("codes").remove(phone);
        b.map("msgids").remove(phone);
        return Backend.ok("修改成功");
    }

    private JsonElement changePassword(Backend.Req r) throws Backend.Fail {
        JsonObject u = b.user(r);
        String old = r.need("password");
        String newpassword = r.need("newpassword");
        if (!u.get("password").getAsString().equals(old)) {
            throw new Backend.Fail("原密码错误");
        }
        u.addProperty("password", newpassword);
        return Backend.ok("修改成功");
    }

    private JsonElement baseinfointegral(Backend.Req r) throws Backend.Fail {
        JsonObject u = b.user(r);
        JsonObject mall = b.map("mall");
        JsonObject row = new JsonObject();
        row.addProperty("integralnum", u.get("points").getAsString());
        row.addProperty("insign", today().equals(u.get("signdate").getAsString()) ? 1 : 0);
        row.add("yitian", mall.get("yitian"));
        row.add("strategy", mall.get("strategy"));
        row.add("haibao", mall.get("haibao"));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Backend.ok(rows);
    }

    private JsonElement sign(Backend.Req r) throws Backend.Fail {
        JsonObject u = b.user(r);
        if (today().equals(u.get("signdate").getAsString())) {
            throw new Backend.Fail("今天已经签到过了");
        }
        int reward = b.map("mall").get("yitian").getAsInt();
        u.addProperty("signdate", today());
        u.addProperty("points", u.get("points").getAsInt() + reward);
        log(u, "每日签到", reward);
        return Backend.ok("签到成功");
    }

    private JsonElement showflower(Backend.Req r) throws Backend.Fail {
        giftRoom(r.need("room"));
        return Backend.ok(b.table("gifts"));
    }

    private JsonObject giftRoom(String roomid) throws Backend.Fail {
        JsonObject room = b.find("rooms", "id", roomid);
        if (room == null) {
            throw new Backend.Fail("直播间不存在");
        }
        if (room.get("foolsign").getAsInt() != 1) {
            throw new Backend.Fail("该直播间未开启礼物");
        }
        return room;
    }

    private JsonElement givingf(Backend.Req r) throws Backend.Fail {
        JsonObject u = b.user(r);
        JsonObject gift = b.find("gifts", "id", r.need("foolid"));
        String anyid = r.need("anyid");
        String roomid = r.need("roomid");
        if (gift == null) {
            throw new Backend.Fail("礼物不存在");
        }
        if (!giftRoom(roomid).get("adminid").getAsString().equals(anyid)) {
            throw new Backend.Fail("主播不在该直播间");
        }
        int cost = gift.get("integral").getAsInt();
        int points = u.get("points").getAsInt();
        if (points < cost) {
            throw new Backend.Fail("积分不足");
        }
        u.addProperty("points", points - cost);
        log(u, "直播间赠送" + gift.get("name").getAsString(), -cost);
        JsonObject row = new JsonObject();
        row.addProperty("userid", u.get("userid").getAsString());
        row.addProperty("foolid", gift.get("id").getAsString());
        row.addProperty("anyid", anyid);
        row.addProperty("roomid", roomid);
        row.addProperty("integral", cost);
        row.addProperty("createtime", now());
        b.table("givings").add(row);
        return Backend.ok("赠送成功");
    }

    private static JsonObject codeMsg(Object code, String msg) {
        JsonObject o = new JsonObject();
        if (code instanceof Number) {
            o.addProperty("code", (Number) code);
        } else {
            o.addProperty("code", String.valueOf(code));
        }
        o.addProperty("msg", msg);
        return o;
    }

    private JsonElement prizes(Backend.Req r) {
        JsonObject u = b.find("users", "userid", r.get(""));
        if (u == null) {
            return codeMsg("10001", "用户不存在");
        }
        JsonArray rows = Backend.page(rowsOf("prizes", u), r);
        JsonObject o = codeMsg("10000", rows.size() == 0 ? "没有更多记录了" : "查询成功");
        o.add("json", rows);
        return o;
    }

    private JsonElement receivePrize(Backend.Req r) {
        JsonObject prize = b.find("prizes", "id", r.get(""));
        String phone = r.get("phone");
        boolean delivery = "1".equals(r.get("prizetrue"));
        if (prize == null) {
            return codeMsg(10001, "奖品不存在");
        }
        if (prize.get("state").getAsInt() != 0) {
            return codeMsg(10001, "该奖品已领取");
        }
        if (phone == null || phone.isEmpty()) {
            return codeMsg(10001, "请填写手机号");
        }
        if (delivery && (isBlank(r.get("name")) || isBlank(r.get("home")))) {
            return codeMsg(10001, "请填写收货人和收货地址");
        }
        prize.addProperty("state", 1);
        prize.addProperty("phone", phone);
        if (delivery) {
            prize.addProperty("receiver", r.get("name"));
            prize.addProperty("home", r.get("home"));
        }
        return codeMsg(10000, "领取成功");
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private JsonElement publicList(String table, Backend.Req r) throws Backend.Fail {
        visitorOrUser(r);
        return Backend.ok(Backend.page(b.table(table), r));
    }

    private JsonElement publish(Backend.Req r) throws Backend.Fail {
        JsonObject u = b.user(r);
        String largetitle = r.need("largetitle");
        String columntype = r.need("columntype");
        JsonObject post = new JsonObject();
        post.addProperty("activityid", String.valueOf(b.nextId("posts", "activityid")));
        post.addProperty("publishersid", u.get("userid").getAsString());
        post.addProperty("columntype", columntype);
        post.addProperty("themeid", r.need("themeid"));
        post.addProperty("type", Integer.parseInt(r.need("type")));
        post.addProperty("labelid", orEmpty(r.get("labelid")));
        post.addProperty("largetitle", largetitle);
        post.addProperty("smalltitle", isBlank(r.get("smalltitle")) ? largetitle : r.get("smalltitle"));
        post.addProperty("content", orEmpty(r.get("content")));
        post.addProperty("richtext", orEmpty(r.get("richtext")));
        post.addProperty("outposter", upload(r.get("outposter")));
        for (String name : SQUARED) {
            post.addProperty(name, upload(r.get(name)));
        }
        post.addProperty("videoadd", orEmpty(r.get("videoadd")));
        post.addProperty("liveadd", orEmpty(r.get("liveadd")));
        post.addProperty("videolength", orEmpty(r.get("videolength")));
        post.addProperty("activityshare", "");
        post.addProperty("settop", 0);
        post.addProperty("activitycreatetime", now());
        post.addProperty("volume", "0");
        b.prepend("posts", post);
        return Backend.ok("发表成功");
    }

    private String upload(String base64) {
        if (isBlank(base64)) {
            return "";
        }
        String name = "upload-" + (b.map("uploads").size() + 1);
        b.map("uploads").addProperty(name, base64);
        return b.url() + "/pic/" + name + ".png";
    }
}
