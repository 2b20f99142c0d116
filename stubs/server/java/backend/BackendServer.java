/*
 * The query string and form body of each request are merged into one map, with the body winning on
 * a repeated name. The request is then routed under a lock on the server object, so handlers never
 * run at the same time. Endpoints in the first switch need no token; any other path answers 请先登录
 * without a valid token, and 接口不存在 if it is unknown. A RuntimeException in a handler, such as an
 * age parameter without a dash, becomes an error answer. Tokens are random UUIDs held in memory,
 * so they and every change (likes, comments, applications, gifts, reports) last only as long as
 * the process. Post and event lists come five to a page, highest id first.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine
 * with in-memory state loaded from a seed file. It answers every endpoint the app calls as
 * {"code","msg","data"} (code 1 is success), computing each answer from its state and the
 * request; the caller is the user whose login token comes in the "token" header.
 * Start: java backend.BackendServer PORT [SEED_FILE]
 */
public class BackendServer {
    static final int PAGE_SIZE = 5;
    private static final Gson GSON = new Gson();
    private final JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final JsonArray reports = new JsonArray();
    private final JsonArray sentGifts = new JsonArray();
    private int nextCommentId = 1000;

    private BackendServer(JsonObject seed) {
        db = seed;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("Backend stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port, String seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        BackendServer backend = new BackendServer(seed);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", backend::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonObject answer;
        synchronized (this) {
            Integer caller = tokens.get(exchange.getRequestHeaders().getFirst("token"));
            try {
                answer = route(exchange.getRequestURI().getPath().substring("/api/".length()), params, caller);
            } catch (RuntimeException e) {
                answer = error("参数错误：" + e.getMessage());
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p, Integer caller) {
        switch (path) {
            case "login":
                return login(p.getOrDefault("mobile", ""), p.getOrDefault("password", ""));
            case "dynamic/list":
                return postList(p, caller);
            case "dynamic/details":
                return details(integer(p, "id"), caller);
            case "dynamic/comment_list":
                return commentList(integer(p, "dynamic_id"));
            case "config/intimacy":
                JsonObject gameInfo = new JsonObject();
                gameInfo.add("value", db.get("game_info"));
                JsonObject protocol = new JsonObject();
                protocol.add("game_info", gameInfo);
                JsonObject intimacy = new JsonObject();
                intimacy.add("protocol", protocol);
                return ok("", intimacy);
            case "gift/list":
                JsonObject gifts = new JsonObject();
                gifts.add("rose", db.get("rose"));
                return ok("", gifts);
            case "user/vip_label":
                return ok("", db.get("vip_labels"));
            case "event/list":
                return eventList(p, caller);
            case "group/member_list":
                return memberList(integer(p, "group_id"));
        }
        if (caller == null) {
            return error("请先登录");
        }
        switch (path) {
            case "dynamic/praise":
                JsonObject liked = find("posts", integer(p, "id"));
                if (liked != null && liked.get("user_id").getAsInt() != integer(p, "to_user_id")) {
                    return error("点赞对象不是动态作者");
                }
                return toggle(integer(p, "id"), "zan_users", caller, "点赞成功", "取消成功");
            case "dynamic/collect":
                return toggle(integer(p, "id"), "collect_users", caller, "收藏成功", "取消收藏成功");
            case "dynamic/publish_comment":
                return publishComment(p, caller);
            case "user/attestation":
                JsonObject status = new JsonObject();
                boolean certified = find("users", caller).get("certified").getAsBoolean();
                status.addProperty("status", certified ? 1 : 0);
                return ok(certified ? "已认证" : "未认证", status);
            case "event/apply":
                return apply(integer(p, "group_id"), caller);
            case "gift/system":
                return sendGift(p, caller);
            case "video/report":
                return report(p, caller);
        }
        return error("接口不存在");
    }

    private JsonObject login(String mobile, String password) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("mobile").getAsString().equals(mobile) && user.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("id").getAsInt());
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                data.add("userinfo", userInfo(user.get("id").getAsInt()));
                return ok("登录成功", data);
            }
        }
        return error("手机号或密码错误");
    }

    private JsonObject postList(Map<String, String> p, Integer caller) {
        String keywords = p.getOrDefault("keywords", "");
        int bkType = integer(p, "bk_type");
        JsonObject me = caller == null ? null : find("users", caller);
        List<JsonObject> posts = select("posts", post -> {
            JsonObject author = find("users", post.get("user_id").getAsInt());
            if (!post.get("content").getAsString().contains(keywords)) {
                return false;
            }
            for (String filter : new String[]{"brand_id", "series_id", "model_id"}) {
                if (integer(p, filter) != 0 && (!post.has(filter) || post.get(filter).getAsInt() != integer(p, filter))) {
                    return false;
                }
            }
            if (bkType == 1) {
                return me != null && me.get("city").equals(author.get("city"));
            }
            return bkType != 2 || me != null && contains(me.getAsJsonArray("follows"), author.get("id").getAsInt());
        });
        JsonArray page = new JsonArray();
        for (JsonObject post : page(posts, integer(p, "page"))) {
            JsonObject item = userInfo(post.get("user_id").getAsInt());
            item.add("id", post.get("id"));
            item.add("user_id", post.get("user_id"));
            item.add("content", post.get("content"));
            item.addProperty("is_zan", contains(post.getAsJsonArray("zan_users"), caller) ? 1 : 0);
            item.addProperty("is_collect", contains(post.getAsJsonArray("collect_users"), caller) ? 1 : 0);
            page.add(item);
        }
        return ok("", wrap(page));
    }

    private JsonObject details(int id, Integer caller) {
        JsonObject post = find("posts", id);
        if (post == null) {
            return error("动态不存在");
        }
        JsonObject data = post.deepCopy();
        data.remove("zan_users");
        data.remove("collect_users");
        data.addProperty("zan_count", post.getAsJsonArray("zan_users").size());
        data.addProperty("comment_count", select("comments", c -> c.get("dynamic_id").getAsInt() == id).size());
        data.addProperty("is_zan", contains(post.getAsJsonArray("zan_users"), caller) ? 1 : 0);
        data.addProperty("is_collect", contains(post.getAsJsonArray("collect_users"), caller) ? 1 : 0);
        data.add("userinfo", userInfo(post.get("user_id").getAsInt()));
        return ok("", data);
    }

    /**
     * Top-level comments (parent_id 0), each with every comment whose parent_id is its id.
     */
    private JsonObject commentList(int dynamicId) {
        JsonArray list = new JsonArray();
        for (JsonObject top : select("comments", c -> c.get("dynamic_id").getAsInt() == dynamicId && c.get("parent_id").getAsInt() == 0)) {
            JsonObject item = comment(top);
            JsonArray child = new JsonArray();
            for (JsonObject reply : select("comments", c -> c.get("parent_id").getAsInt() == top.get("id").getAsInt())) {
                child.add(comment(reply));
            }
            item.add("child", child);
            list.add(item);
        }
        return ok("", wrap(list));
    }

    private JsonObject comment(JsonObject stored) {
        JsonObject item = stored.deepCopy();
        item.add("user_nickname", find("users", stored.get("user_id").getAsInt()).get("user_nickname"));
        return item;
    }

    private JsonObject toggle(int postId, String users, int caller, String added, String removed) {
        JsonObject post = find("posts", postId);
        if (post == null) {
            return error("动态不存在");
        }
        JsonArray set = post.getAsJsonArray(users);
        boolean had = set.remove(GSON.toJsonTree(caller));
        if (!had) {
            set.add(caller);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", set.size());
        return ok(had ? removed : added, data);
    }

    private JsonObject publishComment(Map<String, String> p, int caller) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return error("评论内容不能为空");
        }
        if (find("posts", integer(p, "dynamic_id")) == null) {
            return error("动态不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++nextCommentId);
        comment.addProperty("dynamic_id", integer(p, "dynamic_id"));
        comment.addProperty("user_id", caller);
        comment.addProperty("to_user_id", integer(p, "to_user_id"));
        comment.addProperty("parent_id", integer(p, "parent_id"));
        comment.addProperty("one_level", integer(p, "one_level"));
        comment.addProperty("content", content);
        comment.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        db.getAsJsonArray("comments").add(comment);
        JsonObject data = new JsonObject();
        data.addProperty("id", nextCommentId);
        return ok("评论成功", data);
    }

    /**
     * status 0 all, 1 in progress, 2 ended; age "min-max" keeps events whose age range overlaps it.
     */
    private JsonObject eventList(Map<String, String> p, Integer caller) {
        int status = integer(p, "status");
        String[] age = p.getOrDefault("age", "0-100").split("-");
        int min = Integer.parseInt(age[0].trim()), max = Integer.parseInt(age[1].trim());
        JsonArray page = new JsonArray();
        for (JsonObject event : page(select("events", e -> (status == 0 || e.get("status").getAsInt() == status)
                && e.get("min_age").getAsInt() <= max && e.get("max_age").getAsInt() >= min), integer(p, "page"))) {
            JsonObject item = event.deepCopy();
            item.remove("members");
            item.addProperty("is_join", contains(event.getAsJsonArray("members"), caller) ? 1 : 0);
            page.add(item);
        }
        return ok("", wrap(page));
    }

    private JsonObject memberList(int groupId) {
        JsonObject event = eventOfGroup(groupId);
        if (event == null) {
            return error("群组不存在");
        }
        JsonArray members = new JsonArray();
        for (JsonElement id : event.getAsJsonArray("members")) {
            JsonObject member = userInfo(id.getAsInt());
            member.add("id", id);
            members.add(member);
        }
        return ok("", members);
    }

    private JsonObject apply(int groupId, int caller) {
        JsonObject event = eventOfGroup(groupId);
        if (event == null) {
            return error("活动不存在");
        }
        JsonArray members = event.getAsJsonArray("members");
        if (contains(members, caller)) {
            return error("您已报名，请不要重复报名");
        }
        if (event.get("status").getAsInt() == 2) {
            return error("活动已结束");
        }
        if (members.size() >= event.get("num").getAsInt()) {
            return error("报名人数已满");
        }
        members.add(caller);
        JsonObject data = new JsonObject();
        data.addProperty("group_id", groupId);
        return ok("报名成功", data);
    }

    private JsonObject sendGift(Map<String, String> p, int caller) {
        int number;
        try {
            number = Integer.parseInt(p.getOrDefault("number", ""));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number <= 0) {
            return error("请输入正确的人数");
        }
        JsonObject gift = find("rose", integer(p, "gift_id"));
        if (gift == null) {
            return error("礼物不存在");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("user_id", caller);
        sent.addProperty("number", number);
        sent.add("gift_id", gift.get("id"));
        sentGifts.add(sent);
        return ok(gift.get("name").getAsString() + "已送出", sent);
    }

    private JsonObject report(Map<String, String> p, int caller) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return error("请输入举报内容");
        }
        JsonObject report = new JsonObject();
        report.addProperty("reporter", caller);
        report.addProperty("user_id", p.get("user_id"));
        report.addProperty("video_id", p.get("video_id"));
        report.addProperty("content", content);
        reports.add(report);
        JsonObject data = new JsonObject();
        data.addProperty("id", reports.size());
        return ok("举报成功", data);
    }

    private JsonObject userInfo(int userId) {
        JsonObject user = find("users", userId);
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("user_nickname", user.get("user_nickname"));
        info.add("head_img", user.get("head_img"));
        return info;
    }

    private JsonObject eventOfGroup(int groupId) {
        List<JsonObject> events = select("events", e -> e.get("group_id").getAsInt() == groupId);
        return events.isEmpty() ? null : events.get(0);
    }

    private JsonObject find(String table, int id) {
        List<JsonObject> rows = select(table, row -> row.get("id").getAsInt() == id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<JsonObject> select(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * Page n (from 1), newest first.
     */
    private static List<JsonObject> page(List<JsonObject> rows, int n) {
        rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        int from = Math.max(0, (n - 1) * PAGE_SIZE);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static boolean contains(JsonArray ids, Integer id) {
        return id != null && ids.contains(GSON.toJsonTree(id));
    }

    private static int integer(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject wrap(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        return answer;
    }
}
