package com.minetra.net_module.websocket;

import org.json.JSONObject;

/**
 * Told once the Pomelo handshake is acknowledged; data is the server's handshake answer.
 */
public interface OnHandshakeSuccessHandler {
    /**
     * Runs after the ack is sent and the client is marked connected, so requests may be sent from
     * here.
     */
    void onSuccess(PomeloClient client, JSONObject data);
}
