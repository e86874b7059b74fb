/*
 * Callback that gets a JSON object together with an integer class code.
 */
package com.minetra.net_module.interfaceApi;

import org.json.JSONObject;

public interface onDataCallback {
    public void getData(JSONObject data, int classCode);
}
