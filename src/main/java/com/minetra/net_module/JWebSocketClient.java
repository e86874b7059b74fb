/*
 * A WebSocket client on the Java-WebSocket library that only logs each connection event to
 * Android's log; incoming text, close details and error objects are not passed on.
 */
package com.minetra.net_module;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient{

    public JWebSocketClient(URI serverUri) {
        // Draft_6455 selects the standard RFC 6455 handshake and framing for this client.
        super (serverUri,new Draft_6455());
    }
    /**
     * 连接webSocket
     *
     * @param serverHandshake
     */
    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        //连接成功
        Log.e ("JWebSocketClient", "onOpen()");
    }
    @Override
    public void onMessage(String s) {
        //接收到消息
        Log.e ("JWebSocketClient", "onMessage()");

    }
    /**
     * The code, reason and remote flag are not logged, only the method name.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        //连接断开，remote判定是客户端断开还是服务端断开
        Log.e ("JWebSocketClient", "onClose()");

    }
    @Override
    public void onError(Exception e) {
        //错误时调用
        Log.e ("JWebSocketClient", "onError()");

    }
}
