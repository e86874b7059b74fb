package com.minetra.net_module.websocket;

import com.minetra.net_module.protocol.PomeloMessage;

/**
 * Receives a response to a request, or a push on a route.
 */
public interface OnDataHandler {
    /**
     * When the route has a server proto, the body is already JSON text. For a response, the route
     * is the one the request was sent on.
     */
    void onData(PomeloMessage message);
}
