// Stand-in for the SDK's servers (every host under *.example): a small in-memory HTTP server on 127.0.0.1
// that answers the product's forms from the request and its own state (accounts, ages, orders, ad ids, joins)
// and keeps every request. start() points the JVM at it by settings alone: http.proxyHost/http.proxyPort
// for http: addresses, and a URLStreamHandlerFactory that opens https: addresses as http: ones.
package sdkserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each exchange is parsed into one field map (query first, then a form body whose keys replace
 * same-named ones), recorded, then answered: the address-echo path returns the connection's remote
 * address as text, answer() matches the path by suffix and builds most replies as JSON with a
 * status flag and info, and its null becomes a 404 failure. Handlers run on a cached pool, so
 * answer(), setReply() and setAge() lock the server while the request list has its own lock and
 * requests() returns a copy. Uids count up from 100001; the four test-set paths give a matching
 * setReply body or a 无数据 failure.
 */
public class SdkServer {

    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> fields;

        Request(String host, String path, Map<String, String> fields) {
            this.host = host;
            this.path = path;
            this.fields = Collections.unmodifiableMap(fields);
        }

        @Override
        public String toString() {
            return host + path + " " + fields;
        }
    }

    private static class Account {
        String uid, token, account, password;
    }

    // 由测试设置的接口（setReply），否则 "无数据"
    private static final String[] SET_BY_TEST = {"/ApiGetVipSdkInfo.php", "/ApiGetManualVipContactImg.php",
            "/ApiNewGetSdkPictturePoster.php", "/data/api/ApiGetActivity.php"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, String> replies = new LinkedHashMap<>();
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Integer> ages = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, String> adIds = new HashMap<>();
    private final List<String> forumImages = new ArrayList<>();
    private final Set<String> joins = new HashSet<>();
    private int nextUid = 100001;

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                SdkServer.this.handle(ex);
            }
        });
        server.start();
    }

    public static SdkServer start() {
        try {
            SdkServer s = new SdkServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            try {
                URL.setURLStreamHandlerFactory(new HttpsAsHttp());
            } catch (Error alreadySet) {
                // 每个 JVM 只能设置一次（Robolectric 每个沙箱会再次加载本类）；处理器不持有服务器，沿用即可
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public List<Request> requests(String pathEnd) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.endsWith(pathEnd)) out.add(r);
        }
        return out;
    }

    public synchronized void setReply(String pathEnd, String body) {
        replies.put(pathEnd, body);
    }

    public synchronized void setAge(String uid, int age) {
        ages.put(uid, age);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = uri.getPath() == null ? "" : uri.getPath();
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), fields);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), fields);
            }
            synchronized (requests) {
                requests.add(new Request(host, path, fields));
            }
            if (path.endsWith("/ApiGetip.php")) {
                send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress());
                return;
            }
            String body = answer(path, fields);
            if (body == null) {
                send(ex, 404, "application/json", fail("未知接口"));
            } else {
                send(ex, 200, "application/json", body);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String answer(String p, Map<String, String> f) {
        if (p.endsWith("/collect.php")) {
            return f.containsKey("node") ? ok("ok") : fail("缺少node");
        } else if (p.endsWith("/ApiLoginUnion.php")) {
            String openid = val(f, "openid");
            if (openid.isEmpty()) return fail("缺少openid");
            Account a = byOpenId.get(openid);
            boolean isNew = a == null;
            if (isNew) {
                a = newAccount();
                byOpenId.put(openid, a);
            }
            a.token = newToken();
            return ok(obj("uid", a.uid, "token", a.token, "is_new", isNew ? 1 : 0));
        } else if (p.endsWith("/ApiUnionToSyAccount.php")) {
            Account a = byUid.get(val(f, "uid"));
            if (a == null) return fail("用户不存在");
            named(a);
            JsonObject info = accountInfo(a);
            info.addProperty("password", a.password);
            JsonObject o = obj("status", true, "flag", 1,
                    "url", "https://user.cn.sy.sdkhost.example/app/account/info.html?uid=" + a.uid);
            o.add("info", info);
            return o.toString();
        } else if (p.endsWith("/api2/ApiLogin.php")) {
            Account a = byName.get(val(f, "account"));
            if (a == null || !a.password.equals(val(f, "password"))) return fail("账号或密码错误");
            a.token = newToken();
            return ok(accountInfo(a));
        } else if (p.endsWith("/ApiCheckAdult.php")) {
            Integer age = ageOf(val(f, "idcard"));
            if (age == null || val(f, "name").isEmpty()) return fail("身份证号码有误");
            ages.put(val(f, "uid"), age);
            return ok(obj("age", age));
        } else if (p.endsWith("/ApiGetUserAge.php")) {
            Integer age = ages.get(val(f, "uid"));
            return ok(obj("age", age == null ? 0 : age));
        } else if (p.endsWith("/ApiGetAliOnceLoginToken.php")) {
            String pkg = val(f, "packageName");
            if (pkg.isEmpty()) return fail("缺少packageName");
            return ok(Base64.getEncoder().encodeToString(pkg.getBytes(StandardCharsets.UTF_8)));
        } else if (p.endsWith("/ApiOnceLogin.php")) {
            String phoneToken = val(f, "token");
            if (phoneToken.isEmpty()) return fail("缺少token");
            Account a = byPhone.get(phoneToken);
            if (a == null) {
                a = newAccount();
                named(a);
                byPhone.put(phoneToken, a);
            }
            a.token = newToken();
            return ok(accountInfo(a));
        } else if (p.endsWith("/androidLogInput.php")) {
            return ok(f.size());
        } else if (p.endsWith("/ApiUploadForumImg.php")) {
            String image = val(f, "image");
            if (image.isEmpty()) return fail("缺少image");
            forumImages.add(image);
            return ok(obj("url", "https://manage.cn.sy.sdkmirror.example/upload/forum/" + forumImages.size() + ".jpg"));
        } else if (p.endsWith("/ApiGetVivoAid.php") || p.endsWith("/ApiGetVivoAidV2.php")) {
            String channel = val(f, "channelInfo");
            if (channel.isEmpty()) return fail("缺少channelInfo");
            String adId = adIds.get(channel);
            if (adId == null) {
                adId = String.valueOf(7001 + adIds.size());
                adIds.put(channel, adId);
            }
            return ok(obj("adId", adId));
        } else if (p.endsWith("/ApiMobilePayUnionVivo.php")) {
            Account a = byUid.get(val(f, "uid"));
            if (a == null || !a.token.equals(val(f, "token"))) return fail("token失效");
            String order = "VO" + (100000 + orders.size() + 1);
            orders.put(order, new LinkedHashMap<>(f));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(f).entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            return ok(obj("order", order, "assessKey", md5(sb.toString()),
                    "receive_url", "https://pay.union.sdk.example/notify/" + order));
        } else if (p.endsWith("/androidAdopenplatformLogInput.php")) {
            return ok("ok");
        } else if (p.endsWith("/ApiJoinActivity.php")) {
            // 每个用户（uid）每个活动（id）只能加入一次
            if (!joins.add(val(f, "uid") + "/" + val(f, "id"))) return fail("已加入该活动");
            return ok("加入成功");
        }
        for (String end : SET_BY_TEST) {
            if (!p.endsWith(end)) continue;
            for (Map.Entry<String, String> e : replies.entrySet()) {
                if (p.endsWith(e.getKey())) return e.getValue();
            }
            return fail("无数据");
        }
        return null;
    }

    private Account newAccount() {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.token = newToken();
        byUid.put(a.uid, a);
        return a;
    }

    // 首次时为账号生成账号名与随机密码，可用于账号登录
    private void named(Account a) {
        if (a.account != null) return;
        a.account = "sy" + a.uid;
        a.password = UUID.randomUUID().toString().substring(0, 8);
        byName.put(a.account, a);
    }

    private static JsonObject accountInfo(Account a) {
        return obj("uid", a.uid, "token", a.token, "account", a.account);
    }

    // 键值交替给出的 JSON 对象
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else if (kv[i + 1] instanceof Boolean) o.addProperty((String) kv[i], (Boolean) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    // 18 位身份证号：17 位数字加数字或 X，第 6..13 位为出生日期；返回周岁，无效时 null
    private static Integer ageOf(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return null;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            LocalDate today = LocalDate.now();
            return birth.isAfter(today) ? null : Period.between(birth, today).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String val(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static String ok(Object info) {
        if (!(info instanceof JsonObject)) return obj("status", true, "info", info).toString();
        JsonObject o = obj("status", true);
        o.add("info", (JsonObject) info);
        return o.toString();
    }

    private static String fail(String info) {
        return obj("status", false, "info", info).toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // https: 地址按同一 http: 地址打开（走同一代理）；不持有服务器实例，当前端口由代理设置给出
    static final class HttpsAsHttp extends URLStreamHandler implements URLStreamHandlerFactory {
        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            return "https".equals(protocol) ? this : null;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return asHttp(u).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            return asHttp(u).openConnection(proxy);
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }

        private static URL asHttp(URL u) throws MalformedURLException {
            return new URL("http", u.getHost(), u.getPort(), u.getFile());
        }
    }
}
