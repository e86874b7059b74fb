package com.minetra.net_module.websocket;

/**
 * Told when the socket closes, with the WebSocket close code.
 */
public interface OnCloseHandler {
    /**
     * remote is true when the server began the close; 1000 is a normal close.
     */
    void onData(int code, String reason, boolean remote);
}
