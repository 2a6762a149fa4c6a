/*
 * Stands in for the shop's server (the shop and wallet back end the app was written against),
 * which can't be had. It keeps accounts, balances, goods, orders and stores in memory,
 * seeded from stubs/server/shop.json, and computes every answer from that state and the request.
 * Calls arrive as POST http://host:port/?url=/path with the form field "json" (or the form fields
 * filter[...] and pagination[...]); see ../shared/api.md for the calls and their shapes. It also
 * serves the newer app package under /download/ (with Range support) and a placeholder picture
 * under /img/.
 */
package com.jalreto.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    /** Balance codes 0..5 of the screens, as keys of a user in shop.json. */
    static final String[] BALANCES = {"u_zonge", "u_yongjin", "u_dianbu", "u_neifenhong", "u_huokuan", "wxh_money"};
    static final String[] ORDER_STATES = {"await_pay", "await_ship", "shipped", "finished"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject db;
    private final File dataDir;
    private final Map<String, String> sessions = new HashMap<>(); // sid -> uid
    private final SecureRandom random = new SecureRandom();
    private int nextLogId = 1;
    private String base; // "http://host:port" of the request being answered

    /** A refused call: answered with succeed 0, error_code and error_desc. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** Starts on the port (0 = any free port) with fresh state from the file named by "shop.data". */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port, new File(System.getProperty("shop.data", "stubs/server/shop.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8630);
        System.out.println("shop server stand-in: http://127.0.0.1:" + s.getPort() + "/?url=");
    }

    private ShopServer(int port, File data) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dataDir = data.getAbsoluteFile().getParentFile();
        for (JsonObject r : list("records")) nextLogId = Math.max(nextLogId, Integer.parseInt(str(r, "log_id")) + 1);
        // Listens on the loopback address only, so it answers clients on this machine alone,
        // unlike the shop's server.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                serveFile(ex, path.substring("/download/".length()));
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture());
                return;
            }
            Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
            String call = fields.remove("url");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) fields.put("json", body);
            else fields.putAll(form(body));
            JsonObject answer;
            int code = 200;
            synchronized (this) {
                base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
                try {
                    answer = answer((call != null ? call : path).replaceFirst("^/+", ""), request(fields));
                } catch (Refused r) {
                    answer = refusal(r);
                    if (r.code == 404) code = 404;
                }
            }
            send(ex, code, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The field "json" as an object; fields named a[b] become {"a": {"b": ...}}, others stay plain. */
    private static JsonObject request(Map<String, String> fields) {
        JsonObject req = fields.containsKey("json") && !fields.get("json").isEmpty()
                ? JsonParser.parseString(fields.get("json")).getAsJsonObject() : new JsonObject();
        Pattern nested = Pattern.compile("(\\w+)\\[(\\w+)]");
        for (Map.Entry<String, String> f : fields.entrySet()) {
            Matcher m = nested.matcher(f.getKey());
            if (m.matches()) {
                if (!req.has(m.group(1))) req.add(m.group(1), new JsonObject());
                req.getAsJsonObject(m.group(1)).addProperty(m.group(2), f.getValue());
            } else if (!f.getKey().equals("json")) {
                req.addProperty(f.getKey(), f.getValue());
            }
        }
        return req;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        ex.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The update package, whole or the one range "bytes=a-b" / "bytes=a-" asked for (206). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        JsonObject update = db.getAsJsonObject("update");
        if (!name.equals(str(update, "file"))) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] all = Files.readAllBytes(new File(dataDir, name).toPath());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) {
            send(ex, 200, "application/vnd.android.package-archive", all);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? all.length - 1 : Math.min(Long.parseLong(m.group(2)), all.length - 1);
        if (from >= all.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(all, (int) from, part, 0, part.length);
        send(ex, 206, "application/vnd.android.package-archive", part);
    }

    private static byte[] picture;

    /** A small grey PNG answering every /img/ address (goods pictures). */
    private static synchronized byte[] picture() throws IOException {
        if (picture == null) {
            BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xDDDDDD));
            g.fillRect(0, 0, 60, 60);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            picture = out.toByteArray();
        }
        return picture;
    }

    // ---- calls ----

    private JsonObject answer(String call, JsonObject req) {
        switch (call) {
            case "category": return ok(array(list("categories"), c -> pick(c, "id", "name")));
            case "search": return search(req);
            case "goods": return goods(req);
            case "shopHelp": return ok(array(list("articles"), a -> pick(a, "id", "title", "short_title")));
            case "update": return update();
            case "user/signin": return signin(req);
            case "user/info": return ok(userJson(user(req)));
            case "user/record": return record(req);
            case "user/tran": return tran(req);
            case "user/cash": return cash(req);
            case "user/cost_user": return costUser(req);
            case "user/shoukuan": return shoukuan(req);
            case "user/price": return price(req);
            case "user/near": return near(req);
            case "user/nearshop": return nearshop(req);
            case "user/store_comment": return storeComment(req);
            case "user/collect/list": return collectList(req);
            case "order/list": return orderList(req);
            case "order/pay": return orderPay(req);
            case "order/cancel": return orderMove(req, "await_pay", "cancelled");
            case "order/affirmReceived": return orderMove(req, "shipped", "finished");
            case "order/express": return express(req);
            case "address/list": return addressList(req);
            default: throw new Refused(404, "未知接口: " + call);
        }
    }

    private JsonObject signin(JsonObject req) {
        JsonObject u = userByName(str(req, "name"));
        if (!str(u, "password").equals(str(req, "password"))) throw new Refused(6, "密码错误");
        String sid = String.format("%016x", random.nextLong());
        sessions.put(sid, str(u, "id"));
        JsonObject session = new JsonObject();
        session.addProperty("uid", str(u, "id"));
        session.addProperty("sid", sid);
        JsonObject data = new JsonObject();
        data.add("session", session);
        data.add("user", userJson(u));
        return ok(data);
    }

    private JsonObject record(JsonObject req) {
        JsonObject u = user(req);
        String type = String.valueOf(type(req, "type", 5, "余额类型有误"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : list("records"))
            if (str(r, "uid").equals(str(u, "id")) && str(r, "type").equals(type)) mine.add(r);
        mine.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(str(r, "log_id"))).reversed());
        return page(mine, req, r -> pick(r, "log_id", "user_money", "change_time", "change_desc"));
    }

    /** Moves money from this user's balance "type" (0..4) to the same balance of user_name. */
    private JsonObject tran(JsonObject req) {
        JsonObject u = user(req);
        checkPassword(u, str(req, "password"));
        int type = type(req, "type", 4, "该余额不能转账");
        JsonObject to = userByName(str(req, "user_name"));
        if (str(to, "id").equals(str(u, "id"))) throw new Refused(15, "不能转账给自己");
        BigDecimal m = positive(str(req, "money"));
        need(u, type, m);
        change(u, type, m.negate(), "转账给" + str(to, "name"));
        change(to, type, m, "收到" + str(u, "name") + "的转账");
        return ok(null);
    }

    private JsonObject cash(JsonObject req) {
        JsonObject u = user(req);
        checkPassword(u, str(req, "password"));
        int type = type(req, "sign_type", 4, "该余额不能提现");
        BigDecimal m = positive(str(req, "money"));
        need(u, type, m);
        String note = str(req, "note");
        change(u, type, m.negate(), note.isEmpty() ? "提现" : "提现：" + note);
        return ok(null);
    }

    private JsonObject costUser(JsonObject req) {
        merchant(req);
        JsonObject c = userByName(str(req, "user_name"));
        JsonObject data = pick(c, "u_yongjin", "u_dianbu", "u_neifenhong", "wxh_money", "u_huokuan");
        data.addProperty("user_money", str(c, "u_zonge"));
        return ok(data);
    }

    /** Collection: each part leaves the customer's balance, the sum goes to the merchant's 货款. */
    private JsonObject shoukuan(JsonObject req) {
        JsonObject shop = merchant(req);
        JsonObject c = userByName(str(req, "user_name"));
        checkPassword(c, str(req, "password"));
        BigDecimal[] parts = parts(req, "surplus", "yongjin", "dianbu", "neifenhong", "huokuan", "surplus_new");
        BigDecimal sum = BigDecimal.ZERO;
        for (int t = 0; t < 6; t++) {
            need(c, t, parts[t]);
            sum = sum.add(parts[t]);
        }
        if (sum.signum() <= 0) throw new Refused(101, "请输入收款金额");
        for (int t = 0; t < 6; t++)
            if (parts[t].signum() > 0) change(c, t, parts[t].negate(), "付款给" + str(shop, "name"));
        change(shop, 4, sum, "收款：" + str(c, "name"));
        return ok(null);
    }

    private JsonObject price(JsonObject req) {
        JsonObject store = null;
        String uid = str(merchant(req), "id");
        for (JsonObject s : list("stores")) if (str(s, "owner").equals(uid)) store = s;
        if (store == null) throw new Refused(13, "您还没有店铺");
        if (str(req, "act").equals("up")) {
            BigDecimal low = positive(str(req, "low")), high = positive(str(req, "hig"));
            if (low.compareTo(high) > 0) throw new Refused(101, "价格区间有误");
            store.addProperty("lower", low.stripTrailingZeros().toPlainString());
            store.addProperty("high", high.stripTrailingZeros().toPlainString());
        }
        JsonObject range = new JsonObject();
        range.addProperty("lower_price", str(store, "lower"));
        range.addProperty("high_price", str(store, "high"));
        JsonArray data = new JsonArray();
        data.add(range);
        return ok(data);
    }

    /** Stores nearest first, juli in metres from (store_x, store_y) = (longitude, latitude). */
    private JsonObject near(JsonObject req) {
        double x = number(str(req, "store_x")), y = number(str(req, "store_y"));
        boolean located = !Double.isNaN(x) && !Double.isNaN(y);
        String keys = str(req, "keys");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : list("stores")) {
            if (!str(s, "name").contains(keys)) continue;
            JsonObject n = pick(s, "id", "name", "img", "add", "tel", "lower", "high");
            n.addProperty("juli", located ? metres(x, y, number(str(s, "store_x")), number(str(s, "store_y"))) : 0);
            n.addProperty("num", str(s, "num"));
            n.addProperty("pinfen", rating(s));
            n.addProperty("amount", s.get("amount").getAsInt());
            found.add(n);
        }
        if (located) found.sort(Comparator.comparingInt(n -> n.get("juli").getAsInt()));
        return ok(array(found, n -> n));
    }

    /** The store, once for each purchase this user made there (log_id "0" once reviewed). */
    private JsonObject nearshop(JsonObject req) {
        JsonObject s = find("stores", "id", str(req, "store_id"), "店铺不存在");
        JsonObject shop = pick(s, "add", "tel", "lower", "high", "img", "img1", "img2", "img3");
        shop.addProperty("store_id", str(s, "id"));
        shop.addProperty("shopname", str(s, "name"));
        shop.addProperty("juli", str(req, "juli").isEmpty() ? "0" : str(req, "juli"));
        shop.addProperty("amount", s.get("amount").getAsInt());
        shop.addProperty("pingfen", String.valueOf(rating(s)));
        shop.addProperty("num", str(s, "num"));
        String uid = sessionUid(req); // signed out: no purchases
        JsonArray data = new JsonArray();
        for (JsonObject p : list("purchases")) {
            if (!str(p, "store_id").equals(str(s, "id")) || !str(p, "uid").equals(uid)) continue;
            JsonObject e = shop.deepCopy();
            e.addProperty("log_id", p.get("reviewed").getAsBoolean() ? "0" : str(p, "log_id"));
            e.addProperty("xiaofei", str(p, "xiaofei"));
            e.addProperty("time", str(p, "time"));
            data.add(e);
        }
        if (data.size() == 0) data.add(shop);
        return ok(data);
    }

    private JsonObject storeComment(JsonObject req) {
        JsonObject u = user(req);
        JsonObject p = find("purchases", "log_id", str(req, "log_id"), "消费记录不存在");
        if (!str(p, "uid").equals(str(u, "id"))) throw new Refused(13, "消费记录不存在");
        if (p.get("reviewed").getAsBoolean()) throw new Refused(15, "您已评论过");
        double xing = number(str(req, "xing"));
        if (Double.isNaN(xing)) throw new Refused(101, "请评分");
        xing = Math.max(0, Math.min(5, xing));
        JsonObject s = find("stores", "id", str(p, "store_id"), "店铺不存在");
        p.addProperty("reviewed", true);
        p.addProperty("comments", str(req, "comments"));
        p.addProperty("xing", xing);
        s.addProperty("stars", s.get("stars").getAsDouble() + xing);
        s.addProperty("num", s.get("num").getAsInt() + 1);
        return ok(null);
    }

    private JsonObject search(JsonObject req) {
        JsonObject filter = req.has("filter") ? req.getAsJsonObject("filter") : new JsonObject();
        String cate = str(filter, "category_id"), keywords = str(filter, "keywords"), sort = str(filter, "sort_by");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : list("goods"))
            if ((cate.isEmpty() || str(g, "cate_id").equals(cate)) && str(g, "name").toLowerCase().contains(keywords.toLowerCase()))
                found.add(g);
        Comparator<JsonObject> order = sort.startsWith("price")
                ? Comparator.comparingDouble(g -> number(str(g, "shop_price")))
                : Comparator.comparingInt(g -> Integer.parseInt(str(g, "id")));
        found.sort(sort.endsWith("_desc") ? order.reversed() : order);
        return page(found, req, this::simpleGoods);
    }

    private JsonObject goods(JsonObject req) {
        JsonObject g = find("goods", "id", str(req, "goods_id"), "商品不存在");
        JsonObject data = simpleGoods(g);
        data.addProperty("id", str(g, "id"));
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= g.get("pictures").getAsInt(); i++) pictures.add(photo("goods" + str(g, "id") + "_" + i));
        data.add("pictures", pictures);
        return ok(data);
    }

    private JsonObject collectList(JsonObject req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : user(req).getAsJsonArray("collection")) found.add(find("goods", "id", id.getAsString(), "商品不存在"));
        return page(found, req, this::simpleGoods);
    }

    private JsonObject orderList(JsonObject req) {
        JsonObject u = user(req);
        String type = str(req, "type");
        if (!List.of(ORDER_STATES).contains(type)) throw new Refused(101, "订单类型有误");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list("orders")) if (str(o, "uid").equals(str(u, "id")) && str(o, "state").equals(type)) found.add(o);
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("order_time").getAsLong()).reversed());
        return page(found, req, o -> orderJson(o, u));
    }

    /** Pays an await_pay order from six parts (balance codes 0..5) that add up to goods_amount. */
    private JsonObject orderPay(JsonObject req) {
        JsonObject u = user(req);
        JsonObject o = order(req, u, "await_pay");
        BigDecimal[] parts = parts(req, "surplus", "pay_yongjin", "pay_dianbu", "pay_neifenhong", "pay_huokuan", "surplus_new");
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal p : parts) sum = sum.add(p);
        if (sum.compareTo(new BigDecimal(str(o, "goods_amount"))) != 0) throw new Refused(101, "付款金额有误");
        for (int t = 0; t < 6; t++) need(u, t, parts[t]);
        for (int t = 0; t < 6; t++)
            if (parts[t].signum() > 0) change(u, t, parts[t].negate(), "支付订单" + str(o, "order_sn"));
        o.addProperty("state", "await_ship");
        return ok(null);
    }

    private JsonObject orderMove(JsonObject req, String from, String to) {
        order(req, user(req), from).addProperty("state", to);
        return ok(null);
    }

    private JsonObject express(JsonObject req) {
        JsonObject o = order(req, user(req), null);
        if (!o.has("express")) throw new Refused(13, "暂无物流信息");
        return ok(o.get("express").deepCopy());
    }

    private JsonObject addressList(JsonObject req) {
        JsonObject u = user(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list("addresses")) if (str(a, "uid").equals(str(u, "id"))) found.add(pick(a, "id", "consignee", "tel", "address"));
        return ok(array(found, a -> a));
    }

    private JsonObject update() {
        JsonObject u = db.getAsJsonObject("update");
        JsonObject data = new JsonObject();
        data.addProperty("version_code", u.get("version_code").getAsInt());
        data.addProperty("url", base + "/download/" + str(u, "file"));
        return ok(data);
    }

    // ---- state ----

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String table, String key, String value, String missing) {
        for (JsonObject o : list(table)) if (str(o, key).equals(value)) return o;
        throw new Refused(13, missing);
    }

    private JsonObject userByName(String name) {
        return find("users", "name", name, "用户不存在");
    }

    private String sessionUid(JsonObject req) {
        JsonObject s = req.has("session") && req.get("session").isJsonObject() ? req.getAsJsonObject("session") : new JsonObject();
        String uid = sessions.get(str(s, "sid"));
        return uid != null && uid.equals(str(s, "uid")) ? uid : null;
    }

    /** The user of the request's session, or refused with 请登录. */
    private JsonObject user(JsonObject req) {
        String uid = sessionUid(req);
        if (uid == null) throw new Refused(100, "请登录");
        return find("users", "id", uid, "用户不存在");
    }

    private JsonObject merchant(JsonObject req) {
        JsonObject u = user(req);
        if (str(u, "shangjia").equals("0")) throw new Refused(10, "您不是商家");
        return u;
    }

    private JsonObject order(JsonObject req, JsonObject u, String state) {
        JsonObject o = find("orders", "order_id", str(req, "order_id"), "订单不存在");
        if (!str(o, "uid").equals(str(u, "id"))) throw new Refused(13, "订单不存在");
        if (state != null && !str(o, "state").equals(state)) throw new Refused(15, "订单状态有误");
        return o;
    }

    private static void checkPassword(JsonObject u, String password) {
        if (!str(u, "password").equals(password)) throw new Refused(6, "密码错误");
    }

    private static int type(JsonObject req, String key, int max, String wrong) {
        String t = str(req, key);
        if (!t.matches("\\d") || Integer.parseInt(t) > max) throw new Refused(101, wrong);
        return Integer.parseInt(t);
    }

    private static void need(JsonObject u, int type, BigDecimal m) {
        if (new BigDecimal(str(u, BALANCES[type])).compareTo(m) < 0) throw new Refused(14, "余额不足");
    }

    /** Changes one balance and logs it for /user/record. */
    private void change(JsonObject u, int type, BigDecimal delta, String desc) {
        u.addProperty(BALANCES[type], money(new BigDecimal(str(u, BALANCES[type])).add(delta)));
        JsonObject r = new JsonObject();
        r.addProperty("log_id", String.valueOf(nextLogId++));
        r.addProperty("uid", str(u, "id"));
        r.addProperty("type", String.valueOf(type));
        r.addProperty("user_money", (delta.signum() > 0 ? "+" : "") + money(delta));
        r.addProperty("change_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.addProperty("change_desc", desc);
        db.getAsJsonArray("records").add(r);
    }

    private static BigDecimal amount(String s) {
        if (s.trim().isEmpty()) return BigDecimal.ZERO;
        try {
            BigDecimal m = new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
            if (m.signum() < 0) throw new Refused(101, "金额有误");
            return m;
        } catch (NumberFormatException e) {
            throw new Refused(101, "金额有误");
        }
    }

    private static BigDecimal positive(String s) {
        BigDecimal m = amount(s);
        if (m.signum() <= 0) throw new Refused(101, "金额有误");
        return m;
    }

    private static BigDecimal[] parts(JsonObject req, String... keys) {
        BigDecimal[] parts = new BigDecimal[keys.length];
        for (int i = 0; i < keys.length; i++) parts[i] = amount(str(req, keys[i]));
        return parts;
    }

    private static int rating(JsonObject store) {
        int num = store.get("num").getAsInt();
        return num == 0 ? 0 : (int) Math.round(store.get("stars").getAsDouble() / num);
    }

    private static int metres(double x1, double y1, double x2, double y2) {
        double r = Math.PI / 180, dLat = (y2 - y1) * r, dLon = (x2 - x1) * r;
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(y1 * r) * Math.cos(y2 * r) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    // ---- answer shapes ----

    private JsonObject userJson(JsonObject u) {
        JsonObject j = pick(u, "id", "name", "email", "shangjia", "user_coupon", "find_coupon",
                "u_zonge", "u_yongjin", "u_dianbu", "u_neifenhong", "u_huokuan", "wxh_money");
        j.addProperty("user_money", str(u, "u_zonge"));
        j.addProperty("collection_num", String.valueOf(u.getAsJsonArray("collection").size()));
        j.addProperty("rank_level", 0);
        j.addProperty("rank_name", "普通会员");
        j.addProperty("rank_points", "0");
        j.addProperty("pay_points", "0");
        j.addProperty("viplevel", "0");
        String storeId = "";
        for (JsonObject s : list("stores")) if (str(s, "owner").equals(str(u, "id"))) storeId = str(s, "id");
        j.addProperty("store_id", storeId);
        JsonObject num = new JsonObject();
        for (String state : ORDER_STATES) {
            int n = 0;
            for (JsonObject o : list("orders")) if (str(o, "uid").equals(str(u, "id")) && str(o, "state").equals(state)) n++;
            num.addProperty(state, String.valueOf(n));
        }
        j.add("order_num", num);
        return j;
    }

    private JsonObject simpleGoods(JsonObject g) {
        JsonObject j = pick(g, "name", "goods_number", "cate_id");
        j.addProperty("goods_id", str(g, "id"));
        j.addProperty("shop_price", yuan(str(g, "shop_price")));
        j.addProperty("market_price", yuan(str(g, "market_price")));
        j.addProperty("promote_price", yuan(str(g, "promote_price")));
        j.add("img", photo("goods" + str(g, "id")));
        return j;
    }

    private JsonObject photo(String name) {
        JsonObject p = new JsonObject();
        for (String size : new String[]{"small", "thumb", "url"}) p.addProperty(size, base + "/img/" + name + "_" + size + ".png");
        return p;
    }

    /** GOODORDER: order_info carries goods_amount and the user's balances (surplus = 余额). */
    private JsonObject orderJson(JsonObject o, JsonObject u) {
        JsonObject j = pick(o, "order_id", "order_sn", "order_time", "message");
        j.addProperty("total_fee", yuan(str(o, "goods_amount")));
        j.addProperty("formated_shipping_fee", "￥0.00");
        j.addProperty("formated_bonus", "￥0.00");
        j.addProperty("formated_integral_money", "￥0.00");
        JsonObject info = pick(o, "order_id", "order_sn", "goods_amount");
        info.addProperty("order_amount", str(o, "goods_amount"));
        info.addProperty("surplus", str(u, "u_zonge"));
        info.addProperty("user_money", str(u, "u_zonge"));
        for (int t = 1; t < 6; t++) info.addProperty(BALANCES[t], str(u, BALANCES[t]));
        info.addProperty("pay_code", "balance");
        info.addProperty("subject", "订单" + str(o, "order_sn"));
        info.addProperty("desc", "");
        j.add("order_info", info);
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = find("goods", "id", str(e.getAsJsonObject(), "goods_id"), "商品不存在");
            int n = e.getAsJsonObject().get("goods_number").getAsInt();
            JsonObject line = pick(g, "name");
            line.addProperty("goods_id", str(g, "id"));
            line.addProperty("goods_number", String.valueOf(n));
            line.addProperty("formated_shop_price", yuan(str(g, "shop_price")));
            line.addProperty("subtotal", yuan(money(new BigDecimal(str(g, "shop_price")).multiply(BigDecimal.valueOf(n)))));
            line.add("img", photo("goods" + str(g, "id")));
            goods.add(line);
        }
        j.add("goods_list", goods);
        return j;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject a = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("succeed", 1);
        a.add("status", status);
        if (data != null) a.add("data", data);
        return a;
    }

    private static JsonObject refusal(Refused r) {
        JsonObject status = new JsonObject();
        status.addProperty("succeed", 0);
        status.addProperty("error_code", r.code);
        status.addProperty("error_desc", r.getMessage());
        JsonObject a = new JsonObject();
        a.add("status", status);
        return a;
    }

    /** One page of the list (pagination {page, count}, default 1 and 10) with paginated {total, count, more}. */
    private static JsonObject page(List<JsonObject> all, JsonObject req, java.util.function.Function<JsonObject, JsonObject> shape) {
        JsonObject p = req.has("pagination") && req.get("pagination").isJsonObject() ? req.getAsJsonObject("pagination") : new JsonObject();
        int page = Math.max(1, (int) orDefault(number(str(p, "page")), 1));
        int count = Math.max(1, (int) orDefault(number(str(p, "count")), 10));
        int from = Math.min(all.size(), (page - 1) * count), to = Math.min(all.size(), from + count);
        JsonObject a = ok(array(all.subList(from, to), shape));
        JsonObject paginated = new JsonObject();
        paginated.addProperty("total", all.size());
        paginated.addProperty("count", to - from);
        paginated.addProperty("more", to < all.size() ? 1 : 0);
        a.add("paginated", paginated);
        return a;
    }

    private static JsonArray array(List<JsonObject> l, java.util.function.Function<JsonObject, JsonObject> shape) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(shape.apply(o));
        return a;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) if (o.has(k)) j.add(k, o.get(k).deepCopy());
        return j;
    }

    /** The value as text: "" when absent or null. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double orDefault(double d, double fallback) {
        return Double.isNaN(d) ? fallback : d;
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String yuan(String price) {
        return price.isEmpty() ? "" : "￥" + price;
    }
}
