/*
 * Stand-in for the school's backend, which cannot be had: one small HTTP server (JDK httpserver)
 * on 127.0.0.1:8088 that answers every /api/app/ call the app makes, keeping its state in memory,
 * seeded from stubs/seed.json, with the pictures and the voice note of stubs/files/.
 * Run it by itself with: java -Djdk.net.hosts.file=stubs/hosts -cp target/test-classes com.example.schoolbackend.SchoolServer
 */
package com.example.schoolbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class SchoolServer {

    private final HttpServer server;
    private final String base;
    private final Path stubs;
    private final Map<String, Object> db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 10000;

    @SuppressWarnings("unchecked")
    private SchoolServer(int port, Path stubs) throws IOException {
        this.stubs = stubs;
        this.base = "http://server.example:" + port;
        db = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(stubs.resolve("seed.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** A fresh server with the seed state, listening until {@link #stop()}. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer s = new SchoolServer(port, Paths.get("stubs"));
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("school backend stand-in on 127.0.0.1:" + (args.length > 0 ? args[0] : "8088"));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            query(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            if (type.startsWith("multipart/form-data")) {
                file = multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            } else {
                query(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.equals("/api/app/getInvitePic")) {
                send(ex, 200, "image/png", invitePic(p.get("classid"), p.get("userid")));
            } else if (path.startsWith("/api/app/")) {
                send(ex, 200, "application/json; charset=utf-8", Json.write(api(path.substring(9), p, file)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] bytes = uploads.containsKey(name) ? uploads.get(name) : readStub(name);
                if (bytes == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, name.endsWith(".mp3") ? "audio/mpeg" : "image/png", bytes);
                }
            } else if (path.startsWith("/growbook/")) {
                send(ex, 200, "text/html; charset=utf-8", growbook(path.substring(10)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void query(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Puts the text parts into p and answers the bytes of the part named "file". */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : latin.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private byte[] readStub(String name) throws IOException {
        Path f = stubs.resolve("files").resolve(name).normalize();
        return f.startsWith(stubs.resolve("files")) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) db.get(name);
    }

    private Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Map<String, Object> row, String key) {
        return (List<String>) row.computeIfAbsent(key, k -> new ArrayList<String>());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return row("msg", "success", "data", data);
    }

    private static Map<String, Object> ok() {
        return row("msg", "success");
    }

    private static Map<String, Object> fail(String msg) {
        return row("msg", msg, "reason", msg);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : rows.size();
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> Integer.compare(Integer.parseInt(s(b, "id")), Integer.parseInt(s(a, "id"))));
        return rows;
    }

    /** A name as the app shows it: a teacher's nickname, or a parent's child and relation. */
    private static String shownName(Map<String, Object> user) {
        return s(user, "jzdegree").isEmpty() ? s(user, "nickname") : s(user, "nickname") + "的" + s(user, "jzdegree");
    }

    // ---- the API ----

    private Map<String, Object> api(String name, Map<String, String> p, byte[] file) {
        switch (name) {
            case "login": return login(p);
            case "getUserInfo": return getUserInfo(p);
            case "modUserInfo": return modUserInfo(p);
            case "uploadFile": return uploadFile(p, file);
            case "getBannerList": return getBannerList();
            case "getReplaylist": return getReplaylist(p);
            case "getReplayinfo": return getReplayinfo(p);
            case "addReplay": return addReplay(p);
            case "modReplay": return modReplay(p);
            case "delReplay": return delReplay(p);
            case "addMsgReplay": return addMsgReplay(p);
            case "delMsgReplay": return delMsgReplay(p);
            case "getMsglist": return getMsglist(p);
            case "getTheme": return getTheme(p);
            case "addTheme": return addTheme(p);
            case "getReplaylistNoThemeid": return getReplaylistNoThemeid(p);
            case "getExamplelist": return getExamplelist(p);
            case "addExample": return addExample(p);
            case "getClassinfo": return getClassinfo(p);
            case "collectPhotos": return collect(p, true);
            case "uncollectPhotos": return collect(p, false);
            case "getChildreninfo": return getChildreninfo(p);
            case "modChildreninfo": return modChildreninfo(p);
            case "getGrowbookInfo": return getGrowbookInfo(p);
            default: return fail("接口不存在");
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> user = find("users", "account", p.get("account"));
        if (user == null) {
            return fail("账号不存在");
        }
        if (!s(user, "password").equals(p.get("password"))) {
            return fail("密码错误");
        }
        return ok(row("id", s(user, "id")));
    }

    private Map<String, Object> getUserInfo(Map<String, String> p) {
        Map<String, Object> user = find("users", "id", p.get("userid"));
        if (user == null) {
            return fail("token不存在");
        }
        List<Object> classlist = new ArrayList<>();
        for (Map<String, Object> c : table("classes")) {
            if (teacherEntry(c, s(user, "id")) != null) {
                classlist.add(row("classname", s(c, "classname"), "gradename", s(c, "gradename"), "schoolname", s(school(), "name"),
                        "classid", s(c, "classid"), "gradeid", s(c, "gradeid"), "termtype", s(c, "termtype"), "schoolid", s(school(), "id")));
            }
        }
        return ok(row("schoolid", s(school(), "id"), "sex", s(user, "sex"), "nickname", s(user, "nickname"), "nicknick", s(user, "nicknick"),
                "id", s(user, "id"), "account", s(user, "account"), "pic", url(s(user, "pic")), "position", s(user, "position"),
                "classlist", Json.write(classlist)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> school() {
        return (Map<String, Object>) db.get("school");
    }

    /** The teacher entry of a class for a user, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> teacherEntry(Map<String, Object> c, String userid) {
        for (Map<String, Object> t : (List<Map<String, Object>>) c.get("teachers")) {
            if (s(t, "userid").equals(userid)) {
                return t;
            }
        }
        return null;
    }

    private Map<String, Object> modUserInfo(Map<String, String> p) {
        Map<String, Object> user = find("users", "id", p.get("userid"));
        if (user == null) {
            return fail("token不存在");
        }
        for (String key : new String[]{"nickname", "sex", "account", "nicknick", "pic"}) {
            if (p.get(key) != null && !p.get(key).isEmpty()) {
                user.put(key, p.get(key));
            }
        }
        return ok();
    }

    private Map<String, Object> uploadFile(Map<String, String> p, byte[] file) {
        if (file == null || file.length == 0) {
            return fail("没有文件");
        }
        String fileid = newId();
        String name = "u" + fileid + ".png";
        uploads.put(name, file);
        table("files").add(row("fileid", fileid, "url", "/files/" + name, "collect", new ArrayList<String>()));
        return row("msg", "success", "url", url("/files/" + name), "fileid", fileid);
    }

    private Map<String, Object> getBannerList() {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> b : table("banners")) {
            data.add(row("pic_url", url(s(b, "pic_url")), "jump_url", url(s(b, "jump_url"))));
        }
        return ok(data);
    }

    private Map<String, Object> author(Map<String, Object> post) {
        return find("users", "id", s(post, "userid"));
    }

    private Map<String, Object> myLike(Map<String, Object> post, String userid) {
        for (Map<String, Object> m : table("messages")) {
            if (s(m, "replayid").equals(s(post, "id")) && s(m, "type").equals("2") && s(m, "userid").equals(userid)) {
                return m;
            }
        }
        return null;
    }

    private int count(Map<String, Object> post, String type) {
        return where("messages", m -> s(m, "replayid").equals(s(post, "id")) && s(m, "type").equals(type)).size();
    }

    private List<Object> photos(Map<String, Object> post) {
        List<Object> photos = new ArrayList<>();
        for (String fileid : list(post, "files")) {
            Map<String, Object> f = find("files", "fileid", fileid);
            List<String> collect = list(f, "collect");
            photos.add(row("url", url(s(f, "url")), "fileid", fileid, "iscollect", collect.isEmpty() ? "0" : "1",
                    "collectnum", String.valueOf(collect.size()), "collectchildrenidlist", "[" + String.join(",", collect) + "]"));
        }
        return photos;
    }

    private String themeName(Map<String, Object> post) {
        return s(find("themes", "id", s(post, "themeid")), "name");
    }

    private Map<String, Object> getReplaylist(Map<String, String> p) {
        String type = p.getOrDefault("type", "3");
        List<Map<String, Object>> posts = newestFirst(where("posts", post -> s(post, "classid").equals(p.get("classid"))
                && (type.equals("3") || type.equals(s(author(post), "jzdegree").isEmpty() ? "1" : "2"))));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> post : page(posts, p)) {
            Map<String, Object> user = author(post);
            Map<String, Object> child = find("children", "childrenid", s(user, "childid"));
            Map<String, Object> like = myLike(post, p.get("userid"));
            List<Object> photos = photos(post);
            data.add(row("id", s(post, "id"), "voice", url(s(post, "voice")), "menuName", themeName(post), "title", s(post, "title"),
                    "content", s(post, "content"), "eduid", s(post, "classid"), "photolist", photos.isEmpty() ? "" : Json.write(photos),
                    "childrenid", s(child, "childrenid"), "children_name", s(child, "name"), "nickname", s(user, "nickname"),
                    "nicknick", s(user, "nicknick"), "ctime", s(post, "ctime"), "account", s(user, "account"), "jzdegree", s(user, "jzdegree"),
                    "pic", url(s(user, "pic")), "unsee", s(post, "unsee"), "selflikeflag", like == null ? "0" : "1",
                    "selflikemsgid", s(like, "id"), "likenum", String.valueOf(count(post, "2")), "commentnum", String.valueOf(count(post, "1"))));
        }
        return ok(data);
    }

    private Map<String, Object> getReplayinfo(Map<String, String> p) {
        Map<String, Object> post = find("posts", "id", p.get("replayid"));
        if (post == null) {
            return fail("活动不存在");
        }
        Map<String, Object> user = author(post);
        Map<String, Object> like = myLike(post, p.get("userid"));
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> m : where("messages", m -> s(m, "replayid").equals(s(post, "id")))) {
            Map<String, Object> from = find("users", "id", s(m, "userid"));
            Map<String, Object> to = find("messages", "id", s(m, "msgid"));
            Map<String, Object> toUser = to == null ? null : find("users", "id", s(to, "userid"));
            comments.add(row("id", s(m, "id"), "type", s(m, "type"), "userid", s(m, "userid"), "user_nickname", s(from, "nickname"),
                    "user_jzdegree", s(from, "jzdegree"), "jzdegree", s(user, "jzdegree"), "user_pic", url(s(from, "pic")),
                    "content", s(m, "content"), "ctime", s(m, "ctime"), "replaytoid", s(to, "id"),
                    "replaytousername", s(toUser, "nickname"), "replaytouser_jzdegree", s(toUser, "jzdegree")));
        }
        return ok(row("id", s(post, "id"), "themeName", themeName(post), "voice", url(s(post, "voice")), "date", s(post, "publishtime"),
                "ctime", s(post, "ctime"), "title", s(post, "title"), "content", s(post, "content"), "commentlist", Json.write(comments),
                "repalyPerson", shownName(user), "photo", Json.write(photos(post)), "unsee", s(post, "unsee"),
                "selflikeflag", like == null ? "0" : "1", "selflikemsgid", s(like, "id"), "user_id", s(user, "id"),
                "user_jzdegree", s(user, "jzdegree")));
    }

    private Map<String, Object> addReplay(Map<String, String> p) {
        if (find("users", "id", p.get("userid")) == null) {
            return fail("token不存在");
        }
        Map<String, Object> post = row("id", newId(), "userid", p.get("userid"), "classid", p.get("classid"), "title", p.getOrDefault("title", ""),
                "content", p.getOrDefault("content", ""), "themeid", p.getOrDefault("themeid", ""), "voice", "",
                "ctime", now(), "publishtime", p.getOrDefault("publishtime", ""), "unsee", p.getOrDefault("unsee", ""),
                "remindtime", p.getOrDefault("remindtime", "0"), "files", ids(p.get("fileids")));
        Object collects = Json.parse(p.getOrDefault("collect2childrenidlist", "[]"));
        for (Object o : (List<?>) collects) {
            @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
            Map<String, Object> f = find("files", "fileid", s(c, "fileid"));
            if (f != null) {
                list(f, "collect").addAll(ids(s(c, "childrenids")));
            }
        }
        table("posts").add(post);
        return ok();
    }

    private static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(commaList).split(",")) {
            if (!id.trim().isEmpty() && !id.equals("null")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private Map<String, Object> modReplay(Map<String, String> p) {
        Map<String, Object> post = find("posts", "id", p.get("id"));
        if (post == null) {
            return fail("活动不存在");
        }
        for (String key : new String[]{"title", "content", "themeid"}) {
            if (p.get(key) != null && !p.get(key).isEmpty()) {
                post.put(key, p.get(key));
            }
        }
        if (p.get("fileids") != null && !p.get("fileids").isEmpty()) {
            post.put("files", ids(p.get("fileids")));
        }
        return ok();
    }

    private Map<String, Object> delReplay(Map<String, String> p) {
        Map<String, Object> post = find("posts", "id", p.get("replayid"));
        if (post == null) {
            return fail("活动不存在");
        }
        if (!s(post, "userid").equals(p.get("userid"))) {
            return fail("只能删除自己发布的动态");
        }
        table("posts").remove(post);
        table("messages").removeIf(m -> s(m, "replayid").equals(s(post, "id")));
        return ok();
    }

    private Map<String, Object> addMsgReplay(Map<String, String> p) {
        Map<String, Object> post = find("posts", "id", p.get("replayid"));
        if (post == null) {
            return fail("活动不存在");
        }
        String type = p.getOrDefault("type", "");
        if (type.equals("2") && myLike(post, p.get("userid")) != null) {
            return fail("已经赞过了");
        }
        if (type.equals("1") && p.getOrDefault("content", "").trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        String msgid = "2".equals(p.get("targettpye")) ? p.getOrDefault("msgid", "") : "";
        if (!msgid.isEmpty() && find("messages", "id", msgid) == null) {
            return fail("评论不存在");
        }
        table("messages").add(row("id", newId(), "replayid", s(post, "id"), "userid", p.get("userid"), "type", type,
                "msgid", msgid, "content", p.getOrDefault("content", ""), "ctime", now()));
        return ok();
    }

    private Map<String, Object> delMsgReplay(Map<String, String> p) {
        Map<String, Object> m = find("messages", "id", p.get("msgid"));
        if (m == null) {
            return fail("评论不存在");
        }
        if (!s(m, "userid").equals(p.get("userid"))) {
            return fail("只能删除自己的评论");
        }
        table("messages").remove(m);
        return ok();
    }

    private Map<String, Object> getMsglist(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> m : newestFirst(where("messages", m -> !s(m, "userid").equals(p.get("userid"))
                && s(author(find("posts", "id", s(m, "replayid"))), "id").equals(p.get("userid"))))) {
            Map<String, Object> from = find("users", "id", s(m, "userid"));
            data.add(row("id", s(m, "id"), "type", s(m, "type"), "user_nickname", s(from, "nickname"), "user_jzdegree", s(from, "jzdegree"),
                    "user_pic", url(s(from, "pic")), "content", s(m, "content"), "ctime", s(m, "ctime"), "replayid", s(m, "replayid")));
        }
        return ok(data);
    }

    private Map<String, Object> getTheme(Map<String, String> p) {
        Map<String, Object> c = find("classes", "classid", p.get("classid"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : where("themes", t -> s(t, "classid").equals(p.get("classid")))) {
            data.add(row("id", s(t, "id"), "name", s(t, "name"), "content", s(t, "content"), "start_time", s(t, "start_time"),
                    "end_time", s(t, "end_time"), "user", s(find("users", "id", s(t, "userid")), "nickname"), "gradename", s(c, "gradename"),
                    "gradeid", s(c, "gradeid"), "ctime", s(t, "ctime"),
                    "replaycount", String.valueOf(where("posts", post -> s(post, "themeid").equals(s(t, "id"))).size())));
        }
        return ok(data);
    }

    private Map<String, Object> addTheme(Map<String, String> p) {
        if (p.getOrDefault("name", "").trim().isEmpty()) {
            return fail("主题名称不能为空");
        }
        if (find("classes", "classid", p.get("classid")) == null) {
            return fail("班级不存在");
        }
        table("themes").add(row("id", newId(), "classid", p.get("classid"), "name", p.get("name"), "content", p.getOrDefault("content", ""),
                "start_time", p.getOrDefault("start_time", ""), "end_time", p.getOrDefault("end_time", ""), "userid", p.get("userid"), "ctime", now()));
        return ok();
    }

    private Map<String, Object> getReplaylistNoThemeid(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> post : newestFirst(where("posts", post -> s(post, "classid").equals(p.get("classid"))
                && s(post, "themeid").isEmpty() && s(author(post), "jzdegree").isEmpty() == "1".equals(p.get("ownertype"))))) {
            data.add(row("id", s(post, "id"), "title", s(post, "title"), "ctime", s(post, "ctime"), "content", s(post, "content")));
        }
        return ok(data);
    }

    /** Type 1 examples are everyone's; type 2 are each teacher's own; an empty type asks for both. */
    private Map<String, Object> getExamplelist(Map<String, String> p) {
        String type = p.getOrDefault("exampletype", "");
        List<Map<String, Object>> rows = newestFirst(where("examples", e -> s(e, "termtype").equals(p.get("termtype"))
                && (type.isEmpty() || s(e, "exampletype").equals(type))
                && (s(e, "exampletype").equals("1") || s(e, "userid").equals(p.get("userid")))));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> e : page(rows, p)) {
            data.add(row("id", s(e, "id"), "title", s(e, "title"), "content", s(e, "content"), "termtype", s(e, "termtype"),
                    "userid", s(e, "userid"), "exampletype", s(e, "exampletype"), "opentype", s(e, "opentype"), "usettimes", s(e, "usettimes")));
        }
        return ok(data);
    }

    private Map<String, Object> addExample(Map<String, String> p) {
        if (p.getOrDefault("title", "").trim().isEmpty()) {
            return fail("标题不能为空");
        }
        table("examples").add(row("id", newId(), "userid", p.get("userid"), "termtype", p.get("termtype"), "title", p.get("title"),
                "content", p.getOrDefault("content", ""), "exampletype", p.getOrDefault("exampletype", "2"), "opentype", "1", "usettimes", "0"));
        return ok();
    }

    private Map<String, Object> getClassinfo(Map<String, String> p) {
        Map<String, Object> c = find("classes", "classid", p.get("classid"));
        if (c == null) {
            return fail("班级不存在");
        }
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> ch : where("children", ch -> s(ch, "classid").equals(s(c, "classid")))) {
            children.add(row("childrenid", s(ch, "childrenid"), "name", s(ch, "name"), "photo", url(s(ch, "photo")),
                    "children_parentcount", String.valueOf(list(ch, "parents").size()), "children_sex", s(ch, "sex"),
                    "children_createtime", s(ch, "createtime")));
        }
        List<Object> teachers = new ArrayList<>();
        for (Object o : (List<?>) c.get("teachers")) {
            @SuppressWarnings("unchecked") Map<String, Object> t = (Map<String, Object>) o;
            Map<String, Object> u = find("users", "id", s(t, "userid"));
            teachers.add(row("teacherid", s(u, "id"), "teacher_account", s(u, "account"), "teachername", s(u, "nickname"),
                    "teachernickname", s(u, "nicknick"), "teacher_pic", url(s(u, "pic")), "type", s(t, "type"), "typename", s(t, "typename")));
        }
        return ok(row("classname", s(c, "classname"), "photo", url(s(c, "photo")), "childrenlist", Json.write(children),
                "teacherlist", Json.write(teachers)));
    }

    private Map<String, Object> collect(Map<String, String> p, boolean add) {
        Map<String, Object> f = find("files", "fileid", p.get("fileids"));
        Map<String, Object> child = find("children", "childrenid", p.get("children_id"));
        if (f == null || child == null) {
            return fail(f == null ? "照片不存在" : "幼儿不存在");
        }
        List<String> collect = list(f, "collect");
        collect.remove(s(child, "childrenid"));
        if (add) {
            collect.add(s(child, "childrenid"));
        }
        return ok();
    }

    private Map<String, Object> getChildreninfo(Map<String, String> p) {
        Map<String, Object> ch = find("children", "childrenid", p.get("childrenid"));
        if (ch == null) {
            return fail("幼儿不存在");
        }
        List<Object> parents = new ArrayList<>();
        for (String id : list(ch, "parents")) {
            Map<String, Object> u = find("users", "id", id);
            parents.add(row("id", id, "account", s(u, "account"), "jzdegree", s(u, "jzdegree")));
        }
        return ok(row("childrenid", s(ch, "childrenid"), "childrenname", s(ch, "name"), "sex", s(ch, "sex"), "parentlist", Json.write(parents)));
    }

    private Map<String, Object> modChildreninfo(Map<String, String> p) {
        Map<String, Object> ch = find("children", "childrenid", p.get("childrenid"));
        if (ch == null) {
            return fail("幼儿不存在");
        }
        if (!p.getOrDefault("name", "").trim().isEmpty()) {
            ch.put("name", p.get("name").trim());
        }
        if ("1".equals(p.get("sex")) || "2".equals(p.get("sex"))) {
            ch.put("sex", p.get("sex"));
        }
        return ok();
    }

    private Map<String, Object> getGrowbookInfo(Map<String, String> p) {
        if (find("children", "childrenid", p.get("bookid")) == null) {
            return fail("成长册不存在");
        }
        return ok(row("bookurl", url("/growbook/" + p.get("bookid"))));
    }

    // ---- pages and pictures ----

    /** The growth book: every photo collected for the child, newest post first. */
    private String growbook(String childid) {
        Map<String, Object> ch = find("children", "childrenid", childid);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + s(ch, "name") + "的成长册</title></head><body>");
        html.append("<h1>").append(s(ch, "name")).append("的成长册</h1>");
        for (Map<String, Object> post : newestFirst(where("posts", post -> true))) {
            for (String fileid : list(post, "files")) {
                Map<String, Object> f = find("files", "fileid", fileid);
                if (ch != null && list(f, "collect").contains(childid)) {
                    html.append("<figure><img src=\"").append(url(s(f, "url"))).append("\" width=\"100%\"><figcaption>")
                            .append(s(post, "title")).append(' ').append(s(post, "ctime")).append("</figcaption></figure>");
                }
            }
        }
        return html.append("</body></html>").toString();
    }

    private String page(String index) {
        Map<String, Object> b = table("banners").get(Integer.parseInt(index));
        return "<html><head><meta charset=\"utf-8\"></head><body><h1>" + s(b, "title") + "</h1><p>" + s(b, "text") + "</p></body></html>";
    }

    /**
     * The class's invitation picture: a 25 x 25 grid of black and white cells, with the three corner
     * squares of a QR code, the other cells drawn from the SHA-256 of the invitation link, so each
     * class and teacher has a picture of their own.
     */
    private byte[] invitePic(String classid, String userid) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((base + "/invite?classid=" + classid + "&userid=" + userid).getBytes(StandardCharsets.UTF_8));
            int cells = 25, scale = 8, size = cells * scale;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    int cx = x / scale, cy = y / scale, bit = cy * cells + cx;
                    boolean dark = finder(cx, cy, cells) ? finderDark(cx, cy, cells) : (hash[(bit / 8) % hash.length] >> (bit % 8) & 1) == 1;
                    raw.write(dark ? 0 : 255);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 0, 0, 0, 0});
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean finder(int x, int y, int n) {
        return (x < 8 || x >= n - 8) && (y < 8 || y >= n - 8) && !(x >= n - 8 && y >= n - 8);
    }

    private static boolean finderDark(int x, int y, int n) {
        int fx = x >= n - 8 ? x - (n - 7) : x, fy = y >= n - 8 ? y - (n - 7) : y;
        if (fx < 0 || fy < 0 || fx > 6 || fy > 6) {
            return false;
        }
        return fx == 0 || fy == 0 || fx == 6 || fy == 6 || (fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4);
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        png.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
