/*
 * Handles every request in one synchronized method, so requests and reset() run one at a time on
 * the shared Store. A path is tried as an exact download path, then as an upload under the API
 * prefix, then as a route registered by Api.register; anything else gets status 404 with code -1.
 * For a route, the body is parsed only when it starts with "{", its references are reduced to ids
 * by Store.in, and the user is found by token; routes not added through open() answer code 2 when
 * there is no user. A thrown Fail gives its own code and message, and any other exception gives
 * code -1, both with status 200.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST server (net.Urls.API_URL, http://api.service.example:8080/GuiyangSecurity/) and for
 * the file store behind the hard-coded huawei_cloud/obs upload and download URLs. Every answer is HTTP 200 with
 * {code,msg,data}: 1 success, 2 not logged in, -1 failure with msg. Login hands a token back in the Authorization
 * response header; later requests send it raw in the Authorization header and the user is found from it. Lists are
 * 0-based pages {current, total = number of pages, items}. Endpoints: Api.java; data: Store.java.
 * Run: main (port 8080). Tests: Server.start(port) once, reset() between tests, stop() and listen(port); lastSmsCode(phone).
 */
public class Server {
    static final String API = "/GuiyangSecurity/";
    static final Set<String> DOWNLOADS = Set.of("/GuiyangSecurity/huawei_cloud/obs/download",
            "/app/huawei_cloud/obs/download", "/app/obs/download", "/service/huawei_cloud/obs/download");
    static final Gson GSON = new Gson();
    /** SMS codes issued by auth_code/getSmsAuthCode, by phone. */
    static final Map<String, String> SMS = new ConcurrentHashMap<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API call: query parameters, the JSON body (references reduced to ids), the user of the token. */
    static class Req {
        final Map<String, String> q;
        final JsonObject body;
        final Headers out;
        JsonObject me;
        String msg = "操作成功";

        Req(Map<String, String> q, JsonObject body, Headers out) {
            this.q = q;
            this.body = body;
            this.out = out;
        }

        String q(String k) {
            return q.get(k);
        }

        Long ql(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : Long.valueOf(v);
        }

        int qi(String k, int def) {
            Long v = ql(k);
            return v == null ? def : v.intValue();
        }

        JsonElement b(String k) {
            JsonElement v = body.get(k);
            return v == null || v.isJsonNull() ? null : v;
        }

        String bs(String k) {
            return b(k) == null ? null : b(k).getAsString();
        }

        Long bl(String k) {
            return b(k) == null ? null : b(k).getAsLong();
        }

        long meId() {
            return me.get("id").getAsLong();
        }
    }

    final Store store;
    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    private HttpServer http;

    private Server(Store store) {
        this.store = store;
        Api.register(this);
    }

    public static void main(String[] args) throws IOException {
        start(8080);
        System.out.println("Server listening on http://localhost:8080" + API);
    }

    /** Loads stubs/server/data.json (relative to the working directory) and listens on the port. */
    public static Server start(int port) throws IOException {
        Server s = new Server(new Store(Paths.get("stubs/server/data.json")));
        s.listen(port);
        return s;
    }

    /** Listens on the port, again after stop() too (the rows are kept). */
    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed: rows, files, tokens and SMS codes. */
    public synchronized void reset() throws IOException {
        store.load();
        SMS.clear();
    }

    /** The last SMS code issued to the phone and not yet used, or null. */
    public static String lastSmsCode(String phone) {
        return SMS.get(phone);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    void open(String path, Handler h) {
        on(path, h);
        open.add(path);
    }

    static Fail fail(String msg) {
        return new Fail(-1, msg);
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] in = ex.getRequestBody().readAllBytes();
        try {
            if (DOWNLOADS.contains(path)) {
                byte[] file = q.get("path") == null ? null : store.files.get(q.get("path"));
                String type = file == null ? "text/plain" : URLConnection.guessContentTypeFromName(q.get("path"));
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? "no such file".getBytes() : file);
            } else if (path.startsWith(API + "huawei_cloud/obs/upload")) {
                reply(ex, 200, 1, "上传成功", upload(ex.getRequestHeaders().getFirst("Content-Type"), in));
            } else if (path.startsWith(API) && routes.containsKey(path.substring(API.length()))) {
                String route = path.substring(API.length());
                String text = new String(in, StandardCharsets.UTF_8).trim();
                JsonObject body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
                Req r = new Req(q, store.in(body), ex.getResponseHeaders());
                r.me = store.userByToken(ex.getRequestHeaders().getFirst("Authorization"));
                if (r.me == null && !open.contains(route)) {
                    reply(ex, 200, 2, "未登录或登录已过期", null);
                } else {
                    Object data = routes.get(route).handle(r);
                    reply(ex, 200, 1, r.msg, data);
                }
            } else {
                reply(ex, 404, -1, "无此接口: " + path, null);
            }
        } catch (Fail f) {
            reply(ex, 200, f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 200, -1, "服务器错误: " + e, null);
        }
    }

    /** Multipart part "file" kept under a new key; answers FileModel {name,url = key,size,type}. */
    private JsonObject upload(String contentType, byte[] in) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) throw fail("不是文件上传");
        for (String part : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            String name = f.find() ? new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
            byte[] bytes = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "") : "";
            String key = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                    + UUID.randomUUID().toString().replace("-", "") + ext;
            store.files.put(key, bytes);
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("url", key);
            o.addProperty("size", bytes.length);
            o.addProperty("type", URLConnection.guessContentTypeFromName(name));
            return o;
        }
        throw fail("缺少文件");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** One page of rows (each expanded), 0-based pageNum, default pageSize 10. */
    JsonObject page(Req r, List<JsonObject> rows) {
        int num = r.qi("pageNum", 0), size = r.qi("pageSize", 10);
        if (size <= 0) size = 10;
        JsonObject o = new JsonObject();
        o.addProperty("current", num);
        o.addProperty("total", (rows.size() + size - 1) / size);
        JsonArray items = new JsonArray();
        for (int i = num * size; i >= 0 && i < Math.min(rows.size(), (num + 1) * size); i++) items.add(store.out(rows.get(i)));
        o.add("items", items);
        return o;
    }

    private static void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
