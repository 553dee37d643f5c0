/*
 * Stand-in for the game's center server (a game's server, not rebuilt here): a small HTTP server on
 * 127.0.0.1 that answers foundation's posts to .../login, .../create-order and .../record from what
 * they carry, for the one sku it serves. Start it alone with the README's command, or from a test
 * with start(0, sku), and point the running app's config.url at url().
 */
package center;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class CenterServer {
    private final HttpServer server;
    private final String sku;
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final List<JSONObject> received = new ArrayList<JSONObject>();
    /** The announcement a login gets (the user's name, then the sku, fill its %s); null sends none. */
    public String announcement = "欢迎 %s 来到 %s";

    private CenterServer(int port, String sku) throws IOException {
        this.sku = sku;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CenterServer start(int port, String sku) throws IOException {
        return new CenterServer(port, sku);
    }

    /** The base url for config.url (foundation adds channel + "/" + api). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/center/";
    }

    /** What was posted to api so far, oldest first. */
    public synchronized List<JSONObject> received(String api) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject body : received) {
            if (api.equals(body.optString("api"))) {
                list.add(body);
            }
        }
        return list;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String api = path.substring(path.lastIndexOf('/') + 1);
        String answer;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            System.out.println("center: " + path + " " + body);
            synchronized (this) {
                received.add(new JSONObject(body.toString()).put("api", api));
            }
            switch (api) {
                case "login":
                    answer = login(body).toString();
                    break;
                case "create-order":
                    answer = createOrder(body).toString();
                    break;
                case "record":
                    answer = "{\"code\":" + (body.has("type") ? 1 : 0) + "}";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (JSONException e) {
            answer = "{\"code\":0,\"message\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject login(JSONObject body) throws JSONException {
        String uid = body.optString("uid");
        String userName = body.optString("userName");
        if (!sku.equals(body.optString("sku"))) {
            return refuse("message", "sku " + body.optString("sku") + " is not served here");
        }
        if (uid.isEmpty() || body.optString("token").isEmpty()) {
            return refuse("message", "uid and token are needed");
        }
        JSONArray servers = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            servers.put(new JSONObject().put("serverId", i).put("serverIndex", i)
                    .put("serverName", sku + "-" + i + "服").put("state", i == 2 ? "new" : "hot"));
        }
        JSONObject player = new JSONObject().put("uid", uid).put("token", UUID.randomUUID().toString())
                .put("account", body.optInt("distributionId") + "_" + userName);
        JSONObject data = new JSONObject().putOpt("anncInfo", announcement == null ? null : String.format(announcement, userName, sku))
                .put("serverInfo", servers).put("player", player);
        return new JSONObject().put("code", 1).put("data", data);
    }

    private JSONObject createOrder(JSONObject body) throws JSONException {
        String productName = URLDecoder.decode(body.optString("productName"), StandardCharsets.UTF_8);
        int money = body.optInt("money");
        if (productName.isEmpty() || money <= 0) {
            return refuse("msg", "product name and money > 0 are needed");
        }
        JSONObject data = new JSONObject().put("orderId", sku + System.currentTimeMillis() + "-" + nextOrder.getAndIncrement())
                .put("productName", productName).put("productPrice", money);
        return new JSONObject().put("code", 1).put("data", data);
    }

    private static JSONObject refuse(String key, String message) throws JSONException {
        return new JSONObject().put("code", 0).put(key, message);
    }

    /** java center.CenterServer [port [sku]]: serves until it is stopped. */
    public static void main(String[] args) throws IOException {
        CenterServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "JXZJ");
        System.out.println("center server for " + server.sku + " at " + server.url());
    }
}
