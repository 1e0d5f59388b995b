// Stand-in for the app's backend server (not available here): a loopback HTTP server over in-memory JSON data.
package backend;

/*
 * API
 *   Backend b = Backend.start();   fresh data from every area's data file, free loopback port; sets the system
 *                                  properties futures.backend=http://127.0.0.1:<port>, http.proxyHost, http.proxyPort.
 *   b.url(); b.stop();             b.store() = the live data (Gson JsonObject): one member per table, e.g.
 *                                  b.store().getAsJsonArray("users"), b.store().getAsJsonObject("codes").get(phone).
 *   java backend.Backend [port]    serves on port (default 6009) until killed.
 * Routing: by the path's last two segments ("changegame/queryverencry"); host and prefix are ignored, absolute
 *   (proxy) request URIs work. Params: GET query + POST form body; a "ttpdatapi" param is MgCode-decoded (key "")
 *   and its JSON fields are merged in. Blank param names stay under "".
 * Adding an area: write XxxRoutes with `static void register(Backend b)` calling b.load("xxx.json") (data file in
 *   stubs/server/data, a JSON object whose members become store members; "{base}" is replaced by url()) and
 *   b.route("a/b", encoded, handler); then add one line `XxxRoutes.register(b);` in Backend.areas.
 * Handlers: JsonElement handle(Req r) returns the whole answer body (Backend.ok(x) = {"json": x});
 *   throw new Backend.Fail("...") for {"error": "..."}. encoded=true: the body is sent as MgCode.encoderMgString("", body).
 *   Handlers run one at a time (synchronized), so they may change the store freely.
 *   Helpers: table/map/find/user(r)/nextId/prepend, Backend.page(rows, r) (page from 1, pagenum = size, blank = all).
 * Pictures: GET /pic/<name>.png answers the upload stored under store "uploads".<name> (Base64), else a generated
 *   solid-colour PNG.
 * Downloads: GET /download/<name>.apk answers a small zip archive standing in for that app package.
 */

import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {

    public interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    public static class Fail extends Exception {
        public Fail(String message) {
            super(message);
        }
    }

    public static class Req {
        public final Map<String, String> params;

        Req(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String need(String name) throws Fail {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail("缺少参数" + name);
            }
            return v;
        }
    }

    private static class Route {
        final boolean encoded;
        final Handler handler;
        boolean html;

        Route(boolean encoded, Handler handler) {
            this.encoded = encoded;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data = new JsonObject();
    private final Map<String, Route> routes = new HashMap<>();

    private static void areas(Backend b) throws IOException {
        CoreRoutes.register(b);
        LiveRoutes.register(b);
        PostRoutes.register(b);
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        areas(this);
    }

    public static Backend start() {
        return start(0);
    }

    private static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            System.setProperty("futures.backend", b.url());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(b.server.getAddress().getPort()));
            return b;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty("futures.backend"))) {
            System.clearProperty("futures.backend");
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JsonObject store() {
        return data;
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 6009);
        System.out.println("backend at " + b.url());
        Thread.currentThread().join();
    }

    public void load(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) {
                throw new IOException("no data file /backend/" + name);
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", url());
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    public void route(String lastTwoSegments, boolean encoded, Handler handler) {
        routes.put(lastTwoSegments, new Route(encoded, handler));
    }

    /** A route whose handler answers a JSON string: it is sent as an HTML page. */
    public void page(String lastTwoSegments, Handler handler) {
        Route route = new Route(false, handler);
        route.html = true;
        routes.put(lastTwoSegments, route);
    }

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject map(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public void prepend(String table, JsonObject row) {
        JsonArray rows = table(table);
        rows.add(row);
        for (int i = rows.size() - 1; i > 0; i--) {
            rows.set(i, rows.get(i - 1));
        }
        rows.set(0, row);
    }

    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    public JsonObject user(Req r) throws Fail {
        JsonObject u = find("users", "token", r.get("token"));
        if (u == null) {
            throw new Fail("登录已失效，请重新登录");
        }
        return u;
    }

    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    public static JsonArray page(JsonArray rows, Req r) {
        int page = parse(r.get("page"), 1);
        int size = parse(r.get("pagenum"), rows.size());
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null || s.trim().isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public static JsonObject ok(Object value) {
        JsonObject o = new JsonObject();
        o.add("json", value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    public static JsonObject without(JsonObject o, String... names) {
        JsonObject c = o.deepCopy();
        for (String n : names) {
            c.remove(n);
        }
        return c;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/pic/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                JsonElement upload;
                synchronized (this) {
                    upload = map("uploads").get(name);
                }
                send(ex, 200, "image/png", upload != null
                        ? Base64.getMimeDecoder().decode(upload.getAsString()) : picture(name));
                return;
            }
            if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path.substring(10)));
                return;
            }
            String[] seg = path.replaceAll("/+$", "").split("/");
            Route route = seg.length >= 2 ? routes.get(seg[seg.length - 2] + "/" + seg[seg.length - 1]) : null;
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String ttp = params.get("ttpdatapi");
            if (ttp != null && !ttp.isEmpty()) {
                JsonObject fields = JsonParser.parseString(MgCode.decoderMgString("", ttp)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
            JsonElement answer;
            synchronized (this) {
                try {
                    answer = route.handler.handle(new Req(params));
                } catch (Fail f) {
                    answer = error(f.getMessage());
                }
            }
            if (route.html && answer.isJsonPrimitive()) {
                send(ex, 200, "text/html; charset=utf-8", answer.getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = GSON.toJson(answer);
            if (route.encoded) {
                body = MgCode.encoderMgString("", body);
            }
            send(ex, 200, route.encoded ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
                    body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/package.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
