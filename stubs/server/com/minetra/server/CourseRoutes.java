/**
 * Part of the backend stand-in: the book catalogue (course.json), each player's books, levels and unit tests,
 * study results, review and wrong words; the word files (words.json, and the app's a-z word lists) and book covers over HTTP.
 */
package com.minetra.server;

import static com.minetra.server.Backend.code;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

class CourseRoutes {
    private static JSONObject data;

    static void register(Backend b) throws Exception {
        data = Backend.load("course.json");
        JSONObject dict = Backend.load("words.json");
        for (char letter = 'a'; letter <= 'z'; letter++) {
            // every word of the app's own a-z lists (its search) has a file: from its line there where words.json has none
            JSONArray list = new JSONArray(new String(CourseRoutes.class.getResourceAsStream("dict/" + letter + ".json").readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                JSONArray w = list.getJSONArray(i);
                if (!dict.has(w.getString(0))) {
                    dict.put(w.getString(0), new JSONArray().put(w.get(1)).put(w.get(2)).put("").put("").put(new JSONArray()).put(new JSONArray()));
                }
            }
        }
        JSONArray courses = data.getJSONArray("courses");
        int pageSize = data.getInt("pageSize");
        b.playerRoute("lobby.courseHandler.allItems", (p, s, body) -> {
            JSONArray sys = new JSONArray();
            for (int i = 0; i < courses.length(); i++) {
                JSONObject c = courses.getJSONObject(i);
                int learners = 0;
                for (JSONObject other : b.players()) {
                    learners += b.state(other.getString("uid")).courses.containsKey(c.getInt("_id")) ? 1 : 0;
                }
                sys.put(new JSONObject().put("_id", c.getInt("_id")).put("name", c.getString("name"))
                        .put("wordNum", words(sections(c)).size()).put("learnNum", learners).put("status", 0)
                        .put("price", c.getInt("price")).put("vip", c.getInt("vip")).put("category", c.getJSONArray("category")));
            }
            JSONArray mine = new JSONArray();
            for (Map.Entry<Integer, JSONArray> e : s.courses.entrySet()) {
                mine.put(new JSONObject().put("courseId", e.getKey()).put("status", status(p, e.getKey(), e.getValue()))
                        .put("learnWordNum", learned(s, e.getValue())));
            }
            return code(0).put("category", data.getJSONArray("category")).put("sysCourse", sys).put("playerCourse", mine);
        });
        b.playerRoute("lobby.courseHandler.add", (p, s, body) -> {
            JSONObject c = Backend.find(courses, body.optInt("courseId"));
            if (c == null) {
                return code(270);
            }
            int id = c.getInt("_id");
            if (c.getInt("vip") != 0 && !Backend.isVip(p) && !s.courses.containsKey(id)) {
                return code(273);
            }
            if (!s.courses.containsKey(id)) {
                s.courses.put(id, sections(c));
            }
            p.put("learnCourseId", String.valueOf(id));
            return code(0);
        });
        b.playerRoute("lobby.courseHandler.info", (p, s, body) -> {
            JSONArray rows = s.courses.get(p.optInt("learnCourseId"));
            if (rows == null) {
                return code(301);
            }
            int pages = Backend.pageCount(rows.length(), pageSize), page = body.optInt("page", 1);
            if (page < 1 || page > pages) {
                return code(279);
            }
            return code(0).put("info", new JSONObject().put("courseId", p.optInt("learnCourseId"))
                    .put("name", Backend.find(courses, p.optInt("learnCourseId")).getString("name")).put("page", page)
                    .put("pageSize", pageSize).put("pageCount", pages).put("sections", Backend.page(Backend.list(rows), page, pageSize)));
        });
        b.playerRoute("lobby.courseHandler.shortInfo", (p, s, body) -> {
            JSONArray rows = s.courses.get(p.optInt("learnCourseId"));
            if (rows == null) {
                return code(301);
            }
            b.refresh(p);
            JSONObject out = code(0).put("courseId", p.optInt("learnCourseId"))
                    .put("name", Backend.find(courses, p.optInt("learnCourseId")).getString("name")).put("wordNum", words(rows).size())
                    .put("courseLearnWordNum", learned(s, rows)).put("reviewWordNum", due(s, rows).size())
                    .put("completeTodayTask", s.days.containsKey(Backend.today()) ? 1 : 0);
            for (String key : new String[]{"learnWordNum", "todayLearnWordNum", "weekLearnWordNum", "monthLearnWordNum", "wrongWordNum"}) {
                out.put(key, p.get(key));
            }
            return out;
        });
        b.playerRoute("lobby.courseHandler.sectionInfo", (p, s, body) -> {
            JSONObject row = row(s.courses.get(p.optInt("learnCourseId")), body.optInt("sectionId"));
            return row == null ? code(279) : code(0).put("section", row);
        });
        b.playerRoute("lobby.courseHandler.sectionWordInfo", (p, s, body) -> {
            JSONObject row = row(s.courses.get(p.optInt("learnCourseId")), body.optInt("sectionId"));
            if (row == null) {
                return code(279);
            }
            JSONArray items = new JSONArray();
            for (String word : words(new JSONArray().put(row))) {
                items.put(grasp(s, word));
            }
            return code(0).put("items", items);
        });
        b.playerRoute("lobby.courseHandler.learn", (p, s, body) -> {
            JSONArray rows = s.courses.get(p.optInt("learnCourseId"));
            if (rows == null) {
                return code(301);
            }
            // a level is named by its number, a unit test (learnType 3) by its unit
            int type = body.optInt("learnType"), at = -1;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                if (type == 3 ? r.getInt("section") == 0 && r.getInt("unit") == body.optInt("unit")
                        : (type == 1 || type == 2) && r.getInt("section") > 0 && r.getInt("section") == body.optInt("section")) {
                    at = i;
                }
            }
            if (at < 0) {
                return code(279);
            }
            JSONObject row = rows.getJSONObject(at);
            int status = row.getInt("status");
            if (status < (type == 2 ? 2 : 1)) {
                return code(277);
            }
            // a unit test asks the words of the unit's levels
            JSONArray asked = new JSONArray();
            for (int i = at; i >= 0 && (i == at || type == 3 && rows.getJSONObject(i).getInt("unit") == 0); i--) {
                asked.put(rows.getJSONObject(i));
            }
            JSONObject result = study(b, p, s, body, words(asked));
            if (result.getInt("code") != 0) {
                return result;
            }
            JSONObject count = result.getJSONObject("count");
            row.put("status", type == 1 ? Math.max(2, status) : type == 2 ? Math.max(3, status) : 4);
            if (type == 3) {
                row.put("scoreLevel", count.getInt("scoreLevel"));
            }
            if (type != 2 && at + 1 < rows.length() && rows.getJSONObject(at + 1).getInt("status") == 0) {
                rows.getJSONObject(at + 1).put("status", 1);
            }
            JSONArray log = row.getJSONArray("log");
            log.put(new JSONObject().put("_id", log.length() + 1).put("sectionId", row.getInt("_id")).put("learnType", type)
                    .put("correct", count.getInt("correct")).put("error", count.getInt("error"))
                    .put("scoreLevel", count.getInt("scoreLevel")).put("updateAt", Backend.now()));
            return result;
        });
        b.playerRoute("lobby.courseHandler.log", (p, s, body) -> {
            JSONArray items = new JSONArray();
            for (long d = Backend.today() - data.getInt("logDays") + 1; d <= Backend.today(); d++) {
                int[] day = s.days.getOrDefault(d, new int[2]);
                items.put(new JSONObject().put("timeStamp", LocalDate.ofEpochDay(d).atStartOfDay(ZoneId.systemDefault()).toEpochSecond())
                        .put("learn", day[0]).put("grasp", day[1]));
            }
            return code(0).put("items", items);
        });
        b.playerRoute("lobby.courseHandler.dayTaskInfo", (p, s, body) -> {
            if (body.optInt("month") < 1 || body.optInt("month") > 12) {
                return code(276);
            }
            JSONArray month = new JSONArray();
            for (long d : s.days.keySet()) {
                LocalDate date = LocalDate.ofEpochDay(d);
                if (date.getYear() == body.optInt("year") && date.getMonthValue() == body.optInt("month")) {
                    month.put(date.getDayOfMonth());
                }
            }
            b.refresh(p);
            return code(0).put("info", new JSONObject().put("completeDayTask", p.get("completeDayTask"))
                    .put("continuousCompleteDayTask", p.get("continuousCompleteDayTask")).put("items", new JSONObject().put("thisMonth", month)));
        });
        b.playerRoute("lobby.wordHandler.learn", (p, s, body) -> {
            int type = body.optInt("learnType");
            // 4: the wrong-word book (a word already gone from it counts like any other), 5: words due for review
            return type == 4 || type == 5 ? study(b, p, s, body, s.words.keySet()) : code(276);
        });
        b.playerRoute("lobby.wordHandler.reviewWords", (p, s, body) -> {
            JSONArray rows = s.courses.get(p.optInt("learnCourseId"));
            if (rows == null) {
                return code(301);
            }
            JSONArray items = new JSONArray();
            for (String word : due(s, rows)) {
                items.put(grasp(s, word));
            }
            return code(0).put("items", items);
        });
        b.playerRoute("lobby.wordHandler.wrongItems", (p, s, body) -> {
            List<JSONObject> items = new ArrayList<>();
            for (String word : s.wrong) {
                items.add(0, grasp(s, word));
            }
            int size = data.getInt("wrongPageSize");
            return code(0).put("count", items.size()).put("pageCount", Backend.pageCount(items.size(), size))
                    .put("removeWrongWordNum", s.removedWrong).put("items", Backend.page(items, body.optInt("page", 1), size));
        });
        b.files("/word/", (path, query) -> {
            String word = new String(Backend.unhex(query.get("word")), StandardCharsets.UTF_8);
            JSONObject c = Backend.find(courses, Integer.parseInt(query.get("courseId")));
            if (!path.equals("/word/file") || !dict.has(word) || !query.get("courseId").equals("0") && (c == null || !words(sections(c)).contains(word))) {
                return null;
            }
            return query.get("fileType").equals("0") ? info(dict, word) : query.get("fileType").equals("2") ? wav(word) : null;
        });
        b.files("/public/", (path, query) -> {
            Matcher m = Backend.match("/public/words/(.)/([^/]+)/gpyd\\.json", path);
            if (m != null) {
                return dict.has(m.group(2)) && m.group(2).startsWith(m.group(1)) ? info(dict, m.group(2)) : null;
            }
            m = Backend.match("/public/bookImg/(\\d+)\\.png", path);
            return m != null && Backend.find(courses, Integer.parseInt(m.group(1))) != null ? Backend.png("book" + m.group(1), false) : null;
        });
    }

