/**
 * Part of the backend stand-in: player info and profile, themes, feedback and messages (player.json), and the
 * theme covers and uploaded avatars over HTTP.
 */
package com.minetra.server;

import static com.minetra.server.Backend.code;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

class PlayerRoutes {
    private static JSONObject data;

    static void register(Backend b) throws Exception {
        data = Backend.load("player.json");
        JSONArray themes = data.getJSONArray("themes");
        int pageSize = data.getInt("pageSize");
        b.playerRoute("lobby.playerHandler.info", (p, s, body) -> {
            b.refresh(p);
            return Backend.copy(p).put("code", 0).put("addTime", String.valueOf(s.addTime));
        });
        b.playerRoute("lobby.playerHandler.update", (p, s, body) -> {
            if (body.length() == 0) {
                return code(257);
            }
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = body.getString(key);
                if (key.equals("headImgUrl")) {
                    if (!value.matches("([0-9A-Fa-f]{2})+")) {
                        return code(257);
                    }
                    s.head = Backend.unhex(value);
                    value = "{rootUri}head/" + p.getString("uid") + ".png";
                } else if (!data.getJSONObject("fields").has(key) || !value.matches(data.getJSONObject("fields").getString(key))) {
                    return code(257);
                }
                p.put(key, value);
            }
            return code(0);
        });
        b.playerRoute("lobby.themeHandler.items", (p, s, body) -> {
            JSONArray items = new JSONArray();
            for (int i = 0; i < themes.length(); i++) {
                JSONObject t = themes.getJSONObject(i);
                items.put(Backend.copy(t).put("use", t.getInt("_id") == p.getInt("useTheme") ? 1 : 0)
                        .put("have", t.getInt("price") == 0 || s.themes.contains(t.getInt("_id")) ? 1 : 0));
            }
            return code(0).put("items", items);
        });
        b.playerRoute("lobby.playerHandler.useTheme", (p, s, body) -> {
            JSONObject theme = Backend.find(themes, body.optInt("id"));
            if (theme == null) {
                return code(420);
            }
            if (theme.getInt("isVip") != 0 && !Backend.isVip(p)) {
                return code(421);
            }
            // a theme with a price is bought with coins on its first use
            int price = theme.getInt("price");
            if (price > 0 && !s.themes.contains(theme.getInt("_id"))) {
                if (p.getInt("money") < price) {
                    return code(1011);
                }
                p.put("money", p.getInt("money") - price);
                s.themes.add(theme.getInt("_id"));
            }
            p.put("useTheme", theme.getInt("_id"));
            return code(0);
        });
        b.playerRoute("lobby.playerHandler.feedback", (p, s, body) -> {
            if (body.optString("desc").trim().isEmpty()) {
                return code(257);
            }
            s.feedbacks.add(new JSONObject().put("type", body.getString("type")).put("desc", body.getString("desc"))
                    .put("addTime", Backend.now()).put("chat", new JSONArray()));
            return code(0);
        });
        b.playerRoute("lobby.messageHandler.items", (p, s, body) -> {
            List<JSONObject> newest = new ArrayList<>();
            for (JSONObject m : s.messages) {
                newest.add(0, m);
            }
            return code(0).put("pageCount", Backend.pageCount(newest.size(), pageSize))
                    .put("items", Backend.page(newest, body.optInt("page", 1), pageSize));
        });
        b.playerRoute("lobby.messageHandler.read", (p, s, body) -> {
            JSONArray ids = body.optJSONArray("ids");
            if (ids == null) {
                return code(499);
            }
            for (JSONObject m : s.messages) {
                boolean named = ids.length() == 0; // [] marks all
                for (int i = 0; i < ids.length(); i++) {
                    named |= ids.getInt(i) == m.getInt("_id");
                }
                m.put("isRead", named ? 1 : m.getInt("isRead"));
            }
            return code(0);
        });
        b.playerRoute("lobby.messageHandler.feedbackInfo", (p, s, body) -> {
            int id = body.optInt("messageId");
            if (id < 1 || id > s.messages.size() || !s.messages.get(id - 1).has("feedback")) {
                return code(499);
            }
            JSONObject feedback = s.feedbacks.get(s.messages.get(id - 1).getInt("feedback"));
            return code(0).put("info", new JSONObject().put("desc", feedback.getString("desc"))
                    .put("addTime", feedback.getLong("addTime")).put("chat", feedback.getJSONArray("chat")));
        });
        b.files("/public/", (path, query) -> {
            Matcher m = Backend.match("/public/theme/(\\d+)(_vip)?\\.png", path);
            if (m != null && Backend.find(themes, Integer.parseInt(m.group(1))) != null) {
                return Backend.png("theme" + m.group(1), m.group(2) != null);
            }
            m = Backend.match("/public/head/(\\d+)\\.png", path);
            return m == null || b.state(m.group(1)) == null ? null : b.state(m.group(1)).head;
        });
    }

    /** Stores a message for the player (a reply to feedback number `feedback`, or a notice when -1) and pushes it. */
    static int message(Backend b, String uid, String title, int feedback) throws JSONException {
        PlayerState s = b.state(uid);
        JSONObject m = null;
        for (JSONObject old : s.messages) {
            m = feedback >= 0 && old.optInt("feedback", -1) == feedback ? old : m;
        }
        if (m == null) {
            m = new JSONObject().put("_id", s.messages.size() + 1);
            s.messages.add(m);
        }
        m.put("type", feedback < 0 ? 2 : 1).put("typeName", feedback < 0 ? "系统公告" : "反馈回复").put("title", title)
                .put("isRead", 0).put("createAt", Backend.now());
        if (feedback >= 0) {
            m.put("feedback", feedback);
        }
        b.push(uid, "message.notify", new JSONObject().put("_id", m.getInt("_id")));
        return m.getInt("_id");
    }

    static int reply(Backend b, String uid, String text) throws JSONException {
        List<JSONObject> feedbacks = b.state(uid).feedbacks;
        JSONObject feedback = feedbacks.get(feedbacks.size() - 1);
        feedback.getJSONArray("chat").put(new JSONObject().put("fromName", data.getString("staffName")).put("message", text));
        return message(b, uid, "您的反馈有了新回复：" + text, feedbacks.size() - 1);
    }
}
