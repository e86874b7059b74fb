/*
 * Runs the Pomelo protocol over a binary WebSocket. onOpen sends the handshake, and onMessage
 * splits each frame into packages and dispatches handshake, data and kick packages. onHandshake
 * stores the route dictionary and protos, starts heartbeats and sends the ack; only then does it
 * mark the client connected and call the success handler. request keeps a handler and route per
 * fresh id until the matching response arrives, while on keeps one handler per push route. onClose
 * drops the pending requests and the timer.
 */
package com.minetra.net_module.websocket;

import android.util.Log;

import com.minetra.net_module.protobuf.ProtoBuf;
import com.minetra.net_module.protocol.PomeloMessage;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pomelo client over a WebSocket: handshake and its ack, heartbeats, requests answered to their own handler,
 * pushes dispatched by route. Route dictionary and protobuf bodies are used when the handshake gives them.
 */
public class PomeloClient extends WebSocketClient {
    private static final String TAG = "PomeloClient";

    /**
     * Ids start at 1 and are unique across threads. The route is kept per id because responses
     * carry no route of their own.
     */
    private final AtomicInteger reqId = new AtomicInteger();
    private final Map<Integer, OnDataHandler> callbacks = new ConcurrentHashMap<>();
    private final Map<Integer, String> callbackRoutes = new ConcurrentHashMap<>();
    private final Map<String, OnDataHandler> listeners = new ConcurrentHashMap<>();
    /**
     * dict maps a route to its code for sending compressed routes, and abbrs is the reverse, for
     * pushes that arrive with only a code.
     */
    private final Map<String, Integer> dict = new ConcurrentHashMap<>();
    private final Map<Integer, String> abbrs = new ConcurrentHashMap<>();
    private final ProtoBuf protoBuf = new ProtoBuf();
    /**
     * Empty until the handshake supplies protos, so until then every body goes out as plain UTF-8
     * text.
     */
    private JSONObject clientProtos = new JSONObject();
    private JSONObject serverProtos = new JSONObject();
    private volatile boolean connected;
    private Timer heartbeatTimer;

    private OnHandshakeSuccessHandler onHandshakeSuccessHandler;
    private OnErrorHandler onErrorHandler;
    private OnCloseHandler onCloseHandler;

    public PomeloClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    public void setOnHandshakeSuccessHandler(OnHandshakeSuccessHandler handler) {
        this.onHandshakeSuccessHandler = handler;
    }

    public void setOnErrorHandler(OnErrorHandler handler) {
        this.onErrorHandler = handler;
    }

    public void setOnCloseHandler(OnCloseHandler handler) {
        this.onCloseHandler = handler;
    }

    /**
     * True from the handshake's ack until the socket closes.
     */
    public boolean isConnected() {
        // Both checks are needed: connected is set only after the ack, while isOpen is already
        // true during the handshake.
        return connected && isOpen();
    }

    public void request(String route, String msg, OnDataHandler handler) {
        int id = reqId.incrementAndGet();
        // Handler and route are stored before sending so that a fast response on the socket thread
        // finds them.
        callbacks.put(id, handler);
        callbackRoutes.put(id, route);
        sendMessage(id, PomeloMessage.TYPE_REQUEST, route, msg);
    }

    public void on(String route, OnDataHandler handler) {
        listeners.put(route, handler);
    }

