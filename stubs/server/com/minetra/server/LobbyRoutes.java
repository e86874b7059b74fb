/**
 * Part of the backend stand-in: home banners and their pages, the ranking boards, VIP plans and orders
 * (lobby.json), the help pages and the update check. Payment belongs to a billing service: an order stays unpaid
 * until payOrder reports it paid.
 */
package com.minetra.server;

import static com.minetra.server.Backend.code;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class LobbyRoutes {
    private static JSONObject data;

    static void register(Backend b) throws Exception {
        data = Backend.load("lobby.json");
        JSONArray activities = data.getJSONArray("activities");
        b.playerRoute("lobby.activityHandler.items", (p, s, body) -> code(0).put("items", activities));
        b.playerRoute("lobby.rankHandler.info", (p, s, body) -> {
            JSONObject out = code(0);
            for (String period : new String[]{"today", "week", "month"}) {
                String key = period + "LearnWordNum";
                List<JSONObject> board = new ArrayList<>();
                for (JSONObject other : b.players()) {
                    b.refresh(other);
                    if (other.getInt(key) > 0) {
                        board.add(new JSONObject().put("_id", other.getInt("uid")).put("username", other.getString("username"))
                                .put("headImgUrl", other.getString("headImgUrl")).put("num", other.getInt(key)));
                    }
                }
                board.sort((x, y) -> y.optInt("num") - x.optInt("num"));
                out.put(period, Backend.page(board, 1, data.getInt("rankSize"))).put(key, p.getInt(key));
            }
            return out;
        });
        b.playerRoute("lobby.vipHandler.config", (p, s, body) ->
                code(0).put("vipConfig", data.getJSONArray("vipConfig")).put("vipRightConfig", data.getJSONArray("vipRightConfig")));
        b.playerRoute("lobby.vipHandler.buy", (p, s, body) -> {
            if (body.optInt("payType") != data.getInt("payType")) {
                return code(361);
            }
            if (Backend.find(data.getJSONArray("vipConfig"), body.optInt("id")) == null) {
                return code(360);
            }
            String id = p.getString("uid") + "-" + (s.orders.size() + 1);
            s.orders.put(id, new JSONObject().put("plan", body.optInt("id")).put("paid", false));
            return code(0).put("orderInfo", id);
        });
        b.files("/public/", (path, query) -> {
            Matcher m = Backend.match("/public/(activity|vipRight)/(\\d+)\\.png", path);
            if (m != null) {
                boolean known = Backend.find(data.getJSONArray(m.group(1).equals("activity") ? "activities" : "vipRightConfig"), Integer.parseInt(m.group(2))) != null;
                return known ? Backend.png(m.group(1) + m.group(2), false) : null;
            }
            m = Backend.match("/public/html/(\\w+)\\.html", path);
            if (m != null) {
                JSONArray page = data.getJSONObject("pages").optJSONArray(m.group(1));
                return page == null ? null : html(page.getString(0), page.getString(1));
            }
            JSONObject version = data.getJSONObject("version");
            if (path.equals("/public/allResourcesVersion.json")) {
                return Backend.utf8(version.toString());
            }
            if (!path.matches("/public/apk/wordPapa_v[\\d.]+\\.apk")) {
                return null;
            }
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(Backend.utf8(version.getString("apk_version")));
            }
            return apk.toByteArray();
        });
        // the banner's page, for the signed-in player it names
        b.files("/activity/", (path, query) -> {
            JSONObject a = Backend.find(activities, Integer.parseInt(query.get("id")));
            JSONObject p = b.playerOf(query.get("sign"));
            if (!path.equals("/activity/info") || a == null || p == null || !p.getString("uid").equals(query.get("uid"))) {
                return null;
            }
            b.refresh(p);
            return html(a.getString("name"), a.getString("text") + "</p><p>本周已学新词：" + p.getInt("weekLearnWordNum"));
        });
    }

    static boolean pay(Backend b, String orderId) throws JSONException {
        PlayerState s = b.state(orderId.split("-")[0]);
        JSONObject order = s == null ? null : s.orders.get(orderId);
        if (order == null || order.getBoolean("paid")) {
            return false;
        }
        order.put("paid", true);
        JSONObject plan = Backend.find(data.getJSONArray("vipConfig"), order.getInt("plan"));
        JSONObject p = b.player(orderId.split("-")[0]);
        p.put("vip", Math.max(p.getLong("vip"), Backend.now()) + plan.getLong("exp") * 86400)
                .put("money", p.getInt("money") + plan.getInt("moneyNum"));
        return true;
    }

    private static byte[] html(String title, String text) {
        return Backend.utf8("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>");
    }
}
