/*
 * Stand-in for the game platform's server, written for this project from what
 * com.lanlevio.platfrom.api.APIManager sends and what the SDK's models read. It computes each answer
 * from the request; its optional behaviour comes from system properties, empty by default:
 *   platform.games       comma list of known game ids (empty: every non-empty id is known)
 *   platform.notice      init notice content (title "公告", isclose 1)
 *   platform.gameurl     init game URL          platform.ext  init ext
 *   platform.reg_limit   login: registration limit with this tip
 *   platform.pay_limit   order: pay limit with this tip
 *   platform.pay_change  order: pay change to this H5 URL
 *   platform.discount    order: FIXED_DISCOUNT to this price (cents)
 *   platform.pay_delay   login: seconds between two orders
 * Start: mvn -q compile exec:java -Dexec.mainClass=platformserver.PlatformServer [-Dplatform.x=...]
 */
package platformserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PlatformServer implements HttpHandler {
    /** The port that YZX_BASE_URL in assets/yzx_config.properties names. */
    public static final int PORT = 18780;
    private static HttpServer server;
    private final Gson gson = new Gson();
    private final Set<String> players = ConcurrentHashMap.newKeySet();
    private final AtomicLong orders = new AtomicLong();

    public static void main(String[] args) {
        start();
        System.out.println("platform server stand-in on http://localhost:" + PORT + "/");
    }

    /** Starts the server in this JVM; a server already on the port is taken as this one. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", new PlatformServer());
        server.start();
    }

    /** Stops the server this JVM started; tests use it to reach the SDK's no-server path. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> in = form(exchange.getRequestBody());
        Object data = answer(path, in, base);
        String body;
        int status = 200;
        if (data == null) {
            status = 404;
            body = "no such call: " + path;
        } else if (data instanceof String) {
            body = (String) data;
        } else {
            Map<String, Object> out = new LinkedHashMap<>();
            boolean refused = data instanceof Refusal;
            out.put("code", refused ? ((Refusal) data).code : 200);
            out.put("requestId", UUID.randomUUID().toString());
            out.put(refused ? "msg" : "data", refused ? ((Refusal) data).msg : data);
            body = gson.toJson(out);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", data instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The data of a code-200 answer, a Refusal, a page (String), or null for an unknown path. */
    private Object answer(String path, Map<String, String> in, String base) {
        Map<String, Object> data = new LinkedHashMap<>();
        String games = setting("games");
        boolean knownGame = !in.get("gameid").isEmpty() && !in.get("channelid").isEmpty()
                && (games.isEmpty() || Arrays.asList(games.split(",")).contains(in.get("gameid")));
        switch (path) {
            case "init":
                if (!knownGame) {
                    return new Refusal(403, "unknown game " + in.get("gameid") + " or channel " + in.get("channelid"));
                }
                if (!setting("notice").isEmpty()) {
                    Map<String, Object> notice = new LinkedHashMap<>();
                    notice.put("title", "公告");
                    notice.put("content", setting("notice"));
                    notice.put("isclose", 1);
                    data.put("notice", notice);
                }
                data.put("gameurl", setting("gameurl"));
                data.put("ext", setting("ext"));
                return data;
            case "qualification":
                if (!knownGame) {
                    return new Refusal(403, "unknown game " + in.get("gameid"));
                }
                data.put("privary_url", base + "privacy");
                data.put("service_url", base + "service");
                Map<String, Object> qualification = new LinkedHashMap<>();
                qualification.put("copyright_owner", "game " + in.get("gameid"));
                qualification.put("publish_unit", "channel " + in.get("channelid"));
                data.put("qualification", qualification);
                return data;
            case "privacy":
            case "service":
                return "<html><body><h1>" + path + "</h1></body></html>";
            case "login":
                if (in.get("openid").isEmpty()) {
                    return new Refusal(401, "empty user id");
                }
                if (!setting("reg_limit").isEmpty()) {
                    data.put("reg_limit", 1);
                    data.put("tip_msg", setting("reg_limit"));
                    return data;
                }
                String openid = "yzx" + md5(in.get("gameid") + ":" + in.get("openid")).substring(0, 16);
                String ts = in.get("time");
                data.put("openid", openid);
                data.put("channelid", in.get("channelid"));
                data.put("logoutUrl", base + "logout?openid=" + openid);
                data.put("sign", md5(openid + ts + in.get("gameid")));
                data.put("ts", ts);
                data.put("register", players.add(openid));
                data.put("pay_delay", setting("pay_delay").isEmpty() ? 0 : Integer.parseInt(setting("pay_delay")));
                return data;
            case "channel_token":
                data.put("data", in.get("cuid").isEmpty() || in.get("ctoken").isEmpty() ? "0" : "1");
                return data;
            case "submit":
                if (in.get("openid").isEmpty() || in.get("type").isEmpty()) {
                    return new Refusal(400, "openid and type are needed");
                }
                data.put("type", in.get("type"));
                return data;
            case "pay_order":
                if (in.get("openid").isEmpty()) {
                    return new Refusal(400, "openid is needed");
                }
                if (!setting("pay_limit").isEmpty()) {
                    data.put("pay_limit", 1);
                    data.put("tip_msg", setting("pay_limit"));
                    return data;
                }
                if (!setting("pay_change").isEmpty()) {
                    data.put("pay_change", 1);
                    data.put("url", setting("pay_change"));
                    return data;
                }
                String orderid = in.get("gameid") + System.currentTimeMillis() + orders.incrementAndGet();
                data.put("orderid", orderid);
                data.put("notifyurl", base + "notify");
                data.put("sign", md5(orderid + in.get("paybill") + in.get("openid")));
                data.put("time", in.get("time"));
                data.put("data", in.get("extstr"));
                data.put("transid", "T" + orderid);
                data.put("tradecode", in.get("cptradecode"));
                if (!setting("discount").isEmpty()) {
                    Map<String, Object> discount = new LinkedHashMap<>();
                    discount.put("type", "FIXED_DISCOUNT");
                    discount.put("price", Integer.parseInt(setting("discount")));
                    data.put("discount", discount);
                }
                return data;
            case "check_load_home":
                data.put("load", in.get("openid").isEmpty() || in.get("roleid").isEmpty() ? 0 : 1);
                return data;
            case "collect":
            case "deliver_notify":
            case "user_play_check":
            case "heart_beat":
                data.putAll(in);
                return data;
            default:
                return null;
        }
    }

    private static String setting(String name) {
        return System.getProperty("platform." + name, "");
    }

    /** The form fields; a field that was not sent reads as "". */
    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> fields = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String value = super.get(key);
                return value == null ? "" : value;
            }
        };
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Refusal {
        final int code;
        final String msg;

        Refusal(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