    private void sendMessage(int id, int type, String route, String msg) {
        byte[] body;
        try {
            // Only routes listed in the client protos are protobuf-encoded. An encoding failure
            // reaches the caller of request as an unchecked IllegalArgumentException.
            body = clientProtos.has(route) ? protoBuf.encode(route, msg) : msg.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot encode " + route, e);
        }
        Integer code = dict.get(route);
        byte[] message = PomeloMessage.encode(id, type, route, code == null ? -1 : code, body);
        send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_DATA, message));
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        try {
            JSONObject sys = new JSONObject().put("type", "java-websocket").put("version", "0.1");
            JSONObject body = new JSONObject().put("sys", sys).put("user", new JSONObject());
            send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_HANDSHAKE,
                    body.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            onError(e);
        }
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "text frame ignored: " + message);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        for (byte[][] pkg : PomeloMessage.decodePackages(data)) {
            try {
                // Each package gets its own try, so one bad package goes to onError without losing
                // the rest of the frame. Heartbeat packages from the server fall through and are
                // ignored.
                switch (pkg[0][0]) {
                    case PomeloMessage.PACKAGE_HANDSHAKE:
                        onHandshake(new JSONObject(new String(pkg[1], StandardCharsets.UTF_8)));
                        break;
                    case PomeloMessage.PACKAGE_DATA:
                        onData(PomeloMessage.decode(pkg[1]));
                        break;
                    case PomeloMessage.PACKAGE_KICK:
                        close(CloseFrame.NORMAL, "kick " + new String(pkg[1], StandardCharsets.UTF_8));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    private void onHandshake(JSONObject data) throws Exception {
        int code = data.optInt("code");
        // optInt gives 0 when code is absent, so a reply without a code is also refused.
        if (code != 200) {
            close(CloseFrame.REFUSE, "handshake failed, code " + code);
            return;
        }
        JSONObject sys = data.optJSONObject("sys");
        if (sys != null) {
            JSONObject d = sys.optJSONObject("dict");
            if (d != null) {
                for (Iterator<String> it = d.keys(); it.hasNext(); ) {
                    String route = it.next();
                    dict.put(route, d.getInt(route));
                    abbrs.put(d.getInt(route), route);
                }
            }
            JSONObject protos = sys.optJSONObject("protos");
            if (protos != null) {
                clientProtos = protos.optJSONObject("client") == null ? new JSONObject() : protos.getJSONObject("client");
                serverProtos = protos.optJSONObject("server") == null ? new JSONObject() : protos.getJSONObject("server");
                // A missing client or server section becomes an empty object, so the has() checks
                // in sendMessage and onData keep working.
                protoBuf.initProtos(clientProtos, serverProtos);
            }
            // Heartbeats start only when sys is present, and a missing or zero interval means none
            // are sent.
            startHeartbeat(sys.optInt("heartbeat"));
        }
        // The ack goes out before connected is set and before the success handler runs, so any
        // request made from that handler follows the ack on the socket.
        send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_HANDSHAKE_ACK, null));
        connected = true;
        if (onHandshakeSuccessHandler != null) {
            onHandshakeSuccessHandler.onSuccess(this, data);
        }
    }

    private void startHeartbeat(int seconds) {
        if (seconds <= 0) {
            return;
        }
        // A daemon timer sends the first beat after one interval and then one every interval, so
        // 25 gives beats at 25 s, 50 s and so on. A beat is skipped while the socket is not open.
        heartbeatTimer = new Timer(TAG + "-heartbeat", true);
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isOpen()) {
                    send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_HEARTBEAT, null));
                }
            }
        }, seconds * 1000L, seconds * 1000L);
    }

    private void onData(PomeloMessage message) throws Exception {
        String route = message.getRoute();
        if (message.getType() == PomeloMessage.TYPE_RESPONSE) {
            // Responses carry no route, so it comes from the pending entry. Removing it here means
            // each id resolves only once.
            route = callbackRoutes.remove(message.getId());
        } else if (route == null) {
            route = abbrs.get(message.getRouteCode());
        }
        byte[] body = message.getBody();
        // Bodies on routes with server protos are decoded to JSON text before any handler sees
        // them.
        if (route != null && serverProtos.has(route)) {
            body = protoBuf.decode(route, body).getBytes(StandardCharsets.UTF_8);
        }
        PomeloMessage decoded = new PomeloMessage(message.getId(), message.getType(), route, body);
        // A response goes to its one-shot request handler and a push to its route's listener. With
        // no handler, the message is dropped.
        OnDataHandler handler = message.getType() == PomeloMessage.TYPE_RESPONSE
                ? callbacks.remove(message.getId()) : listeners.get(route);
        if (handler != null) {
            handler.onData(decoded);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        connected = false;
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        // Pending requests are forgotten on close, so their handlers are never called. reqId is
        // not reset.
        callbacks.clear();
        callbackRoutes.clear();
        if (onCloseHandler != null) {
            onCloseHandler.onData(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (onErrorHandler != null) {
            onErrorHandler.onError(ex);
        }
    }
}
