/*
 * Stands in for the app's backend (Constants.HTTP_BASE, ".../rest/2.0"), which can't be had here: a small HTTP server
 * with in-memory state that answers the paths NetworkHelper names the way the app's reply handlers read them.
 * It speaks plain HTTP/1.1 on a ServerSocket (one request per connection) because the JDK's HttpServer sends header
 * names as "Set-cookie", and LoginResponseHandler looks for "Set-Cookie" exactly.
 * Run alone: java -cp <gson jar>:<classes> server.FlowerServer [port]. SMS codes are logged, not sent; stored images
 * are served at /files/<name>. Money is kept in fen; 100 points are worth 1 yuan.
 * Operator side (GET or POST, plain params, the same JSON envelope):
 *   /admin/shop/approve?phone_number=P                   the shop is approved (may publish and bid)
 *   /admin/order/audit?order_id=N&result=approve|reject  an order in audit goes to competing or invalid
 *   /admin/sms?phone_number=P[&type=T]                   ret_value.code: the last code sent to P (for type T:
 *                                                        register, login_password, pay_password, withdraw)
 * Recharges: /trade/init or /trade/tenpay/init (total_fee_yuan) make a pending trade; /trade/callback with
 * out_trade_no, trade_status=TRADE_SUCCESS|TRADE_FINISHED and optional total_fee credits it once (no cookie).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static server.Req.A;
import static server.Req.O;
import static server.Req.S;

public final class FlowerServer {
    /**
     * Pattern for every timestamp the server writes and parses. Z prints offsets such as +0800
     * with no colon, which is why time() turns a space back into '+' before parsing.
     */
    static final DateTimeFormatter DF = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * Every "now" value and every parsed time is expressed at UTC+8.
     */
    static final ZoneOffset CN = ZoneOffset.ofHours(8);
    /**
     * Fraction of the winning bid kept back when an order is done. It is also sent to the app as
     * deal_fee_percent, as 0.1 and not as 10.
     */
    static final double FEE = 0.1;
    /**
     * MIN_ACCOUNT and MIN_WITHDRAW are in yuan, so withdraw() multiplies them by 100 before
     * comparing with fen balances. FIELDS is the count that account() reports as expected,
     * matching the 11 entries of its filled array. DONE_POINTS goes to the winner when an order is
     * delivered.
     */
    static final int MIN_ACCOUNT = 100, MIN_WITHDRAW = 10, FIELDS = 11, DONE_POINTS = 10;
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Ends a request with an error envelope: code becomes error_code, the message becomes both
     * error_msg and error_hint, and ret, when not null, becomes ret_value, as with the recharge
     * number that deal() returns.
     */
    static final class Fail extends RuntimeException {
        final int code;
        final Object ret;

        Fail(int code, String hint, Object ret) {
            super(hint);
            this.code = code;
            this.ret = ret;
        }
    }

    /**
     * One registered shop. bal is in fen and score in points. An empty payPwd means no pay
     * password is set. views holds the three shop photo URLs. area holds [district, etc] pairs
     * inside the shop's own province and city. history() shows trades and scores newest first.
     */
    static final class Acct {
        int id, score, delivered;
        long bal;
        boolean approved;
        String phone, pwd, payPwd = "", name, gender = "male", wechat = "", qq = "", cphone, shop, prov, city, dist, etc;
        String licence = "", alipayId = "", alipayName = "", bankId = "", bankName = "", bankOwner = "", cid = "";
        String[] views = {"", "", ""};
        List<String[]> area = new ArrayList<>();
        List<Map<String, Object>> trades = new ArrayList<>(), scores = new ArrayList<>();
    }

    /**
     * One order. ref, deal and cash are in fen; deal is the winning bid, paid as cash plus pts
     * points. bids maps a bidder's account id to its bid in the order the bids were placed. status
     * goes from auditing to competing or invalid, then to deal, delivering and done, or to
     * canceled.
     */
    static final class Ord {
        int id, pts;
        long ref, deal, cash;
        Acct creator, winner;
        boolean confirmed;
        String label, status = "auditing", open, created, modified, code = "";
        JsonObject product, delivery, receiver;
        Map<Integer, Long> bids = new LinkedHashMap<>();
        List<String> made = new ArrayList<>(), sign = new ArrayList<>();
    }

    /**
     * A pending recharge, kept in pays under its out_trade_no. paid stops callback() from
     * crediting it twice.
     */
    static final class Pay {
        Acct a;
        long amt;
        boolean paid;
    }

    private final ServerSocket ss;
    private final ExecutorService pool;
    private final SecureRandom rnd = new SecureRandom();
    /**
     * phones finds accounts by login phone. sessions finds them by the token that login() puts in
     * the cookie.
     */
    private final Map<String, Acct> phones = new HashMap<>(), sessions = new HashMap<>();
    private final Map<Integer, Acct> ids = new HashMap<>();
    /**
     * Verification codes, stored both under "phone/type" and under the bare phone. A used code is
     * removed only under its typed key.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * A TreeMap keeps ids in publish order; the listings walk it backwards to show the newest
     * first.
     */
    private final TreeMap<Integer, Ord> orders = new TreeMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Pay> pays = new HashMap<>();
    /**
     * seq is one counter shared by account ids, order ids, recharge numbers, display ids and file
     * names, so ids of one kind are not consecutive. requests numbers the envelopes.
     */
    private int seq, requests;

    private FlowerServer(int port) throws IOException {
        // Binds to loopback only, with a backlog of 50. Port 0 takes any free port, and port()
        // then reports the one chosen.
        ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        // Daemon threads let the JVM exit without a call to stop(). The first task is the accept
        // loop, and each accepted socket gets a task of its own.
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "flower-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket c = ss.accept();
                    pool.execute(() -> serve(c));
                } catch (IOException e) {
                    // Once stop() closes the socket, accept throws; that case is expected and is
                    // not printed.
                    if (!ss.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    public static FlowerServer start(int port) throws IOException {
        return new FlowerServer(port);
    }

    public int port() {
        return ss.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/rest/2.0";
    }

    /**
     * Closing the socket ends the accept loop. shutdownNow interrupts connection tasks that are
     * still running.
     */
    public void stop() {
        try {
            ss.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        // Uses the port in the first argument, or 8080. The main thread then joins itself, so it
        // waits forever while the daemon threads serve requests.
        System.out.println("FlowerServer at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        Thread.currentThread().join();
    }

    /**
     * Handles one connection: the request line, the headers, then the body; it builds a Req and
     * writes a single response with Connection: close. The try-with-resources closes the socket
     * afterwards. An IOException, including the 30-second read timeout, is only logged.
     */
    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> h = new HashMap<>();
            // Headers end at the first empty line. Names are lower-cased, and repeated headers
            // such as Cookie are joined with "; ".
            for (String l; !(l = readLine(in)).isEmpty(); ) {
                int i = l.indexOf(':');
                if (i > 0) h.merge(l.substring(0, i).trim().toLowerCase(), l.substring(i + 1).trim(), (x, y) -> x + "; " + y);
            }
            // A request line with no target gets no response; the socket is simply closed.
            if (line.length < 2) return;
            // A client that sends Expect: 100-continue waits for this interim reply before it
            // sends the body.
            if ("100-continue".equalsIgnoreCase(h.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(Req.U));
            // A chunked body is unchunked. Otherwise Content-Length bytes are read, none when the
            // header is absent; readNBytes returns fewer if the peer closes early.
            byte[] body = h.getOrDefault("transfer-encoding", "").contains("chunked") ? chunked(in)
                    : in.readNBytes(num(h.getOrDefault("content-length", "0")));
            // The host is always the loopback address with the real port, whatever Host the client
            // sent, so the file URLs that store() builds point back at this server.
            Req r = new Req(line[1], h, body, "127.0.0.1:" + port());
            String type = "application/json; charset=utf-8", status = "200 OK", extra = "";
            byte[] b;
            // Stored images are served as raw bytes. Reading takes the same lock that envelope()
            // holds while handlers write to files. An unknown name gets a 404 with an empty body.
            if (r.path.startsWith("/files/")) {
                synchronized (this) {
                    b = files.get(r.path.substring(7));
                }
                type = "image/jpeg";
                if (b == null) {
                    b = new byte[0];
                    status = "404 Not Found";
                }
            } else {
                // Every other path answers HTTP 200 with the JSON envelope, errors included; only
                // error_code tells them apart. Set-Cookie is added only when login() has set it.
                b = G.toJson(envelope(r)).getBytes(Req.U);
                if (r.setCookie != null) extra = "Set-Cookie: " + r.setCookie + "\r\n";
            }
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + b.length
                    + "\r\nConnection: close\r\n" + extra + "\r\n").getBytes(Req.U));
            out.write(b);
            out.flush();
        } catch (IOException e) {
            System.err.println("[server] " + e);
        }
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Each size line is hex, and any ";" extensions are cut off. The readLine in the loop
        // update consumes the CRLF after each chunk's data. A size of 0 ends the loop, and trailer
        // lines are then skipped up to the empty line. Example: "5\r\nhello\r\n0\r\n\r\n" gives
        // "hello".
        for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(n));
        while (!readLine(in).isEmpty()) ;
        return b.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Reads bytes up to LF and drops every CR, decoding with Req.U. End of stream also ends
        // the line, so a closed connection yields "".
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toString(Req.U);
    }

    /**
     * Synchronized on the server, so every handler and all the shared maps serve one request at a
     * time. The keys keep their order: request_id, error_code, error_msg, error_hint on errors
     * only, then ret_value. A null result becomes an empty object, and any other runtime error
     * becomes code 5000 carrying the exception text.
     */
    private synchronized Map<String, Object> envelope(Req r) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("request_id", "" + ++requests);
        try {
            Object ret = route(r);
            env.put("error_code", 0);
            env.put("error_msg", "ok");
            env.put("ret_value", ret == null ? Map.of() : ret);
        } catch (Fail f) {
            env.put("error_code", f.code);
            env.put("error_msg", f.getMessage());
            env.put("error_hint", f.getMessage());
            env.put("ret_value", f.ret == null ? Map.of() : f.ret);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("error_code", 5000);
            env.put("error_msg", String.valueOf(e));
            env.put("error_hint", "服务器错误");
            env.put("ret_value", Map.of());
        }
        return env;
    }

    /**
     * Paths under /admin/ go to admin() with that prefix cut off; every other path must start with
     * /rest/2.0/. The first switch lists the calls that need no session. All remaining paths
     * resolve the session first, so an unknown path sent without a login answers 6006 and not 404.
     */
    private Object route(Req r) {
        String p = r.path;
        if (p.startsWith("/admin/")) return admin(p.substring(6), r);
        if (!p.startsWith("/rest/2.0/")) throw new Fail(404, "无此接口", null);
        // substring(9) keeps the leading slash: "/rest/2.0/account/login" becomes
        // "/account/login".
        switch (p = p.substring(9)) {
            case "/vcode/apply": return vcode(r);
            case "/account/register": return register(r);
            case "/account/login": return login(r);
            case "/account/reset": return reset(r);
            case "/trade/callback": return callback(r);
            default:
        }
        Acct a = session(r);
        switch (p) {
            case "/account/query": return account(a);
            case "/account/update": return update(a, r);
            // Removes only this token; other sessions of the same account stay valid.
            case "/account/logout": sessions.remove(r.token); return null;
            case "/account/checkin": a.cid = r.s("token"); return null;
            case "/order/publish": return publish(a, r);
            case "/order/query4sent": return sent(a, r);
            case "/order/query4received": return received(a, r);
            case "/order/compete": return compete(a, r);
            case "/order/quit": return quit(a, r);
            case "/order/cancel": return cancel(a, r);
            case "/order/deal": return deal(a, r);
            case "/order/confirm":
                // Confirms every order won by this account whose id is in id_list. Here an empty
                // list matches nothing, whereas in the listings an empty list means all.
                for (Ord o : orders.values()) if (o.winner == a && want(r).contains(o.id)) o.confirmed = true;
                return null;
            case "/order/execute": return execute(a, r);
            case "/finance/summarize": return summary(a);
            case "/finance/withdraw": return withdraw(a, r);
            case "/trade/history": return history(a.trades, r, "created_time", "trade_list");
            case "/score/history": return history(a.scores, r, "score_action_time", "score_list");
            // Opens a pending recharge and returns its number; the balance does not change until
            // /trade/callback credits it.
            case "/trade/init": return m("out_trade_no", recharge(a, amount(r)), "balance_yuan", yuan(a.bal));
            case "/trade/tenpay/init":
                // Opens the same kind of pending trade, with fields shaped for a WeChat PayReq.
                // prepayid is "wx" followed by the trade number, and the nonce and sign are random
                // hex not derived from the order.
                String no = recharge(a, amount(r));
                return m("out_trade_no", no, "prepayid", "wx" + no, "noncestr", hex(16), "timestamp",
                        "" + System.currentTimeMillis() / 1000, "sign", hex(32), "packageValue", "Sign=WXPay");
            default: throw new Fail(404, "无此接口", null);
        }
    }

    // ---- accounts

    private Acct session(Req r) {
        // The token comes from Req. A missing or unknown token answers 6006.
        Acct a = r.token == null ? null : sessions.get(r.token);
        if (a == null) throw new Fail(6006, "登录已失效，请重新登录", null);
        return a;
    }

    private Object vcode(Req r) {
        String type = r.s("type"), phone = r.s("phone_number");
        // register needs a new 11-digit phone and login_password a registered one. pay_password
        // and withdraw ignore the phone parameter and use the logged-in account's phone, so they
        // need a session. A new code replaces the earlier one of the same type.
        switch (type) {
            case "register":
                if (!phone.matches("\\d{11}")) throw bad("请输入正确的手机号");
                if (phones.containsKey(phone)) throw new Fail(3004, "该手机号已注册", null);
                break;
            case "login_password":
                if (!phones.containsKey(phone)) throw new Fail(3003, "该手机号未注册", null);
                break;
            case "pay_password":
            case "withdraw":
                phone = session(r).phone;
                break;
            default: throw bad("验证码类型不正确");
        }
        // Six digits with leading zeros, so 42 becomes "000042".
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone + "/" + type, c);
        // Also stored under the bare phone, so /admin/sms without a type returns the latest code
        // of any type.
        codes.put(phone, c);
        System.out.println("[sms] " + phone + " " + type + " " + c);
        return null;
    }

    /**
     * Checks c against the code stored for this phone and type and returns its key. Callers remove
     * the code only once their own checks have passed. An empty c never matches, and a wrong code
     * leaves the stored one usable.
     */
    private String code(String phone, String type, String c) {
        String k = phone + "/" + type;
        if (c.isEmpty() || !c.equals(codes.get(k))) throw new Fail(3010, "验证码不正确", null);
        return k;
    }

    private static void password(String pw) {
        // Checks length only: 6 to 20 characters inclusive.
        if (pw.length() < 6 || pw.length() > 20) throw bad("密码长度应为6-20位");
    }

    private Object register(Req r) {
        // Checks run in this order: phone format, phone not yet registered, password length,
        // required contact, shop and address fields, then the code. The code is used up only when
        // everything before it passes. The new account starts unapproved with a zero balance and
        // score, and its login phone is also its contact phone.
        JsonObject j = r.json, c = O(j, "contact"), s = O(j, "shop"), ad = O(s, "address");
        String phone = S(j, "phone_number");
        if (!phone.matches("\\d{11}")) throw bad("请输入正确的手机号");
        if (phones.containsKey(phone)) throw new Fail(3004, "该手机号已注册", null);
        password(S(j, "password"));
        if (S(c, "name").isEmpty() || S(s, "name").isEmpty() || S(ad, "province").isEmpty() || S(ad, "city").isEmpty())
            throw bad("请填写联系人、店铺名称和地址");
        codes.remove(code(phone, "register", S(j, "verification_code")));
        Acct a = new Acct();
        a.id = ++seq;
        a.phone = a.cphone = phone;
        a.pwd = S(j, "password");
        a.name = S(c, "name");
        a.shop = S(s, "name");
        a.prov = S(ad, "province");
        a.city = S(ad, "city");
        a.dist = S(ad, "district");
        a.etc = S(ad, "etc");
        phones.put(phone, a);
        ids.put(a.id, a);
        return null;
    }

    private Object login(Req r) {
        // Each login makes a new 32-character hex token and keeps older ones valid; the reply is
        // the same as /account/query.
        Acct a = phones.get(r.s("phone_number"));
        if (a == null || !a.pwd.equals(r.s("password"))) throw new Fail(3002, "手机号或密码错误", null);
        String t = hex(32);
        sessions.put(t, a);
        // Path=/ makes the client send the cookie back on every path.
        r.setCookie = "hua1000pass=" + t + "; Path=/";
        return account(a);
    }

    private Object reset(Req r) {
        // With both a code and a phone this is a forgotten login password, and no session is
        // needed. Otherwise a session is required: a code resets the login password, or the pay
        // password when type=pay_password; without a code, the old password must match first.
        String np = r.s("updated_password"), vc = r.s("verification_code"), phone = r.s("phone_number");
        password(np);
        if (!vc.isEmpty() && !phone.isEmpty()) {
            Acct a = phones.get(phone);
            if (a == null) throw new Fail(3003, "该手机号未注册", null);
            codes.remove(code(phone, "login_password", vc));
            a.pwd = np;
            return null;
        }
        Acct a = session(r);
        boolean pay = "pay_password".equals(r.s("type"));
        if (!vc.isEmpty()) codes.remove(code(a.phone, pay ? "pay_password" : "login_password", vc));
        else if (!r.s("password").equals(pay ? a.payPwd : a.pwd)) throw new Fail(3002, "原密码不正确", null);
        if (pay) a.payPwd = np;
        else a.pwd = np;
        return null;
    }

    private Object update(Acct a, Req r) {
        JsonArray list = A(r.json, "key_value_list");
        if (list.size() == 0) throw bad("没有要修改的内容");
        for (JsonElement e : list) {
            JsonObject kv = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String k = S(kv, "key"), v = S(kv, "value");
            if (v.startsWith("param://")) {
                byte[] f = r.files.get(v.substring(8));
                if (f == null) throw bad("图片上传失败");
                v = store(f, r);
            }
            switch (k) {
                case "shop_name": a.shop = v; break;
                case "shop_address_province": a.prov = v; break;
                case "shop_address_city": a.city = v; break;
                case "shop_address_district": a.dist = v; break;
                case "shop_address_etc": a.etc = v; break;
                case "shop_contact_name": a.name = v; break;
                case "alipay_account_owner_name": a.alipayName = v; break;
                case "alipay_account_id": a.alipayId = v; break;
                case "bank_account_service_provider": a.bankName = v; break;
                case "bank_account_owner_name": a.bankOwner = v; break;
                case "bank_account_id": a.bankId = v; break;
                case "shop_licence_url": a.licence = v; break;
                case "shop_view_url": a.views[0] = v; break;
                case "shop_view_url2": a.views[1] = v; break;
                case "shop_view_url3": a.views[2] = v; break;
                // Here value is an array of objects. Only district and etc are kept, since
                // province and city come from the shop address. Non-object entries are skipped,
                // and the old list is replaced as a whole.
                case "shop_delivery_area":
                    a.area = new ArrayList<>();
                    for (JsonElement d : A(kv, "value"))
                        if (d.isJsonObject()) a.area.add(new String[]{S(d.getAsJsonObject(), "district"), S(d.getAsJsonObject(), "etc")});
                    break;
                default: throw bad("不能修改的字段: " + k);
            }
        }
        return null;
    }

    private Map<String, Object> account(Acct a) {
        // filled_field_count is the number of non-empty entries here, reported against FIELDS. The
        // delivery area counts once if any district is set, and the photos count once only when
        // all three are set. A new account has its shop name, province and contact name, so it
        // reports 3 of 11.
        String[] filled = {a.shop, a.prov, a.name, a.area.isEmpty() ? "" : "1", a.views[0].isEmpty() || a.views[1].isEmpty()
                || a.views[2].isEmpty() ? "" : "1", a.licence, a.alipayId, a.alipayName, a.bankName, a.bankId, a.bankOwner};
        int n = 0;
        for (String f : filled) if (!f.isEmpty()) n++;
        return m("latest_version", "v3.3", "account_info", m("phone_number", a.phone, "balance_yuan", yuan(a.bal),
                "score", a.score, "is_approved", a.approved, "is_pay_password_set", !a.payPwd.isEmpty(),
                "expected_field_count", FIELDS, "filled_field_count", n,
                "contact", m("name", a.name, "gender", a.gender, "wechat", a.wechat, "qq", a.qq, "phone", a.cphone),
                "shop", m("id", a.id, "name", a.shop, "credit_level", "" + level(a), "assure", 0,
                        "delivered_order_count", a.delivered, "licence_url", a.licence, "view_url", a.views[0],
                        "view_url2", a.views[1], "view_url3", a.views[2],
                        "address", m("province", a.prov, "city", a.city, "district", a.dist, "etc", a.etc),
                        "delivery_area", areas(a)),
                "bank_account", m("id", a.bankId, "owner_name", a.bankOwner, "service_provider", a.bankName),
                "alipay_account", m("id", a.alipayId, "owner_name", a.alipayName)));
    }

    private static int level(Acct a) {
        // One plus one level per 10 delivered orders, capped at 5: 0 to 9 orders give 1, 25 give
        // 3, and 40 or more give 5.
        return Math.min(5, 1 + a.delivered / 10);
    }

    private static List<Object> areas(Acct a) {
        List<Object> l = new ArrayList<>();
        // Each district is reported with the shop's current province and city.
        for (String[] d : a.area) l.add(m("province", a.prov, "city", a.city, "district", d[0], "etc", d[1]));
        return l;
    }

    // ---- orders

    private Object publish(Acct a, Req r) {
        // Only approved shops may publish. id 0, which is also what an empty or non-numeric id
        // reads as, creates an order. Any other id edits the caller's own order, and only while it
        // is auditing or invalid. Every edit sends the order back to auditing for the operator.
        if (!a.approved) throw new Fail(6001, "您的店铺尚未通过审核", null);
        JsonObject j = r.json, pr = O(j, "product"), d = O(j, "delivery"), t = O(d, "time"), ad = O(d, "address"),
                rc = O(j, "receiver");
        int id = num(S(j, "id"));
        Ord o = id == 0 ? new Ord() : orders.get(id);
        if (o == null || id != 0 && o.creator != a) throw new Fail(5020, "订单不存在", null);
        if (!o.status.equals("auditing") && !o.status.equals("invalid")) throw new Fail(5021, "该订单已不能修改", null);
        // cents() gives -1 for text that is not a number, and the price check below rejects it.
        // from and to are moved to +0800, and a bad time fails before the completeness check runs.
        long price = cents(S(j, "ref_price_yuan"));
        String from = time(S(t, "from")), to = time(S(t, "to")), img = S(pr, "image_url");
        if (price <= 0 || S(ad, "province").isEmpty() || S(ad, "city").isEmpty() || S(rc, "name").isEmpty()
                || S(rc, "phone_number").isEmpty()) throw bad("订单信息不完整");
        if (img.startsWith("param://")) {
            byte[] f = r.files.get(img.substring(8));
            if (f == null) throw bad("图片上传失败");
            img = store(f, r);
        }
        // Product, delivery and receiver are rebuilt from known keys, so other keys the app sends
        // are dropped. The address is the exception: it starts as a copy of what was sent.
        JsonObject P = new JsonObject(), D = new JsonObject(), T = new JsonObject(), AD = ad.deepCopy(), R = new JsonObject();
        P.add("major_flower", A(pr, "major_flower"));
        P.add("minor_flower", A(pr, "minor_flower"));
        for (String k : new String[]{"pack", "specification", "message", "signature", "etc"}) P.addProperty(k, S(pr, k));
        P.addProperty("image_url", img);
        for (String k : new String[]{"province", "city", "district", "etc"}) AD.addProperty(k, S(ad, k));
        T.addProperty("from", from);
        T.addProperty("to", to);
        D.add("address", AD);
        D.add("time", T);
        D.addProperty("requirement", S(d, "requirement"));
        R.addProperty("name", S(rc, "name"));
        R.addProperty("gender", S(rc, "gender").isEmpty() ? "male" : S(rc, "gender"));
        R.addProperty("phone_number", S(rc, "phone_number"));
        if (id == 0) {
            o.id = ++seq;
            o.creator = a;
            o.created = now();
            // The label is the +0800 date as yyMMdd followed by the id in at least four digits, so
            // order 7 ends in "0007" and ids above 9999 make it longer.
            o.label = ZonedDateTime.now(CN).format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", o.id);
            orders.put(o.id, o);
        }
        o.product = P;
        o.delivery = D;
        o.receiver = R;
        o.ref = price;
        // Any value other than "1" is stored as "0".
        o.open = "1".equals(S(j, "is_open")) ? "1" : "0";
        o.status = "auditing";
        o.modified = now();
        return m("order", view(o, a));
    }

    private Object sent(Acct a, Req r) {
        // Lists the caller's own orders, newest first, limited to id_list when that is given.
        // filter "finished" keeps done and canceled orders, an empty filter keeps every order, and
        // any other value keeps only the unfinished ones.
        Set<Integer> w = want(r);
        String f = r.s("filter");
        List<Object> l = new ArrayList<>();
        for (Ord o : orders.descendingMap().values()) {
            boolean fin = o.status.equals("done") || o.status.equals("canceled");
            if (o.creator == a && (w.isEmpty() || w.contains(o.id)) && (f.equals("finished") ? fin : f.isEmpty() || !fin))
                l.add(view(o, a));
        }
        return page(l, r, "order_list");
    }

    private Object received(Acct a, Req r) {
        Set<Integer> w = want(r);
        List<Object> l = new ArrayList<>();
        for (Ord o : orders.descendingMap().values()) {
            // open means a competing order of another shop that the caller bid on or that lies in
            // its delivery area. busy means an order it won that is in deal or delivering. lost
            // means an order it bid on that went to another shop. "finished" shows orders won and
            // done, orders bid on and canceled, and lost orders; "caught" shows every order won;
            // "arguing" shows open orders; any other value shows open plus busy.
            boolean won = o.winner == a, bid = o.bids.containsKey(a.id), lost = bid && o.winner != null && !won,
                    open = o.status.equals("competing") && o.creator != a && (bid || serves(a, o)),
                    busy = won && (o.status.equals("deal") || o.status.equals("delivering"));
            boolean ok;
            switch (r.s("filter")) {
                case "finished": ok = won && o.status.equals("done") || bid && o.status.equals("canceled") || lost; break;
                case "caught": ok = won; break;
                case "arguing": ok = open; break;
                default: ok = open || busy;
            }
            if (ok && (w.isEmpty() || w.contains(o.id))) l.add(view(o, a));
        }
        return page(l, r, "order_list");
    }

    /**
     * Province and city must equal the shop's own. Then the district must be one of the shop's
     * delivery districts; a shop with no districts set serves every district of its city.
     */
    private static boolean serves(Acct a, Ord o) {
        JsonObject ad = O(o.delivery, "address");
        if (!S(ad, "city").equals(a.city) || !S(ad, "province").equals(a.prov)) return false;
        for (String[] d : a.area) if (d[0].equals(S(ad, "district"))) return true;
        return a.area.isEmpty();
    }

    private Object compete(Acct a, Req r) {
        // A shop may bid once per competing order, never on its own order, and at least 1000 fen
        // (10 yuan). A bid that is not a number reads as -1 and fails that check. A bid can't be
        // changed, only withdrawn with quit and placed again.
        if (!a.approved) throw new Fail(6001, "您的店铺尚未通过审核", null);
        Ord o = orders.get(num(r.s("order_id")));
        if (o == null || !o.status.equals("competing") || o.creator == a) throw new Fail(5010, "该订单已不能接单", null);
        if (o.bids.containsKey(a.id)) throw new Fail(5012, "您已接过此单", null);
        long bid = cents(r.s("bid_price_yuan"));
        if (bid < 1000) throw new Fail(5013, "接单价格不能低于10元", null);
        o.bids.put(a.id, bid);
        return null;
    }

    private Object quit(Acct a, Req r) {
        // Withdraws the caller's bid while the order is still competing; both failures answer
        // 5014.
        Ord o = orders.get(num(r.s("order_id")));
        if (o == null || !o.bids.containsKey(a.id)) throw new Fail(5014, "您没有接此单", null);
        if (!o.status.equals("competing")) throw new Fail(5014, "订单已成交，不能取消接单", null);
        o.bids.remove(a.id);
        return null;
    }

    private Ord own(Acct a, Req r) {
        // Returns the order named by order_id if the caller created it; otherwise answers 5020,
        // the same as for an id that does not exist.
        Ord o = orders.get(num(r.s("order_id")));
        if (o == null || o.creator != a) throw new Fail(5020, "订单不存在", null);
        return o;
    }

    private Object cancel(Acct a, Req r) {
        // The creator can cancel before a deal. Bids stay stored, so bidders then see the order
        // under "finished".
        Ord o = own(a, r);
        if (!Set.of("auditing", "invalid", "competing").contains(o.status)) throw new Fail(5030, "该订单已不能撤单", null);
        o.status = "canceled";
        o.modified = now();
        return null;
    }

    private Object deal(Acct a, Req r) {
        // The creator picks a bidder by account id and pays that shop's bid as cash in fen plus
        // points, one point per fen, within 1 fen either way. A 120.00 yuan bid can be paid as
        // 100.00 yuan and 2000 points. The points may not exceed the creator's score.
        Ord o = own(a, r);
        if (!o.status.equals("competing")) throw new Fail(5040, "该订单已不能成交", null);
        Acct w = ids.get(num(r.s("winner_id")));
        Long bid = w == null ? null : o.bids.get(w.id);
        if (bid == null) throw new Fail(5042, "该花店已取消接单，请重新选择", null);
        long cash = cents(r.s("deal_price_yuan"));
        int pts = num(r.s("deal_score"));
        if (cash < 0 || pts < 0 || pts > a.score || Math.abs(cash + pts - bid) > 1) throw new Fail(5040, "支付金额不正确", null);
        // Nothing is paid. A recharge for the shortfall is opened instead, so cash of 15000 fen
        // against a balance of 5000 opens a 10000 fen recharge, and its number comes back with
        // error 5050.
        if (cash > a.bal)
            throw new Fail(5050, "余额不足，请充值", m("out_trade_no", recharge(a, cash - a.bal), "balance_yuan", yuan(a.bal)));
        // The cash leaves the creator now; the winner is credited only on delivery, in execute().
        a.bal -= cash;
        if (cash > 0) trade(a, -cash, "支付订单" + o.label, null);
        if (pts > 0) points(a, -pts, "抵扣订单" + o.label);
        o.winner = w;
        o.deal = bid;
        o.cash = cash;
        o.pts = pts;
        o.status = "deal";
        o.modified = now();
        return m("order", view(o, a));
    }

    private Object execute(Acct a, Req r) {
        // Two steps for the winner. "made", from deal, needs at least one photo and moves the
        // order to delivering. "delivered", from deal or delivering, moves it to done, so the made
        // step can be skipped. Photos come from the upload parts image0 to image2, in that order.
        Ord o = orders.get(num(r.s("order_id")));
        if (o == null || o.winner != a) throw new Fail(5043, "您不是该订单的接单方", null);
        String u = r.s("update");
        boolean made = u.equals("made");
        if (!made && !u.equals("delivered")) throw bad("操作不正确");
        if (!o.status.equals("deal") && (made || !o.status.equals("delivering")))
            throw new Fail(5044, "订单当前状态不能进行此操作", null);
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < 3; i++) if (r.files.containsKey("image" + i)) imgs.add(store(r.files.get("image" + i), r));
        if (made) {
            if (imgs.isEmpty()) throw bad("请上传成品照片");
            o.made = imgs;
            o.status = "delivering";
        } else {
            o.sign = imgs;
            o.code = r.s("order_code");
            o.status = "done";
            // The winner gets the full bid less the fee, whatever split of cash and points the
            // creator paid, plus one delivered order and DONE_POINTS.
            a.bal += net(o);
            a.delivered++;
            trade(a, net(o), "订单收入" + o.label, null);
            points(a, DONE_POINTS, "完成订单" + o.label);
        }
        o.modified = now();
        return m("order", view(o, a));
    }

    private static long net(Ord o) {
        // The fee is rounded half up to whole fen: a bid of 999 fen keeps back 100 and leaves 899,
        // and 12345 fen leaves 11110.
        return o.deal - Math.round(o.deal * FEE);
    }

    private Map<String, Object> view(Ord o, Acct v) {
        // Builds the order as viewer v sees it. The receiver is shown only to the creator and the
        // winner. The creator's shop name and phone are shown to those two, or to anyone when the
        // order is open. The bid list is shown only to the creator. is_open reads "1" for the
        // winner. my_bid_price_yuan is 0 without a bid, and deal_price_yuan and winner are null
        // until a deal is made.
        boolean mine = o.creator == v, won = o.winner != null && o.winner == v, shown = mine || won || o.open.equals("1");
        Long bid = o.bids.get(v.id);
        Acct c = o.creator;
        List<Object> comps = new ArrayList<>();
        if (mine) o.bids.forEach((id, b) -> comps.add(competitor(ids.get(id), b)));
        return m("id", o.id, "label", o.label, "status", o.status, "is_open", won ? "1" : o.open,
                "product", o.product, "delivery", o.delivery,
                "receiver", mine || won ? o.receiver : m("name", "", "gender", "", "phone_number", ""),
                "creator", m("shop_name", shown ? c.shop : "", "phone_number", shown ? c.phone : "",
                        "shop_credit_level", level(c), "shop_status", c.approved ? "approved" : "unapproved", "assure", "0"),
                "ref_price_yuan", yuan(o.ref), "ref_distance_km", 0.0, "deal_fee_percent", FEE,
                "my_bid_price_yuan", bid == null ? 0 : yuan(bid), "deal_price_yuan", o.winner == null ? null : yuan(o.deal),
                "competitor_count", "" + o.bids.size(), "order_code", o.code, "created_time", o.created,
                "modified_time", o.modified, "is_lost", bid != null && o.winner != null && !won,
                "made_up_images", o.made, "sign_images", o.sign, "competitor_list", mine ? comps : null,
                "winner", o.winner == null ? null : competitor(o.winner, o.deal));
    }

    private static Map<String, Object> competitor(Acct a, long bid) {
        return m("id", a.id, "bid_price_yuan", yuan(bid), "shop_name", a.shop, "ref_distance_km", 0.0,
                "phone_number", a.phone, "shop_credit_level", level(a), "shop_delivered_order_count", a.delivered,
                "assure", "0", "shop_status", a.approved ? "approved" : "unapproved", "shop_delivery_area", areas(a));
    }

    // ---- finance

    private Object summary(Acct a) {
        // As winner, done orders count as received and orders in deal or delivering as receivable,
        // both net of the fee. As creator, each done order adds its full bid to paid, including
        // the part paid in points.
        long receivable = 0, received = 0, paid = 0;
        int done = 0, paidDone = 0;
        for (Ord o : orders.values()) {
            if (o.winner == a && o.status.equals("done")) {
                received += net(o);
                done++;
            } else if (o.winner == a && (o.status.equals("deal") || o.status.equals("delivering"))) receivable += net(o);
            if (o.creator == a && o.status.equals("done")) {
                paid += o.deal;
                paidDone++;
            }
        }
        return m("finance_info", m("balance_yuan", yuan(a.bal), "score", a.score, "min_account_yuan_for_withdraw", MIN_ACCOUNT,
                "min_withdraw_yuan", MIN_WITHDRAW, "assure_yuan", 0.0,
                "incoming", m("delivered_order_count", done, "receivable_yuan", yuan(receivable), "received_yuan", yuan(received)),
                "expance", m("paid_yuan_for_delivered_order", yuan(paid), "paid_delivered_order_count", paidDone)));
    }

    private Object withdraw(Acct a, Req r) {
        // Checks run in this order: the withdraw code, an amount above 0, a balance of at least
        // 100 yuan, an amount of at least 10 yuan, an amount within the balance, then a target
        // equal to the saved Alipay or bank id. The code is removed only when every check passes.
        // With a 150 yuan balance, 5 yuan fails with 5065 and 200 yuan fails with 5063.
        String k = code(a.phone, "withdraw", r.s("verification_code")), pv = r.s("finance_service_provider"),
                acc = r.s("finance_service_account");
        long amt = cents(r.s("draw_amount_yuan"));
        if (amt <= 0) throw new Fail(5062, "提现金额不正确", null);
        if (a.bal < MIN_ACCOUNT * 100L) throw new Fail(5064, "余额低于最低提现余额" + MIN_ACCOUNT + "元", null);
        if (amt < MIN_WITHDRAW * 100L) throw new Fail(5065, "每笔最低提现" + MIN_WITHDRAW + "元", null);
        if (amt > a.bal) throw new Fail(5063, "提现金额不得大于账户余额", null);
        if (!(pv.equals("alipay") && !a.alipayId.isEmpty() && acc.equals(a.alipayId)
                || pv.equals("bank") && !a.bankId.isEmpty() && acc.equals(a.bankId)))
            throw new Fail(5061, "收款账号不正确", null);
        codes.remove(k);
        a.bal -= amt;
        trade(a, -amt, "提现", null);
        // Reports a deposit time two days from now at +0800; nothing else is scheduled.
        return m("time_of_deposit", ZonedDateTime.now(CN).plusDays(2).format(DF));
    }

    private long amount(Req r) {
        // Uses total_fee_yuan, or total_fee when that is empty. A non-number or a negative amount
        // becomes 0, which opens a zero-fen trade that callback() credits only when it is given a
        // positive total_fee.
        String s = r.s("total_fee_yuan");
        return Math.max(0, cents(s.isEmpty() ? r.s("total_fee") : s));
    }

    private String recharge(Acct a, long amt) {
        Pay t = new Pay();
        t.a = a;
        t.amt = amt;
        // The trade number is the +0800 time to the second followed by the shared counter, so two
        // trades opened in the same second still get different numbers.
        String no = ZonedDateTime.now(CN).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
        pays.put(no, t);
        return no;
    }

    private Object callback(Req r) {
        // Needs no session. For a known trade that is already paid, or a status other than the two
        // accepted ones, it answers success and changes nothing. total_fee, when sent, replaces
        // the amount that was asked for. Only after these checks is the trade marked paid and the
        // balance credited.
        String no = r.s("out_trade_no"), st = r.s("trade_status");
        Pay t = pays.get(no);
        if (t == null) throw bad("交易不存在");
        if (t.paid || !st.equals("TRADE_SUCCESS") && !st.equals("TRADE_FINISHED")) return null;
        long amt = r.s("total_fee").isEmpty() ? t.amt : cents(r.s("total_fee"));
        if (amt <= 0) throw bad("充值金额不正确");
        t.paid = true;
        t.a.bal += amt;
        trade(t.a, amt, "充值", no);
        return null;
    }

    private void trade(Acct a, long delta, String comment, String no) {
        // Adds a balance row. Without an outside number, the display id is 100000 plus the next
        // counter value, such as 100042.
        a.trades.add(m("balance_delta", yuan(delta), "trade_id_display", no == null ? "" + (100000 + ++seq) : no,
                "created_time", now(), "comment", comment));
    }

    private void points(Acct a, int delta, String action) {
        a.score += delta;
        // A positive delta is shown with its '+', as "+10"; a negative one keeps its '-'.
        a.scores.add(m("score_delta", (delta > 0 ? "+" : "") + delta, "score_action", action, "score_action_time", now()));
    }

    private Object history(List<Map<String, Object>> rows, Req r, String at, String key) {
        // Rows come newest first. time_before, moved to +0800, keeps the rows at or before it.
        // Comparing the strings works because now() writes every row in one fixed-width format at
        // one offset.
        String before = r.s("time_before").isEmpty() ? null : time(r.s("time_before"));
        List<Object> l = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--)
            if (before == null || ((String) rows.get(i).get(at)).compareTo(before) <= 0) l.add(rows.get(i));
        return page(l, r, key);
    }

    // ---- operator

    private Object admin(String p, Req r) {
        // Operator calls need no session and sit outside /rest/2.0.
        String phone = r.s("phone_number");
        switch (p) {
            case "/shop/approve":
                Acct a = phones.get(phone);
                if (a == null) throw new Fail(3003, "该手机号未注册", null);
                a.approved = true;
                return account(a);
            case "/order/audit":
                Ord o = orders.get(num(r.s("order_id")));
                if (o == null || !o.status.equals("auditing")) throw new Fail(5020, "订单不在审核中", null);
                String res = r.s("result");
                if (!res.equals("approve") && !res.equals("reject")) throw bad("result: approve or reject");
                // An approved order opens for bids. A rejected one becomes invalid, and its
                // creator can edit it, which sends it back to auditing.
                o.status = res.equals("approve") ? "competing" : "invalid";
                o.modified = now();
                return m("order", view(o, o.creator));
            case "/sms":
                // With a type, this returns the code for that type. Without one, it returns the
                // last code of any type sent to the phone, which stays here even after it has been
                // used.
                String c = codes.get(r.s("type").isEmpty() ? phone : phone + "/" + r.s("type"));
                if (c == null) throw bad("没有发给该手机号的验证码");
                return m("code", c);
            default: throw new Fail(404, "无此接口", null);
        }
    }

    // ---- helpers

    private String store(byte[] f, Req r) {
        // Names each file after the shared counter. The URL uses r.host, which serve() always sets
        // to the loopback address and port.
        String name = (++seq) + ".jpg";
        files.put(name, f);
        return "http://" + r.host + "/files/" + name;
    }

    private static Set<Integer> want(Req r) {
        Set<Integer> s = new HashSet<>();
        // Splits id_list on commas and whitespace. Entries that are not numbers become 0 through
        // num(), and 0 matches no order because ids start at 1.
        for (String id : r.s("id_list").trim().split("[\\s,]+")) if (!id.isEmpty()) s.add(num(id));
        return s;
    }

    private static Map<String, Object> page(List<Object> l, Req r, String key) {
        // start_index is clamped to the range 0 to size. A missing item_count means all the
        // remaining rows, and a negative one gives an empty page. total_count is always the full
        // list size. With 25 rows, start 20 and count 10 give rows 20 to 24.
        int s = Math.min(l.size(), Math.max(0, num(r.s("start_index")))),
                n = r.s("item_count").isEmpty() ? l.size() : Math.max(0, num(r.s("item_count")));
        return m("total_count", l.size(), key, new ArrayList<>(l.subList(s, Math.min(l.size(), s + n))));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Pairs alternate key and value, and every key must be a String; an odd count throws,
        // since the last key has no value. The LinkedHashMap keeps the JSON keys in the order
        // given.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Fail bad(String hint) {
        // A generic input error, code 3001, carrying the given hint.
        return new Fail(3001, hint, null);
    }

    static int num(String s) {
        try {
            // Parses as a double and truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2.
            // Values out of range clamp to the int limits, and text that does not parse gives 0.
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Yuan text to fen; -1 when it is not a number. */
    static long cents(String s) {
        try {
            // Rounds half up to whole fen: "12.345" gives 1235 and "10" gives 1000. A value too
            // large for a long also gives -1.
            return new BigDecimal(s.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    static double yuan(long fen) {
        // Converts fen to yuan as a double, so 12345 gives 123.45.
        return fen / 100.0;
    }

    static String now() {
        // Gives the current time at +0800 in DF's pattern, the single format that history() relies
        // on when it compares rows as strings.
        return ZonedDateTime.now(CN).format(DF);
    }

    /** Any yyyy-MM-dd'T'HH:mm:ssZ time, rewritten with the +0800 offset (the app's list rewrites only that one). */
    static String time(String s) {
        try {
            // Turns a space back into '+' first, for an offset whose '+' arrived as a space. The
            // instant is kept and only the offset changes, so 10:00:00+0000 becomes 18:00:00+0800.
            return OffsetDateTime.parse(s.trim().replace(' ', '+'), DF).atZoneSameInstant(CN).format(DF);
        } catch (DateTimeParseException e) {
            throw bad("时间格式不正确");
        }
    }

    private String hex(int n) {
        // Builds n random hex digits, drawing one nextInt(16) for each.
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16)));
        return b.toString();
    }
}
