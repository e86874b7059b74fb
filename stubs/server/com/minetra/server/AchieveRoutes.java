/**
 * Part of the backend stand-in: achievements (achieve.json). A level is reached when the player's counter
 * meets its condition; its coins can be claimed once, and sharing it afterwards gives one more coin.
 */
package com.minetra.server;

import static com.minetra.server.Backend.code;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;

class AchieveRoutes {
    private static JSONObject data;

    static void register(Backend b) throws Exception {
        data = Backend.load("achieve.json");
        JSONArray all = data.getJSONArray("items");
        b.playerRoute("lobby.achieveHandler.items", (p, s, body) -> {
            b.refresh(p);
            JSONArray items = new JSONArray();
            int have = 0, count = 0;
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                JSONArray conditions = a.getJSONArray("conditions");
                int got = 0, open = 0;
                for (int level = 1; level <= conditions.length(); level++) {
                    long[] t = s.achieved.get(a.getInt("_id") + "/" + level);
                    got += t == null ? 0 : 1;
                    open += t != null && t[1] == 0 ? 1 : 0;
                }
                have += got;
                count += conditions.length();
                items.put(new JSONObject().put("_id", a.getInt("_id")).put("name", a.getString("name"))
                        .put("level", Math.min(got + 1, conditions.length())).put("notReceiveNum", open).put("completion", stat(p, s, a))
                        .put("condition", conditions.getInt(Math.min(got, conditions.length() - 1))));
            }
            return code(0).put("have", have).put("count", count).put("items", items);
        });
        b.playerRoute("lobby.achieveHandler.info", (p, s, body) -> {
            JSONObject a = Backend.find(all, body.optInt("id"));
            if (a == null) {
                return code(340);
            }
            b.refresh(p);
            JSONArray levels = new JSONArray(), conditions = a.getJSONArray("conditions");
            for (int level = 1; level <= conditions.length(); level++) {
                long[] t = s.achieved.getOrDefault(a.getInt("_id") + "/" + level, new long[3]);
                levels.put(new JSONObject().put("_id", level).put("condition", conditions.getInt(level - 1))
                        .put("drop", new JSONArray().put(data.getInt("coinGoodId")))
                        .put("addTime", t[0]).put("receiveRewardTime", t[1]).put("shareTime", t[2]));
            }
            JSONObject info = Backend.copy(a).put("completion", stat(p, s, a)).put("levels", levels)
                    .put("goods", new JSONArray().put(new JSONObject().put("goodId", data.getInt("coinGoodId")).put("num", a.getInt("coins"))));
            return code(0).put("info", info);
        });
        b.playerRoute("lobby.achieveHandler.receive", (p, s, body) -> {
            JSONObject a = Backend.find(all, body.optInt("id"));
            if (a == null || body.optInt("level") < 1 || body.optInt("level") > a.getJSONArray("conditions").length()) {
                return code(340);
            }
            long[] t = s.achieved.get(a.getInt("_id") + "/" + body.optInt("level"));
            if (t == null || t[1] != 0) {
                return code(t == null ? 342 : 341);
            }
            t[1] = Backend.now();
            p.put("money", p.getInt("money") + a.getInt("coins"));
            b.refresh(p);
            return code(0);
        });
        b.playerRoute("lobby.achieveHandler.share", (p, s, body) -> {
            long[] t = s.achieved.get(body.optInt("id") + "/" + body.optInt("level"));
            if (t == null || t[1] == 0 || t[2] != 0) {
                return code(343);
            }
            t[2] = Backend.now();
            p.put("money", p.getInt("money") + data.getInt("shareCoins"));
            return code(0);
        });
        b.files("/public/", (path, query) -> {
            Matcher m = Backend.match("/public/achieve/(g?)(\\d+)/(cover|cover_gray|\\d+)\\.png", path);
            JSONObject a = m == null ? null : Backend.find(all, Integer.parseInt(m.group(2)));
            if (a == null || m.group(3).matches("\\d+") && (Integer.parseInt(m.group(3)) < 1 || Integer.parseInt(m.group(3)) > a.getJSONArray("conditions").length())) {
                return null;
            }
            return Backend.png("achieve" + m.group(2) + "/" + m.group(3).replace("_gray", ""), !m.group(1).isEmpty() || m.group(3).endsWith("_gray"));
        });
    }

    /** Marks the levels the player has just reached; the number reached and not yet claimed. */
    static int check(JSONObject p, PlayerState s) throws JSONException {
        JSONArray all = data.getJSONArray("items");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            for (int level = 1; level <= a.getJSONArray("conditions").length(); level++) {
                if (stat(p, s, a) >= a.getJSONArray("conditions").getInt(level - 1)) {
                    s.achieved.putIfAbsent(a.getInt("_id") + "/" + level, new long[]{Backend.now(), 0, 0});
                }
            }
        }
        int open = 0;
        for (long[] t : s.achieved.values()) {
            open += t[1] == 0 ? 1 : 0;
        }
        return open;
    }

    private static int stat(JSONObject p, PlayerState s, JSONObject a) throws JSONException {
        return a.getString("stat").equals("petLevel") ? s.pet.getInt("level") : p.getInt(a.getString("stat"));
    }
}
