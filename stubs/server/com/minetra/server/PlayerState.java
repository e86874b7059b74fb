/** Part of the backend stand-in: what one player did, beside the player info the app reads. */
package com.minetra.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class PlayerState {
    final long addTime = Backend.now();
    /** course id -> its sections with this player's progress (status, scoreLevel, log) */
    final Map<Integer, JSONArray> courses = new LinkedHashMap<>();
    /** word -> {grasp 0-5, next review (epoch seconds)} */
    final Map<String, long[]> words = new HashMap<>();
    final Set<String> wrong = new LinkedHashSet<>();
    int removedWrong;
    /** epoch day with study -> {new words learned, words answered right} */
    final TreeMap<Long, int[]> days = new TreeMap<>();
    final JSONObject pet;
    final Set<Integer> themes = new HashSet<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    /** "achievement/level" -> {addTime, receiveRewardTime, shareTime} */
    final Map<String, long[]> achieved = new HashMap<>();
    byte[] head;
    /** VIP order id -> {plan, paid} */
    final Map<String, JSONObject> orders = new HashMap<>();

    PlayerState(JSONObject data, String uid) throws JSONException {
        pet = Backend.copy(data.getJSONObject("newPet")).put("_id", uid).put("uid", uid).put("powerLastUpdate", addTime);
        JSONArray welcome = data.getJSONArray("welcome");
        for (int i = 0; i < welcome.length(); i++) {
            messages.add(new JSONObject().put("_id", i + 1).put("type", 2).put("isRead", 0)
                    .put("title", welcome.getString(i)).put("typeName", "系统公告").put("createAt", addTime));
        }
    }
}
