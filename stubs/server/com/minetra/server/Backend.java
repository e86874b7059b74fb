package com.minetra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend, which can't be had: the Pomelo server (PomeloServer) with the routes the app
 * sends, answering from its small data files (JSON beside this class) and from what each player did; and an
 * HTTP server for the files the app fetches (RES_IP). Everything lives in memory for one run. The routes are
 * kept by area in PlayerRoutes, CourseRoutes, PetRoutes, AchieveRoutes and LobbyRoutes; requests are handled
 * one at a time.
 */
public class Backend {
    public static final int PORT = 1060;

    public final PomeloServer server = new PomeloServer(PORT);
    /** What a new player starts with (data.json). */
    public final JSONObject data;
    private final HttpServer http;
    private final Map<String, JSONObject> players = new ConcurrentHashMap<>();
    private final Map<String, PlayerState> states = new ConcurrentHashMap<>();
    private final Map<String, String> signs = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, List<Files>> files = new ConcurrentHashMap<>();
    /** Routes or file paths starting with this wait for release(), as on a slow network; null for none. */
    private volatile String held;
    private final Object release = new Object();

    /** Handles one HTTP GET of the files the app fetches; null when it has no such file. */
    public interface Files {
        byte[] get(String path, Map<String, String> query) throws Exception;
    }

    /** A route that needs a logged-in player. */
    interface PlayerRoute {
        JSONObject handle(JSONObject player, PlayerState state, JSONObject body) throws JSONException;
    }

    public Backend(int httpPort) throws Exception {
        data = load("data.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        AccountRoutes.register(this);
        PlayerRoutes.register(this);
        CourseRoutes.register(this);
        PetRoutes.register(this);
        AchieveRoutes.register(this);
        LobbyRoutes.register(this);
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

    /** Holds the answers to routes or file paths starting with prefix until release(). */
    public void hold(String prefix) {
        held = prefix;
    }

    public void release() {
        synchronized (release) {
            held = null;
            release.notifyAll();
        }
    }

    private void awaitRelease(String name) {
        synchronized (release) {
            while (held != null && name.startsWith(held)) {
                try {
                    release.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public void route(String name, PomeloServer.Route route) {
        server.route(name, (session, body) -> {
            awaitRelease(name);
            synchronized (this) {
                // a copy, written out while no other request changes what it holds
                JSONObject answer = route.handle(session, body);
                return answer == null ? null : new JSONObject(answer.toString());
            }
        });
    }

    /** A route answering 251 when the session has no logged-in player. */
    void playerRoute(String name, PlayerRoute route) {
        route(name, (session, body) -> {
            JSONObject player = player(session);
            return player == null ? code(251) : route.handle(player, states.get(player.getString("uid")), body);
        });
    }

    /** Serves files under a path prefix; several handlers may share a prefix, the first with the file answers. */
    public void files(String prefix, Files handler) {
        files.computeIfAbsent(prefix, p -> {
            List<Files> list = new ArrayList<>();
            http.createContext(p, exchange -> serve(exchange, list));
            return list;
        }).add(handler);
    }

    private void serve(HttpExchange exchange, List<Files> handlers) throws IOException {
        Map<String, String> query = new ConcurrentHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        // the app joins some paths with a doubled slash (RESOURCE_IP + "/theme/...")
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = null;
        awaitRelease(path);
        synchronized (this) {
            for (Files handler : handlers) {
                try {
                    body = body != null ? body : handler.get(path, query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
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

    JSONObject player(String uid) {
        return players.get(uid);
    }

    Collection<JSONObject> players() {
        return players.values();
    }

    PlayerState state(String uid) {
        return states.get(uid);
    }

    /** The player with this phone number, made on its first login; a new sign is issued for it. */
    public synchronized String signUp(String phone) throws JSONException {
        JSONObject player = null;
        for (JSONObject p : players.values()) {
            if (phone.equals(p.getString("phone"))) {
                player = p;
            }
        }
        if (player == null) {
            String uid = String.valueOf(10000 + players.size());
            player = copy(data.getJSONObject("newPlayer")).put("uid", uid).put("phone", phone);
            states.put(uid, new PlayerState(data, uid));
            players.put(uid, player);
        }
        String sign = UUID.randomUUID().toString();
        signs.put(sign, player.getString("uid"));
        return sign;
    }

    public JSONObject playerOf(String sign) {
        return sign == null ? null : players.get(signs.get(sign));
    }

    /** The player's pet as the stand-in keeps it (a test ages it through powerLastUpdate). */
    public JSONObject petOf(String uid) {
        return states.get(uid).pet;
    }

    /** The code sent by the last lobby.codeHandler.send to this phone (the SMS the stand-in does not send). */
    public String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Stores a system notice for the player and pushes message.notify to its connections; the message id. */
    public synchronized int notify(String uid, String title) throws JSONException {
        return PlayerRoutes.message(this, uid, title, -1);
    }

    /** Answers the player's latest feedback (its messages show the thread) and pushes message.notify; the message id. */
    public synchronized int reply(String uid, String text) throws JSONException {
        return PlayerRoutes.reply(this, uid, text);
    }

    /** Marks a VIP order paid, as the billing service would report it; false for an unknown or paid order. */
    public synchronized boolean payOrder(String orderId) throws JSONException {
        return LobbyRoutes.pay(this, orderId);
    }

    void push(String uid, String route, JSONObject body) {
        for (PomeloServer.Session session : server.sessions()) {
            if (uid.equals(session.playerId)) {
                server.push(session, route, body);
            }
        }
    }

    /** Brings the player's counters (words, days, wrong words, unclaimed achievements) up to date. */
    void refresh(JSONObject player) throws JSONException {
        PlayerState state = states.get(player.getString("uid"));
        CourseRoutes.stats(state, player);
        player.put("notReceiveAchieveNum", AchieveRoutes.check(player, state));
    }

    static boolean isVip(JSONObject player) {
        return player.optLong("vip") >= now();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long today() {
        return LocalDate.now().toEpochDay();
    }

    static JSONObject code(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The bytes of upper- or lower-case hex, two digits a byte (as the app sends words and images). */
    static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The items of a 1-based page. */
    static JSONArray page(List<?> items, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.size(), page * size); i++) {
            out.put(items.get(i));
        }
        return out;
    }

    /** The element of a data list with this _id, or null. */
    static JSONObject find(JSONArray list, int id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("_id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean has(JSONArray list, int value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    static int pageCount(int count, int size) {
        return (count + size - 1) / size;
    }

    /** The match of a whole path, or null. */
    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    /** A 16x16 PNG of one solid colour made from the key (grey ones paler). */
    static byte[] png(String key, boolean grey) throws IOException {
        int rgb = java.awt.Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, grey ? 0.1f : 0.6f, grey ? 0.75f : 0.9f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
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
                b.refresh(b.players.get(uid));
                return code(0).put("sign", sign).put("playerInfo", b.players.get(uid));
            });
        }
    }
}
