/**
 * Part of the backend stand-in: each player's pet (its power falls with time; study brings food and exp,
 * feeding turns food into power), its faces (pet.json) and their images and placeholder Lottie animations.
 */
package com.minetra.server;

import static com.minetra.server.Backend.code;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;

class PetRoutes {
    private static JSONObject data;

    static void register(Backend b) throws Exception {
        data = Backend.load("pet.json");
        b.playerRoute("lobby.petHandler.info", (p, s, body) ->
                code(0).put("info", decay(s.pet)).put("config", new JSONObject().put("expression", data.getJSONArray("expression"))));
        b.playerRoute("lobby.petHandler.restart", (p, s, body) -> {
            if (decay(s.pet).getInt("power") > 0) {
                return code(320);
            }
            JSONObject pet = b.data.getJSONObject("newPet");
            s.pet.put("level", pet.getInt("level")).put("exp", pet.getInt("exp")).put("power", pet.getInt("power")).put("powerLastUpdate", Backend.now());
            return code(0);
        });
        b.playerRoute("lobby.petHandler.resurrection", (p, s, body) -> {
            if (decay(s.pet).getInt("power") > 0) {
                return code(320);
            }
            if (!Backend.isVip(p)) {
                return code(421);
            }
            s.pet.put("power", 100).put("powerLastUpdate", Backend.now());
            return code(0);
        });
        b.playerRoute("lobby.petHandler.feed", (p, s, body) -> {
            int power = decay(s.pet).getInt("power");
            if (power == 0) {
                return code(321);
            }
            if (s.pet.getInt("petFoodNum") == 0) {
                return code(1011);
            }
            s.pet.put("petFoodNum", s.pet.getInt("petFoodNum") - 1).put("power", Math.min(100, power + data.getInt("feedPower")));
            gain(s.pet, data.getInt("feedExp"));
            return code(0).put("petInfo", s.pet).put("reward", new JSONObject()
                    .put("power", s.pet.getInt("power") - power).put("exp", data.getInt("feedExp")));
        });
        b.files("/public/", (path, query) -> {
            Matcher m = Backend.match("/public/pet/1/(data|smallImg)/(\\d+)\\.(json|png)", path);
            int face = m == null ? 0 : Integer.parseInt(m.group(2));
            if (m == null || Backend.find(data.getJSONArray("expression"), face) == null && !Backend.has(data.getJSONArray("otherFaces"), face)) {
                return null;
            }
            return m.group(3).equals("png") ? Backend.png("face" + face, false) : m.group(1).equals("data") ? lottie(face) : null;
        });
    }

    /** Study's reward: food to feed and exp for the pet. */
    static void reward(JSONObject pet, int food, int exp) throws JSONException {
        pet.put("petFoodNum", pet.getInt("petFoodNum") + food);
        gain(pet, exp);
    }

    /** Level n needs n * levelExp exp to the next (as the app's configs.json shows). */
    private static void gain(JSONObject pet, int exp) throws JSONException {
        int level = pet.getInt("level");
        exp += pet.getInt("exp");
        for (; exp >= level * data.getInt("levelExp"); level++) {
            exp -= level * data.getInt("levelExp");
        }
        pet.put("level", level).put("exp", exp);
    }

    /** One power less for every powerLossSeconds since the last count. */
    private static JSONObject decay(JSONObject pet) throws JSONException {
        long loss = data.getLong("powerLossSeconds"), steps = (Backend.now() - pet.getLong("powerLastUpdate")) / loss;
        return pet.put("power", Math.max(0, pet.getInt("power") - steps)).put("powerLastUpdate", pet.getLong("powerLastUpdate") + steps * loss);
    }

    /** A placeholder face: a one-second Lottie animation of one circle in the face's own colour. */
    private static byte[] lottie(int face) {
        int rgb = java.awt.Color.HSBtoRGB((("face" + face).hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
        String colour = String.format(java.util.Locale.ROOT, "[%.3f,%.3f,%.3f,1]", (rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f);
        return Backend.utf8("{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":200,\"h\":200,\"nm\":\"face " + face + "\",\"ddd\":0,\"assets\":[],"
                + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":4,\"nm\":\"circle\",\"sr\":1,\"ao\":0,\"ip\":0,\"op\":30,\"st\":0,\"bm\":0,"
                + "\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[100,100,0]},\"a\":{\"a\":0,\"k\":[0,0,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},"
                + "\"shapes\":[{\"ty\":\"el\",\"nm\":\"shape\",\"d\":1,\"p\":{\"a\":0,\"k\":[0,0]},\"s\":{\"a\":0,\"k\":[160,160]}},"
                + "{\"ty\":\"fl\",\"nm\":\"fill\",\"c\":{\"a\":0,\"k\":" + colour + "},\"o\":{\"a\":0,\"k\":100},\"r\":1}]}]}");
    }
}
