// Stand-in backend area: investment-circle posts, comments, likes, collections, follows and personal centres (data: posts.json).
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PostRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] SQUARED = {"squaredone", "squaredtwo", "squaredthree", "squaredfour",
            "squaredfive", "squaredsix", "squaredseven", "squaredeight", "squarednine"};
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{1,4})");

    static void register(Backend b) throws IOException {
        b.load("posts.json");
        // authors of the seeded posts who have no login: they join the users table
        for (JsonElement a : b.table("authors")) {
            b.table("users").add(a);
        }
        b.store().remove("authors");
        PostRoutes c = new PostRoutes(b);
        // "activity" detail screens: ttpdatapi requests, MgCode answers
        b.route("userencry/increaseavtnum", true, c::increaseavtnum);
        b.route("userencry/queryactivitypinnew", true, c::queryactivitypinnew);
        b.route("userencry/queryactivityzan", true, r -> c.mark("postlikes", r, r.need("actid"), true));
        b.route("userencry/queryactivitydelectzan", true, r -> c.mark("postlikes", r, r.need("actid"), false));
        b.route("userencry/operationcoll", true, r -> c.mark("collections", r, r.need("collectionid"), sign(r, "0", "1")));
        b.route("userencry/queryactivityhui", true, c::queryactivityhui);
        b.route("sharesencry/followuser", true, c::followuser);
        b.route("userencry/querycollection", true, c::querycollection);
        // topics, people and columns: plain answers
        b.route("articleser/queryactivitybyid", false, c::queryactivitybyid);
        b.route("articleser/queryactivitybyidnew", false, c::queryactivitybyidnew);
        b.route("articleser/exactivitypinlun", false, c::exactivitypinlun);
        b.route("articleser/queryactivitybydianzan", false, c::queryactivitybydianzan);
        b.route("articleser/queryactivitybycoll", false, r -> c.mark("collections", r, r.need("articleid"), sign(r, "1", "2")));
        b.route("articleser/queryactivfollow", false, c::queryactivfollow);
        b.route("articleser/queryactivcoljian", false, c::queryactivcoljian);
        b.route("articleser/queryactivpersonalcon", false, c::queryactivpersonalcon);
        b.route("articleser/queryactivfollobei", false, c::queryactivfollobei);
        b.route("articleser/querycolumnactivity", false, c::querycolumnactivity);
        InfoRoutes.register(b);
    }

    private final Backend b;

    private PostRoutes(Backend b) {
        this.b = b;
    }

    // ---- views and comments ----

    private JsonElement increaseavtnum(Backend.Req r) throws Backend.Fail {
        JsonObject post = post(r.need("avtid"));
        return Backend.ok(addView(post));
    }

    /** All comments of a post (newest first) with their replies, for the expandable list. */
    private JsonElement queryactivitypinnew(Backend.Req r) throws Backend.Fail {
        viewer(b, r);
        String actid = post(r.need("actid")).get("activityid").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject c : comments(actid)) {
            JsonObject row = new JsonObject();
            JsonObject u = b.find("users", "userid", s(c, "userid"));
            row.addProperty("replyid", s(c, "replyid"));
            row.addProperty("replyuserheaseraddress", u == null ? "" : s(u, "headeraddresss"));
            row.addProperty("replyusernickname", u == null ? "" : s(u, "nickname"));
            row.addProperty("replycreatetime", s(c, "replycreatetime"));
            row.addProperty("replycontent", escape(s(c, "content")));
            JsonArray replies = new JsonArray();
            for (JsonObject reply : replies(s(c, "replyid"))) {
                JsonObject ru = b.find("users", "userid", s(reply, "userid"));
                JsonObject rr = new JsonObject();
                rr.addProperty("replyusernickname", ru == null ? "" : s(ru, "nickname"));
                rr.addProperty("replycontent", escape(s(reply, "content")));
                replies.add(rr);
            }
            row.add("replyresult", replies);
            out.add(row);
        }
        return Backend.ok(Backend.page(out, r));
    }

    /** sign 1: a page of the post's comments (newest first); sign 2: a page of the replies to comment replyid; none: error. */
    private JsonElement queryactivitybyidnew(Backend.Req r) throws Backend.Fail {
        JsonObject user = viewer(b, r);
        String actid = post(r.need("actid")).get("activityid").getAsString();
        List<JsonObject> rows;
        if (r.need("sign").equals("1")) {
            rows = comments(actid);
        } else if (r.get("sign").equals("2")) {
            rows = replies(comment(r.need("replyid")).get("replyid").getAsString());
        } else {
            throw new Backend.Fail("参数sign错误");
        }
        int total = count("comments", "activityid", actid);
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject u = b.find("users", "userid", s(c, "userid"));
            JsonObject row = new JsonObject();
            row.addProperty("replyid", s(c, "replyid"));
            row.addProperty("replyuserheaderaddress", u == null ? "" : s(u, "headeraddresss"));
            row.addProperty("replyusernickname", u == null ? "" : s(u, "nickname"));
            row.addProperty("replycreatetime", s(c, "replycreatetime"));
            row.addProperty("replycontent", escape(s(c, "content")));
            row.addProperty("thumbssign", user != null && has("commentlikes", "replyid", s(c, "replyid"), uid(user)) ? 2 : 1);
            row.addProperty("alldian", String.valueOf(count("commentlikes", "replyid", s(c, "replyid"))));
            row.addProperty("replynum", replies(s(c, "replyid")).size());
            row.addProperty("replycomnum", total);
            out.add(row);
        }
        if (out.size() == 0) {
            throw new Backend.Fail("暂无评论");
        }
        return Backend.ok(Backend.page(out, r));
    }

    /** sign 0 comment, 1 reply to pinglunid; answers the post's number of comments. */
    private JsonElement queryactivityhui(Backend.Req r) throws Backend.Fail {
        return commentOrReply(r, "actid", "content", "0", "1", "pinglunid");
    }

    /** sign 1 comment, 2 reply to commentid; answers the post's number of comments. */
    private JsonElement exactivitypinlun(Backend.Req r) throws Backend.Fail {
        return commentOrReply(r, "articleid", "contentping", "1", "2", "commentid");
    }

    /** Text contentKey as a comment on post postKey (sign commentSign) or a reply to comment replyKey (sign replySign). */
    private JsonElement commentOrReply(Backend.Req r, String postKey, String contentKey, String commentSign, String replySign,
            String replyKey) throws Backend.Fail {
        JsonObject user = b.user(r);
        JsonObject post = post(r.need(postKey));
        boolean reply = sign(r, replySign, commentSign);
        return Backend.ok(addComment(user, post, reply ? r.need(replyKey) : "", r.get(contentKey)));
    }

    // ---- likes, collections, follows ----

    /** sign 1 the topic (articleid), 2 the comment commentid; signsec 1 like, 2 unlike; answers the like count. */
    private JsonElement queryactivitybydianzan(Backend.Req r) throws Backend.Fail {
        String userid = uid(b.user(r));
        String sign = r.need("sign");
        boolean on = sign(r, "signsec", "1", "2");
        if (sign.equals("1")) {
            return mark("postlikes", r, r.need("articleid"), on);
        } else if (sign.equals("2")) {
            String replyid = comment(r.need("commentid")).get("replyid").getAsString();
            toggle("commentlikes", "replyid", replyid, userid, on);
            return Backend.ok(String.valueOf(count("commentlikes", "replyid", replyid)));
        }
        throw new Backend.Fail("参数sign错误");
    }

    /** Likes (table postlikes) or collects (collections) post actid, or undoes it when not on; answers the post's number of rows in table. */
    private JsonElement mark(String table, Backend.Req r, String actid, boolean on) throws Backend.Fail {
        String userid = uid(b.user(r));
        String id = post(actid).get("activityid").getAsString();
        toggle(table, "activityid", id, userid, on);
        return Backend.ok(String.valueOf(count(table, "activityid", id)));
    }

    /** Follows the author userid, or unfollows when already followed; answers "1" followed, "0" not. */
    private JsonElement followuser(Backend.Req r) throws Backend.Fail {
        JsonObject user = b.user(r);
        String target = person(r.need("userid"));
        boolean on = !follows(user, target);
        setFollow(user, target, on);
        return Backend.ok(on ? "1" : "0");
    }

    /** sign 1 follow, 2 unfollow fauserid; answers fauserid's number of fans. */
    private JsonElement queryactivfollow(Backend.Req r) throws Backend.Fail {
        JsonObject user = b.user(r);
        String target = person(r.need("fauserid"));
        setFollow(user, target, sign(r, "1", "2"));
        return Backend.ok(String.valueOf(count("follows", "fauserid", target)));
    }

    // ---- posts ----

    /** One post with the user's like/collect/follow state and the recommended videos and ads. */
    private JsonElement queryactivitybyid(Backend.Req r) throws Backend.Fail {
        JsonObject user = viewer(b, r);
        JsonObject post = post(r.need("actid"));
        JsonObject row = new JsonObject();
        String id = post.get("activityid").getAsString();
        String publisher = s(post, "publishersid");
        row.addProperty("activityid", id);
        row.addProperty("publishersid", publisher);
        row.addProperty("usernickname", nickname(post));
        row.addProperty("headeraddresss", head(post));
        row.addProperty("themeid", s(post, "themeid"));
        row.addProperty("type", post.get("type").getAsInt());
        row.addProperty("largetitle", s(post, "largetitle"));
        row.addProperty("smalltitle", s(post, "smalltitle"));
        row.addProperty("richtext", richtext(post));
        row.addProperty("videoadd", s(post, "videoadd"));
        row.addProperty("liveadd", s(post, "liveadd"));
        row.addProperty("videolength", s(post, "videolength"));
        row.addProperty("activityshare", s(post, "activityshare"));
        row.addProperty("activitycreatetime", s(post, "activitycreatetime"));
        row.addProperty("volume", s(post, "volume"));
        row.addProperty("givenum", String.valueOf(count("postlikes", "activityid", id)));
        row.addProperty("replynum", count("comments", "activityid", id));
        row.addProperty("zan", user != null && has("postlikes", "activityid", id, uid(user)) ? 1 : 0);
        row.addProperty("conll", user != null && has("collections", "activityid", id, uid(user)) ? 1 : 0);
        row.addProperty("guan", user != null && follows(user, publisher) ? 1 : 0);
        JsonArray tuijian = new JsonArray();
        for (JsonObject p : rows("posts")) {
            String theme = s(p, "themeid");
            if (!s(p, "activityid").equals(id) && List.of("6", "7", "10", "11", "12").contains(theme)) {
                JsonObject t = new JsonObject();
                t.addProperty("activityid", s(p, "activityid"));
                t.addProperty("themeid", theme);
                t.addProperty("type", p.get("type").getAsInt());
                t.addProperty("largetitle", s(p, "largetitle"));
                t.addProperty("usernickname", nickname(p));
                t.addProperty("outposter", s(p, "outposter"));
                t.addProperty("videolength", s(p, "videolength"));
                t.addProperty("volume", s(p, "volume"));
                t.addProperty("videoadd", s(p, "videoadd"));
                t.addProperty("liveadd", s(p, "liveadd"));
                t.addProperty("activityshare", s(p, "activityshare"));
                tuijian.add(t);
            }
        }
        row.add("tuijian", tuijian);
        JsonArray out = new JsonArray();
        out.add(row);
        return Backend.ok(out);
    }

    private JsonElement queryactivcoljian(Backend.Req r) throws Backend.Fail {
        JsonObject user = viewer(b, r);
        JsonObject u = b.find("users", "userid", person(r.need("fauserid")));
        String id = uid(u);
        JsonObject row = new JsonObject();
        row.addProperty("userid", id);
        row.addProperty("nickname", s(u, "nickname"));
        row.addProperty("headeraddresss", s(u, "headeraddresss"));
        row.addProperty("follownum", count("follows", "userid", id));
        row.addProperty("followbeinum", count("follows", "fauserid", id));
        row.addProperty("followjudge", user != null && follows(user, id) ? 1 : 0);
        JsonArray out = new JsonArray();
        out.add(row);
        return Backend.ok(out);
    }

    /** A page of the posts fauserid published, newest first. */
    private JsonElement queryactivpersonalcon(Backend.Req r) throws Backend.Fail {
        JsonObject user = viewer(b, r);
        String id = person(r.need("fauserid"));
        JsonArray out = new JsonArray();
        for (JsonObject p : rows("posts")) {
            if (s(p, "publishersid").equals(id)) {
                out.add(listRow(p, user));
            }
        }
        return Backend.ok(Backend.page(out, r));
    }

    /** sign 1: the people userid follows; sign 2: userid's fans. */
    private JsonElement queryactivfollobei(Backend.Req r) throws Backend.Fail {
        viewer(b, r);
        String id = person(r.need("userid"));
        boolean following = sign(r, "1", "2");
        JsonArray out = new JsonArray();
        for (JsonObject f : rows("follows")) {
            if (s(f, following ? "userid" : "fauserid").equals(id)) {
                JsonObject u = b.find("users", "userid", s(f, following ? "fauserid" : "userid"));
                JsonObject row = new JsonObject();
                row.addProperty("userid", uid(u));
                row.addProperty("nickname", s(u, "nickname"));
                row.addProperty("headeraddresss", s(u, "headeraddresss"));
                out.add(row);
            }
        }
        return Backend.ok(Backend.page(out, r));
    }

    /** A page of the user's collected posts, latest collected first. */
    private JsonElement querycollection(Backend.Req r) throws Backend.Fail {
        JsonObject user = b.user(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : rows("collections")) {
            if (s(c, "userid").equals(uid(user)) && b.find("posts", "activityid", s(c, "activityid")) != null) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparing((JsonObject c) -> s(c, "time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : mine) {
            out.add(listRow(b.find("posts", "activityid", s(c, "activityid")), user));
        }
        return Backend.ok(Backend.page(out, r));
    }

    /** A page of one column's posts: pinned first, then newest first. */
    private JsonElement querycolumnactivity(Backend.Req r) throws Backend.Fail {
        JsonObject user = viewer(b, r);
        String column = r.need("columntype");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : rows("posts")) {
            if (s(p, "columntype").equals(column)) {
                posts.add(p);
            }
        }
        posts.sort(Comparator.comparingInt(p -> p.has("settop") && p.get("settop").getAsInt() == 1 ? 0 : 1));
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) {
            out.add(listRow(p, user));
        }
        return Backend.ok(Backend.page(out, r));
    }

    // ---- rows ----

    /** A post as the personal-centre, collection and column lists show it. */
    private JsonObject listRow(JsonObject p, JsonObject user) {
        String id = s(p, "activityid");
        JsonObject row = new JsonObject();
        row.addProperty("activityid", id);
        row.addProperty("publishersid", s(p, "publishersid"));
        row.addProperty("usernickname", nickname(p));
        row.addProperty("headeraddresss", head(p));
        row.addProperty("releasenum", count("posts", "publishersid", s(p, "publishersid")));
        row.addProperty("columntype", s(p, "columntype"));
        addTitles(row, p);
        row.addProperty("activitysquaredpic", pictures(p));
        row.addProperty("videolength", s(p, "videolength"));
        row.addProperty("volume", s(p, "volume"));
        row.addProperty("replynum", count("comments", "activityid", id));
        row.addProperty("givenum", String.valueOf(count("postlikes", "activityid", id)));
        row.addProperty("zan", user != null && has("postlikes", "activityid", id, uid(user)) ? 1 : 0);
        row.addProperty("conll", user != null && has("collections", "activityid", id, uid(user)) ? 1 : 0);
        return row;
    }

    /** A post as a tutor's post list (broadcastlive user/corresponding) shows it. */
    static JsonObject correspondingRow(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("activityid", s(p, "activityid"));
        addTitles(row, p);
        row.addProperty("square", pictures(p));
        row.addProperty("activityshare", s(p, "activityshare"));
        row.addProperty("videolength", s(p, "videolength"));
        return row;
    }

    /** The fields both post lists show from the post's theme on to its cover picture. */
    private static void addTitles(JsonObject row, JsonObject p) {
        row.addProperty("themeid", s(p, "themeid"));
        row.addProperty("type", p.get("type").getAsInt());
        row.addProperty("settop", p.has("settop") ? p.get("settop").getAsInt() : 0);
        row.addProperty("largetitle", s(p, "largetitle"));
        row.addProperty("smalltitle", s(p, "smalltitle"));
        row.addProperty("activitycreatetime", s(p, "activitycreatetime"));
        row.addProperty("outposter", s(p, "outposter"));
    }

    // ---- shared helpers ----

    /** The user of a non-blank token (unknown token: Fail); null for a visitor without token. */
    static JsonObject viewer(Backend b, Backend.Req r) throws Backend.Fail {
        String token = r.get("token");
        return token == null || token.isEmpty() ? null : b.user(r);
    }

    static String uid(JsonObject user) {
        return user.get("userid").getAsString();
    }

    /** The field as a string, "" when absent or null. */
    static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** true for the "on" value of the request's sign, false for the "off" value, else Fail. */
    private static boolean sign(Backend.Req r, String on, String off) throws Backend.Fail {
        return sign(r, "sign", on, off);
    }

    private static boolean sign(Backend.Req r, String name, String on, String off) throws Backend.Fail {
        String v = r.need(name);
        if (!v.equals(on) && !v.equals(off)) {
            throw new Backend.Fail("参数" + name + "错误");
        }
        return v.equals(on);
    }

    /** The post's pictures (squaredone..squarednine) as a comma list. */
    private static String pictures(JsonObject p) {
        StringBuilder sb = new StringBuilder();
        for (String name : SQUARED) {
            String pic = s(p, name);
            if (!pic.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(pic);
            }
        }
        return sb.toString();
    }

    /** The post's rich text; for a post without one, its text and pictures as HTML. */
    private static String richtext(JsonObject p) {
        if (!s(p, "richtext").isEmpty()) {
            return s(p, "richtext");
        }
        StringBuilder sb = new StringBuilder();
        if (!s(p, "content").isEmpty()) {
            sb.append("<p>").append(s(p, "content").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
        }
        for (String pic : pictures(p).split(",")) {
            if (!pic.isEmpty()) {
                sb.append("<p><img src=\"").append(pic).append("\" width=\"100%\"/></p>");
            }
        }
        return sb.toString();
    }

    private JsonObject post(String id) throws Backend.Fail {
        JsonObject p = b.find("posts", "activityid", id);
        if (p == null) {
            throw new Backend.Fail("内容不存在或已删除");
        }
        return p;
    }

    private JsonObject comment(String id) throws Backend.Fail {
        JsonObject c = b.find("comments", "replyid", id);
        if (c == null) {
            throw new Backend.Fail("评论不存在");
        }
        return c;
    }

    /** The id of an existing user, else Fail. */
    private String person(String userid) throws Backend.Fail {
        if (b.find("users", "userid", userid) == null) {
            throw new Backend.Fail("用户不存在");
        }
        return userid;
    }

    private String nickname(JsonObject p) {
        JsonObject u = b.find("users", "userid", s(p, "publishersid"));
        return u != null ? s(u, "nickname") : s(p, "usernickname");
    }

    private String head(JsonObject p) {
        JsonObject u = b.find("users", "userid", s(p, "publishersid"));
        return u != null ? s(u, "headeraddresss") : s(p, "headeraddresss");
    }

    private String addView(JsonObject post) {
        String v = String.valueOf(Integer.parseInt(s(post, "volume").isEmpty() ? "0" : s(post, "volume")) + 1);
        post.addProperty("volume", v);
        return v;
    }

    /** Adds a comment (parent "") or a reply (to the thread of comment parent); answers the post's comment count. */
    private String addComment(JsonObject user, JsonObject post, String parent, String content) throws Backend.Fail {
        String text = unescape(content == null ? "" : content).trim();
        if (text.isEmpty()) {
            throw new Backend.Fail("评论内容不能为空");
        }
        String actid = post.get("activityid").getAsString();
        if (!parent.isEmpty()) {
            JsonObject c = comment(parent);
            if (!s(c, "activityid").equals(actid)) {
                throw new Backend.Fail("评论不存在");
            }
            parent = s(c, "parentid").isEmpty() ? s(c, "replyid") : s(c, "parentid");
        }
        JsonObject c = new JsonObject();
        c.addProperty("replyid", String.valueOf(b.nextId("comments", "replyid")));
        c.addProperty("activityid", actid);
        c.addProperty("userid", uid(user));
        c.addProperty("parentid", parent);
        c.addProperty("content", text);
        c.addProperty("replycreatetime", LocalDateTime.now().format(TIME));
        b.table("comments").add(c);
        return String.valueOf(count("comments", "activityid", actid));
    }

    /** Top-level comments of a post, newest first. */
    private List<JsonObject> comments(String actid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("comments")) {
            if (s(c, "activityid").equals(actid) && s(c, "parentid").isEmpty()) {
                out.add(0, c);
            }
        }
        return out;
    }

    /** Replies to one comment, oldest first. */
    private List<JsonObject> replies(String replyid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("comments")) {
            if (s(c, "parentid").equals(replyid)) {
                out.add(c);
            }
        }
        return out;
    }

    private boolean follows(JsonObject user, String target) {
        for (JsonObject f : rows("follows")) {
            if (s(f, "userid").equals(uid(user)) && s(f, "fauserid").equals(target)) {
                return true;
            }
        }
        return false;
    }

    private void setFollow(JsonObject user, String target, boolean on) throws Backend.Fail {
        if (uid(user).equals(target)) {
            throw new Backend.Fail("不能关注自己");
        }
        JsonArray follows = b.table("follows");
        for (JsonObject f : rows("follows")) {
            if (s(f, "userid").equals(uid(user)) && s(f, "fauserid").equals(target)) {
                if (!on) {
                    follows.remove(f);
                }
                return;
            }
        }
        if (on) {
            JsonObject f = new JsonObject();
            f.addProperty("userid", uid(user));
            f.addProperty("fauserid", target);
            follows.add(f);
        }
    }

    /** Whether table has the row {field: value, userid: userid}. */
    private boolean has(String table, String field, String value, String userid) {
        for (JsonObject o : rows(table)) {
            if (s(o, field).equals(value) && s(o, "userid").equals(userid)) {
                return true;
            }
        }
        return false;
    }

    /** Adds (on) or removes the row {field: value, userid: userid} of table. */
    private void toggle(String table, String field, String value, String userid, boolean on) {
        boolean present = has(table, field, value, userid);
        if (on && !present) {
            JsonObject o = new JsonObject();
            o.addProperty("userid", userid);
            o.addProperty(field, value);
            if (table.equals("collections")) {
                o.addProperty("time", LocalDateTime.now().format(TIME));
            }
            b.table(table).add(o);
        } else if (!on && present) {
            for (JsonObject o : rows(table)) {
                if (s(o, field).equals(value) && s(o, "userid").equals(userid)) {
                    b.table(table).remove(o);
                }
            }
        }
    }

    private int count(String table, String field, String value) {
        int n = 0;
        for (JsonObject o : rows(table)) {
            if (s(o, field).equals(value)) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Comment text as the app sends and reads it: every character as \\uXXXX. */
    private static String escape(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            sb.append(String.format("\\u%04x", (int) ch));
        }
        return sb.toString();
    }

    private static String unescape(String text) {
        Matcher m = UNICODE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