    /** Scores the answers of one study, updates each word's grasp, review time and the wrong-word book, rewards the pet. */
    private static JSONObject study(Backend b, JSONObject p, PlayerState s, JSONObject body, Set<String> allowed) throws JSONException {
        JSONArray answers = body.optJSONArray("words");
        if (answers == null || answers.length() == 0) {
            return code(276);
        }
        Map<String, Boolean> right = new LinkedHashMap<>();
        int correct = 0;
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (!allowed.contains(answer.optString("word"))) {
                return code(278);
            }
            correct += answer.optInt("correct");
            right.merge(answer.getString("word"), answer.optInt("correct") == 1, Boolean::logicalAnd);
        }
        int[] day = s.days.computeIfAbsent(Backend.today(), d -> new int[2]);
        JSONArray hours = data.getJSONArray("reviewHours");
        JSONArray grasp = new JSONArray();
        for (Map.Entry<String, Boolean> e : right.entrySet()) {
            long[] w = s.words.get(e.getKey());
            if (w == null) {
                s.words.put(e.getKey(), w = new long[2]);
                day[0]++;
            }
            w[0] = e.getValue() ? Math.min(5, w[0] + 1) : Math.max(0, w[0] - 1);
            w[1] = w[0] < hours.length() ? Backend.now() + hours.getLong((int) w[0]) * 3600 : Long.MAX_VALUE;
            if (!e.getValue()) {
                s.wrong.add(e.getKey());
            } else if (body.optInt("learnType") == 4 && s.wrong.remove(e.getKey())) {
                s.removedWrong++;
            }
            day[1] += e.getValue() ? 1 : 0;
            grasp.put(grasp(s, e.getKey()));
        }
        int food = (right.size() + data.getInt("wordsPerFood") - 1) / data.getInt("wordsPerFood"), exp = correct * data.getInt("expPerRight");
        PetRoutes.reward(s.pet, food, exp);
        b.refresh(p);
        return code(0).put("goods", new JSONArray().put(new JSONObject().put("goodId", 10).put("num", food))
                        .put(new JSONObject().put("goodId", 11).put("num", exp)))
                .put("count", new JSONObject().put("wordNum", right.size()).put("scoreLevel", correct * 9 / answers.length())
                        .put("correct", correct).put("error", answers.length() - correct))
                .put("wordsGraspInfo", grasp);
    }

    /** The player's word counters: learned words (all, today, this week, this month), check-in days, wrong words. */
    static void stats(PlayerState s, JSONObject p) throws JSONException {
        LocalDate today = LocalDate.now();
        int streak = 0;
        for (long d = s.days.containsKey(Backend.today()) ? Backend.today() : Backend.today() - 1; s.days.containsKey(d); d--) {
            streak++;
        }
        p.put("learnWordNum", s.words.size()).put("todayLearnWordNum", learned(s, today))
                .put("weekLearnWordNum", learned(s, today.with(DayOfWeek.MONDAY))).put("monthLearnWordNum", learned(s, today.withDayOfMonth(1)))
                .put("completeDayTask", s.days.size()).put("continuousCompleteDayTask", streak).put("wrongWordNum", s.wrong.size());
    }

    /** New words learned since a day. */
    static int learned(PlayerState s, LocalDate from) {
        int n = 0;
        for (int[] day : s.days.tailMap(from.toEpochDay()).values()) {
            n += day[0];
        }
        return n;
    }

    private static int learned(PlayerState s, JSONArray rows) throws JSONException {
        int n = 0;
        for (String word : words(rows)) {
            n += s.words.containsKey(word) ? 1 : 0;
        }
        return n;
    }

    /** Levels, then a unit test closing each unit; the first level open. */
    private static JSONArray sections(JSONObject course) throws JSONException {
        JSONArray rows = new JSONArray(), units = course.getJSONArray("units");
        int level = 0;
        for (int u = 0; u < units.length(); u++) {
            for (int l = 0; l < units.getJSONArray(u).length(); l++) {
                level++;
                rows.put(row(rows.length() + 1, level, 0, "第" + level + "关", units.getJSONArray(u).getJSONArray(l)));
            }
            rows.put(row(rows.length() + 1, 0, u + 1, "第" + (u + 1) + "单元测试", new JSONArray()));
        }
        rows.getJSONObject(0).put("status", 1);
        return rows;
    }

    private static JSONObject row(int id, int section, int unit, String name, JSONArray words) throws JSONException {
        return new JSONObject().put("_id", id).put("section", section).put("unit", unit).put("name", name).put("status", 0)
                .put("scoreLevel", 0).put("words", words).put("log", new JSONArray());
    }

    private static JSONObject row(JSONArray rows, int id) throws JSONException {
        return rows == null || id < 1 || id > rows.length() ? null : rows.getJSONObject(id - 1);
    }

    private static Set<String> words(JSONArray rows) throws JSONException {
        Set<String> words = new LinkedHashSet<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONArray w = rows.getJSONObject(i).getJSONArray("words");
            for (int j = 0; j < w.length(); j++) {
                words.add(w.getString(j));
            }
        }
        return words;
    }

    /** 3 when every level and unit test is done, else 2 for the current book, 1 for the others. */
    private static int status(JSONObject p, int id, JSONArray rows) throws JSONException {
        boolean done = true;
        for (int i = 0; i < rows.length(); i++) {
            done &= rows.getJSONObject(i).getInt("status") >= (rows.getJSONObject(i).getInt("unit") > 0 ? 4 : 2);
        }
        return done ? 3 : p.optInt("learnCourseId") == id ? 2 : 1;
    }

    private static List<String> due(PlayerState s, JSONArray rows) throws JSONException {
        List<String> due = new ArrayList<>();
        for (String word : words(rows)) {
            if (s.words.containsKey(word) && s.words.get(word)[1] <= Backend.now()) {
                due.add(word);
            }
        }
        return due;
    }

    private static JSONObject grasp(PlayerState s, String word) throws JSONException {
        return new JSONObject().put("word", word).put("grasp", s.words.containsKey(word) ? s.words.get(word)[0] : 0);
    }

    /** The word's info JSON (WordInfoBean). */
    private static byte[] info(JSONObject dict, String word) throws JSONException {
        JSONArray d = dict.getJSONArray(word);
        return Backend.utf8(new JSONObject().put("word", word).put("accent", d.get(0)).put("cn", d.get(1)).put("example", d.get(2))
                .put("exampleTrans", d.get(3)).put("wordGroup", d.get(4)).put("sameRootWord", d.get(5)).toString());
    }

    /** A quarter second of a tone of the word's own pitch, as an 8 kHz 8-bit mono WAV. */
    private static byte[] wav(String word) {
        int rate = 8000, n = rate / 4, hz = 300 + (word.hashCode() & 0x1ff);
        ByteBuffer buf = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(Backend.utf8("RIFF")).putInt(36 + n).put(Backend.utf8("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put(Backend.utf8("data")).putInt(n);
        for (int i = 0; i < n; i++) {
            buf.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return buf.array();
    }
}
