/*
 * Keeps one PomeloClient connection and reports trouble as events on the default EventBus rather
 * than retrying by itself. Subscribers to RetryPomeloClientEvent must do the reconnecting: an
 * abnormal close posts it with 0, and a send that finds no connection or throws posts it with 1.
 * enterConnect must run before send or on, because both do nothing useful until the client is
 * connected. Handshake success is reported to the caller's handler.
 */
package com.minetra.net_module;

import android.content.Context;
import android.util.Log;

import com.minetra.net_module.event.MessageEvent;
import com.minetra.net_module.event.RetryPomeloClientEvent;
import com.minetra.net_module.websocket.OnCloseHandler;
import com.minetra.net_module.websocket.OnDataHandler;
import com.minetra.net_module.websocket.OnErrorHandler;
import com.minetra.net_module.websocket.PomeloClient;

import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;

/**
 * 断网重连机制
 */
public class MyPomeloClient {
    private PomeloClient client;
    private String host;
    private Integer port;
    private Context context;


    /**
     * The host and port kept here are the ones every connection uses.
     */
    public MyPomeloClient(String host, Integer port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Errors are only logged and post no retry event; a following close, if any, decides whether a
     * retry is asked for.
     */
    OnErrorHandler onErrorHandler = (e) -> {
        Log.e("onErrorHandler", String.valueOf(e.getMessage()));
        e.printStackTrace();
    };
    OnCloseHandler onCloseHandler = new OnCloseHandler() {


        @Override
        public void onData(int code, String reason, boolean remote) {
            Log.e("OnCloseHandler", reason + code + remote);

            // NORMAL is close code 1000; any other code, whether sent by the server or raised
            // locally, asks for a retry with 0.
            if (code != CloseFrame.NORMAL) {
                EventBus.getDefault().post(new RetryPomeloClientEvent(0));

            }

        }
    };


    public PomeloClient getClient() {
        return client;
    }


    public void setClient(PomeloClient client) {
        this.client = client;
    }


    public void enterConnect(String host, String port, OnDataHandler onDataHandler, Context context) {

        try {
            // Builds a new PomeloClient on every call and replaces any client held here, closing it
            // first when it is still open.
            if (client != null && client.isOpen()) {
                client.close();
            }
            // The address comes from the constructor's host and port, so the host and port
            // arguments of this method do not change it.
            URI uri = new URI("ws://" + this.host + ":" + this.port);
            client = new PomeloClient(uri);
            Log.e("client", client.toString());
            this.context = context;
            // The caller's handler is called with null, as a signal that the connection is ready
            // rather than as a message.
            client.setOnHandshakeSuccessHandler((pomeloClient, data) -> onDataHandler.onData(null));

            client.setOnErrorHandler(onErrorHandler);

            client.setOnCloseHandler(onCloseHandler);

            // With no network the new client keeps its handlers but stays unconnected until the
            // next call.
            if (NetManager.isNetworkAvailable(context)) {
                if (this.client == null) return;


                if (!this.client.isOpen()) {

                    if (this.client.getReadyState().equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                        try {
                            // connect() returns before the connection opens, so success is
                            // reported later through the handshake handler.
                            this.client.connect();
                        } catch (IllegalStateException e) {
                            // connect() may only be called once per client; ignore
                        }
                    } else if (this.client.getReadyState().equals(WebSocket.READYSTATE.CLOSING) || this.client.getReadyState().equals(WebSocket.READYSTATE.CLOSED)) {
                        this.client.reconnect();
                    }
                }
            }
        } catch (URISyntaxException e) {
            // On a bad URI the previous client, which may already be closed, stays in the field.
            e.printStackTrace();
        }
    }

    public void send(String data, String key, OnDataHandler onDataHandler) {
        try {
            // A request made while disconnected is dropped, not queued; only the retry event is
            // posted.
            if (client == null || !client.isConnected()) {
                EventBus.getDefault().post(new RetryPomeloClientEvent(1));

                return;
            }

            this.client.request(key, data, onDataHandler);

        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new RetryPomeloClientEvent(1));


            // For this one route a MessageEvent "reSend" is also posted, so a subscriber can
            // repeat that request.
            if (key.equals("lobby.courseHandler.learn")) {

                EventBus.getDefault().post(new MessageEvent("reSend"));
            }
        }
    }

    public void on(String event, OnDataHandler onDataHandler) {
        // Listeners added before the connection is up are ignored, so register them after the
        // handshake.
        if (client == null || !client.isConnected()) {
            return;
        }
        this.client.on(event, onDataHandler);
    }

    public void close() {

        if (client != null) {

            // The field keeps the closed client, so the next enterConnect closes nothing and
            // builds a new one.
            client.close();

        }

    }
}
