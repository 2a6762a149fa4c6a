/*
 * Starts a ShopServer on port 0 before each test and stops it after, so each test talks to a
 * server of its own with alice already signed in. Every request goes through send, which POSTs a
 * form to /?url=<path>. post turns the tests' relaxed JSON into the json form field. Answers are
 * read through status.succeed, status.error_desc and data.
 */
package com.jalreto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The shop server stand-in's rules that the app's jobs rest on. */
public class ShopServerTest {
    private ShopServer server;
    private String alice;

    @Before
    public void setUp() throws IOException {
        // send reads the port the server actually bound back through getPort.
        server = ShopServer.start(0);
        // alice holds the session object as JSON text, ready to splice into later request bodies.
        alice = signIn("alice", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusesWrongPasswordUnknownUserMissingSessionAndSmallBalance() throws IOException {
        assertEquals("密码错误", error(post("/user/signin", "{name:'alice',password:'x'}")));
        assertEquals("用户不存在", error(post("/user/signin", "{name:'nobody',password:'x'}")));
        // A forged sid and a missing session both give the same 请登录 error.
        assertEquals("请登录", error(post("/user/info", "{session:{uid:'1',sid:'forged'}}")));
        assertEquals("请登录", error(post("/user/info", "{}")));
        assertEquals("密码错误", error(tran(alice, "bob", "10", "bad")));
        // 1000.01 is one cent more than alice's 1000.00 balance.
        assertEquals("余额不足", error(tran(alice, "bob", "1000.01", "123456")));
        assertEquals("1000.00", info(alice).get("u_zonge").getAsString()); // nothing moved
    }

    @Test
    public void transferMovesMoneyAndLogsBothSides() throws IOException {
        // 30 moves from alice's 1000.00, leaving 970.00; bob then reads 530.00, so he started at
        // 500.00.
        assertEquals(1, succeed(tran(alice, "bob", "30", "123456")));
        String bob = signIn("bob", "654321");
        assertEquals("970.00", info(alice).get("u_zonge").getAsString());
        assertEquals("530.00", info(bob).get("user_money").getAsString());
        // Each side's newest type-0 record carries the signed amount.
        assertEquals("-30.00", firstRecord(alice, 0).get("user_money").getAsString());
        assertEquals("+30.00", firstRecord(bob, 0).get("user_money").getAsString());
    }

    @Test
    public void searchPagesByCategoryAndKeyword() throws IOException {
        // Category 1 holds 11 goods: at 6 per page, page 1 is full with more=1 and page 2 has the
        // other 5 with more=0; id_desc puts goods 16 first.
        String form = "filter[category_id]=1&filter[sort_by]=id_desc&pagination[count]=6&pagination[page]=";
        JsonObject page1 = send("/search", form + "1"), page2 = send("/search", form + "2");
        assertEquals(6, page1.getAsJsonArray("data").size());
        assertEquals(1, page1.getAsJsonObject("paginated").get("more").getAsInt());
        assertEquals(5, page2.getAsJsonArray("data").size());
        assertEquals(0, page2.getAsJsonObject("paginated").get("more").getAsInt());
        assertEquals("16", page1.getAsJsonArray("data").get(0).getAsJsonObject().get("goods_id").getAsString());

        // The keyword matches only goods 10, and category 3 has no goods at all.
        JsonArray tea = post("/search", "{filter:{keywords:'茶'},pagination:{page:1,count:10}}").getAsJsonArray("data");
        assertEquals(1, tea.size());
        assertEquals("10", tea.get(0).getAsJsonObject().get("goods_id").getAsString());
        assertEquals(0, send("/search", "filter[category_id]=3").getAsJsonArray("data").size());
    }

    @Test
    public void reviewMarksPurchaseAndChangesRating() throws IOException {
        // log_id 11 marks a purchase still open to review; after the review it reads 0 like the
        // other one.
        assertEquals("[11, 0]", ids(storeDetail(), "log_id"));
        assertEquals("3", storeDetail().get(0).getAsJsonObject().get("pingfen").getAsString());

        String review = "{session:" + alice + ",store_id:'1',log_id:'11',xing:'5.0',comments:'很好'}";
        assertEquals(1, succeed(post("/user/store_comment", review)));
        assertEquals("[0, 0]", ids(storeDetail(), "log_id"));
        JsonObject shop = storeDetail().get(0).getAsJsonObject();
        // 4 and 2 fit one earlier review of 3 averaged with this 5.0: (3 + 5) / 2 = 4.
        assertEquals("4", shop.get("pingfen").getAsString());
        assertEquals("2", shop.get("num").getAsString());
        assertEquals("您已评论过", error(post("/user/store_comment", review)));
    }

    @Test
    public void nearSortsStoresByDistance() throws IOException {
        // The point is store 3's own place (distance 0); store 1 lies about 12321 m away, checked
        // to within 50.
        JsonArray near = post("/user/near", "{store_x:'116.30',store_y:'39.98'}").getAsJsonArray("data");
        assertEquals("[3, 1, 2]", ids(near, "id"));
        assertEquals(0, near.get(0).getAsJsonObject().get("juli").getAsInt());
        assertEquals(12321, near.get(1).getAsJsonObject().get("juli").getAsInt(), 50); // metres
        // Empty coordinates leave the stores in id order.
        assertEquals("[1, 2, 3]", ids(post("/user/near", "{store_x:'',store_y:''}").getAsJsonArray("data"), "id"));
    }

    @Test
    public void orderPaymentNeedsPartsThatAddUpToTheOrder() throws IOException {
        // surplus plus pay_yongjin must equal the order: 200+50 is refused and 200+100 accepted,
        // taking u_zonge to 800.00 and u_yongjin to 100.00.
        String pay = "{session:" + alice + ",order_id:101,surplus:'200',pay_yongjin:";
        assertEquals("付款金额有误", error(post("/order/pay", pay + "'50'}")));
        assertEquals(1, succeed(post("/order/pay", pay + "'100'}")));
        JsonObject user = info(alice);
        assertEquals("800.00", user.get("u_zonge").getAsString());
        assertEquals("100.00", user.get("u_yongjin").getAsString());
        assertEquals("2", user.getAsJsonObject("order_num").get("await_ship").getAsString());
        // The order is now paid, so paying it again is refused.
        assertEquals("订单状态有误", error(post("/order/pay", pay + "'100'}")));
    }

    @Test
    public void updatePackageAnswersARangeWith206() throws IOException {
        String url = post("/update", "{}").getAsJsonObject("data").get("url").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // bytes=5-14 is inclusive, ten bytes, which is why copyOfRange runs from 5 up to 15.
        c.setRequestProperty("Range", "bytes=5-14");
        // The package sits next to the server's data file, whose path the shop.data property can
        // change.
        byte[] file = Files.readAllBytes(Paths.get(System.getProperty("shop.data", "stubs/server/shop.json")).resolveSibling("shareholder-2.apk"));
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 5-14/" + file.length, c.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(file, 5, 15), c.getInputStream().readAllBytes());
    }

    private JsonObject send(String path, String form) throws IOException {
        // Every endpoint is the same address, with the path passed in the url query parameter.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/?url=" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an HTTP error status, so only answered
        // requests reach the parse.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject post(String path, String json) throws IOException {
        // Gson's lenient parse accepts the single-quoted, unquoted-key JSON the tests write and
        // re-serializes it as standard JSON before URL-encoding.
        return send(path, "json=" + URLEncoder.encode(JsonParser.parseString(json).toString(), "UTF-8"));
    }

    private String signIn(String name, String password) throws IOException {
        return post("/user/signin", "{name:'" + name + "',password:'" + password + "'}")
                .getAsJsonObject("data").getAsJsonObject("session").toString();
    }

    private JsonObject tran(String session, String to, String money, String password) throws IOException {
        // money is spliced in unquoted, so it travels as a JSON number.
        return post("/user/tran", "{session:" + session + ",user_name:'" + to + "',money:" + money + ",password:'" + password + "',type:'0'}");
    }

    private JsonObject info(String session) throws IOException {
        return post("/user/info", "{session:" + session + "}").getAsJsonObject("data");
    }

    private JsonObject firstRecord(String session, int type) throws IOException {
        return post("/user/record", "{session:" + session + ",type:'" + type + "'}").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private JsonArray storeDetail() throws IOException {
        return post("/user/nearshop", "{session:" + alice + ",store_id:'1',juli:'100'}").getAsJsonArray("data");
    }

    /**
     * Produces text like [11, 0] in entry order, to compare against literal strings.
     */
    private static String ids(JsonArray entries, String key) {
        List<String> l = new ArrayList<>();
        entries.forEach(e -> l.add(e.getAsJsonObject().get(key).getAsString()));
        return l.toString();
    }

    private static int succeed(JsonObject answer) {
        return answer.getAsJsonObject("status").get("succeed").getAsInt();
    }

    /**
     * Fails the test unless the answer was a refusal.
     */
    private static String error(JsonObject answer) {
        assertEquals(0, succeed(answer));
        return answer.getAsJsonObject("status").get("error_desc").getAsString();
    }
}
