package com.minetra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had: the Pomelo server (PomeloServer) with the routes the app
 * sends, answering from its small data file (data.json) and from what each player did; and an HTTP server for
 * the files the app fetches (RES_IP). Everything lives in memory for one run.
 */
public class Backend {
    public static final int PORT = 1060;

    public final PomeloServer server = new PomeloServer(PORT);
    public final JSONObject data;
    private final HttpServer http;
    private final Map<String, JSONObject> players = new ConcurrentHashMap<>();
    private final Map<String, String> signs = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /** Handles one HTTP GET of the files the app fetches. */
    public interface Files {
        byte[] get(String path, Map<String, String> query) throws Exception;
    }

    public Backend(int httpPort) throws Exception {
        data = load("data.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        AccountRoutes.register(this);
    }

    /** A data file beside this class. */
    public static JSONObject load(String name) throws IOException, JSONException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    public Backend start() throws Exception {
        server.startAndWait();
        http.start();
        return this;
    }

    public void stop() throws InterruptedException {
        server.stop(1000);
        http.stop(0);
    }

    public void route(String name, PomeloServer.Route route) {
        server.route(name, route);
    }

    /** Serves the files under a path prefix. */
    public void files(String prefix, Files files) {
        http.createContext(prefix, exchange -> serve(exchange, files));
    }

    private static void serve(HttpExchange exchange, Files files) throws IOException {
        Map<String, String> query = new ConcurrentHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        byte[] body;
        try {
            body = files.get(exchange.getRequestURI().getPath(), query);
        } catch (Exception e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The player of a session that logged in, or null. */
    public JSONObject player(PomeloServer.Session session) {
        return session.playerId == null ? null : players.get(session.playerId);
    }

    /** The player with this phone number, made on its first login; a new sign is issued for it. */
    public String signUp(String phone) throws JSONException {
        JSONObject player = null;
        for (JSONObject p : players.values()) {
            if (phone.equals(p.getString("phone"))) {
                player = p;
            }
        }
        if (player == null) {
            player = new JSONObject(data.getJSONObject("newPlayer").toString())
                    .put("uid", String.valueOf(10000 + players.size())).put("phone", phone);
            players.put(player.getString("uid"), player);
        }
        String sign = UUID.randomUUID().toString();
        signs.put(sign, player.getString("uid"));
        return sign;
    }

    public JSONObject playerOf(String sign) {
        return players.get(signs.get(sign));
    }

    /** The code sent by the last lobby.codeHandler.send to this phone (the SMS the stand-in does not send). */
    public String smsCode(String phone) {
        return codes.get(phone);
    }

    static JSONObject code(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** connector.enterHandler.enter and lobby.codeHandler.send. */
    static class AccountRoutes {
        static void register(Backend b) {
            b.route("lobby.codeHandler.send", (session, body) -> {
                String phone = body.optString("phone");
                if (!phone.matches("1\\d{10}")) {
                    return code(254);
                }
                String sms = String.format("%06d", new java.util.Random().nextInt(1000000));
                b.codes.put(phone, sms);
                System.out.println("[server] SMS code for " + phone + ": " + sms);
                return code(0);
            });
            b.route("connector.enterHandler.enter", (session, body) -> {
                String sign;
                switch (body.optInt("loginType")) {
                    case 1:
                        String phone = body.optString("phone");
                        if (!body.optString("code").equals(b.codes.remove(phone))) {
                            return code(255);
                        }
                        sign = b.signUp(phone);
                        break;
                    case 5:
                        sign = body.optString("sign");
                        break;
                    default:
                        return code(256);
                }
                String uid = b.signs.get(sign);
                if (uid == null) {
                    return code(251);
                }
                session.playerId = uid;
                return code(0).put("sign", sign).put("playerInfo", b.players.get(uid));
            });
        }
    }
}
