/*
 * Callback through which PomeloClient passes on errors from its socket and package handling.
 */
package com.minetra.net_module.websocket;

public interface OnErrorHandler {
    void onError(Exception e);
}
