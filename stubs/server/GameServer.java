// Stand-in for the game's servers (config, levels, gift codes, home content, time, A/B groups, purchase
// checks, stats, logs and ad offers), which cannot be had here: a small HTTP server on loopback. It
// answers each path the app calls from the JSON data files in stubs/server/data, scrambled with
// ByteScrambler where the client unscrambles, checks what it must (a gift code, a level, a purchase
// token), and records and prints each request with what the app posted, unscrambled.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.codec.ByteScrambler;

public final class GameServer {
    private static final File DATA = new File("stubs/server/data");
    private final HttpServer http;
    /** Every request, as "METHOD path?query body", the body unscrambled. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** What a test serves in place of a data file, by the file's name. */
    public final Map<String, String> served = new ConcurrentHashMap<>();

    private GameServer(HttpServer http) {
        this.http = http;
    }

    public static GameServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        GameServer server = new GameServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String posted = unscramble(path, body);
        String line = exchange.getRequestMethod() + " " + path
                + (query.isEmpty() ? "" : "?" + exchange.getRequestURI().getRawQuery())
                + (posted.isEmpty() ? "" : " " + posted);
        requests.add(line);
        System.out.println("[server] " + line);
        try {
            answer(exchange, path, query);
        } catch (Exception e) {
            reply(exchange, 500, e.toString());
        }
    }

    private void answer(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        if (path.endsWith("/cfg/mdtpz")) {
            scrambled(exchange, data("ads.json"));
        } else if (path.endsWith("/config/gips")) {
            scrambled(exchange, data("game-config.json"));
        } else if (path.endsWith("/lev/levcont")) {
            JSONObject level = new JSONObject(data("levels.json")).optJSONObject(String.valueOf(query.get("lev")));
            if (level == null) {
                reply(exchange, 404, "");
            } else {
                scrambled(exchange, new JSONObject().put("data", level).toString());
            }
        } else if (path.endsWith("/cdkey/verify")) {
            JSONObject reward = new JSONObject(data("giftcodes.json")).optJSONObject(String.valueOf(query.get("cdkey")));
            scrambled(exchange, (reward == null
                    ? new JSONObject().put("result", 0).put("msg", "invalid code")
                    : new JSONObject().put("result", 1).put("data", reward)).toString());
        } else if (path.endsWith("/cont/ulct")) {
            scrambled(exchange, data("home.json"));
        } else if (path.endsWith("/config/tssca")) {
            scrambled(exchange, new JSONObject().put("ts", System.currentTimeMillis() / 1000).toString());
        } else if (path.endsWith("/config/query")) {
            scrambled(exchange, data("abtest.json"));
        } else if (path.endsWith("/iap/verify")) {
            scrambled(exchange, purchaseState(query).toString());
        } else if (path.endsWith("/cfg/ggclpz")) {
            scrambled(exchange, data("strategy.json"));
        } else if (path.endsWith("/api/offers")) {
            scrambled(exchange, data("offers.json"));
        } else {
            // stats, logs, attribution checks and install tracking are recorded and acknowledged
            reply(exchange, 200, new JSONObject().put("result", 1).put("data", new JSONObject()).toString());
        }
    }

    /** A known purchase token is consumable (state 0) or paid (state 1); any other is not. */
    private JSONObject purchaseState(Map<String, String> query) throws Exception {
        String token = String.valueOf(query.get("token"));
        if (token.startsWith("{")) {
            token = new JSONObject(token).optString("purchaseToken");
        }
        JSONArray known = new JSONObject(data("purchases.json")).getJSONArray("tokens");
        boolean valid = false;
        for (int i = 0; i < known.length(); i++) {
            valid |= known.getString(i).equals(token);
        }
        JSONObject data = "2".equals(query.get("type"))
                ? new JSONObject().put("paymentState", valid ? 1 : 3)
                : new JSONObject().put("consumptionState", valid ? 0 : 1);
        return new JSONObject().put("data", data);
    }

    private static String unscramble(String path, String body) {
        if (body.isEmpty()) {
            return body;
        }
        if (path.contains("/log/") || path.endsWith("/api/offers")) {
            return ByteScrambler.scramble(body, -15);
        }
        Map<String, String> form = params(body);
        if (form.containsKey("agf")) {
            form.put("agf", ByteScrambler.scramble(new String(Base64.getDecoder().decode(form.get("agf")),
                    StandardCharsets.UTF_8), -7));
            return form.toString();
        }
        return body;
    }

    private String data(String name) throws IOException {
        String text = served.get(name);
        return text != null ? text : new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void scrambled(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, ByteScrambler.scramble(json, 15));
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
