package com.minetra.server;

import com.minetra.net_module.protocol.PomeloMessage;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's backend, which can't be had: a Pomelo-protocol WebSocket server on loopback, with the
 * app's own framing (PomeloMessage). It answers the handshake, heartbeats and each request from its table of
 * route handlers; an unknown route answers code 499 (the app's "client sent a wrong message"). It can push to
 * a connected client.
 */
public class PomeloServer extends WebSocketServer {
    public static final int HEARTBEAT_SECONDS = 10;

    /** Answers one request; the session keeps what the connection did (its player, once logged in). */
    public interface Route {
        JSONObject handle(Session session, JSONObject body) throws JSONException;
    }

    public static class Session {
        public final WebSocket socket;
        public String playerId;

        Session(WebSocket socket) {
            this.socket = socket;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public PomeloServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public PomeloServer route(String name, Route route) {
        routes.put(name, route);
        return this;
    }

    /** Starts the server and waits until it listens. */
    public PomeloServer startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("server did not start");
        }
        return this;
    }

    public Iterable<Session> sessions() {
        return sessions.values();
    }

    public void push(Session session, String route, JSONObject body) {
        byte[] message = PomeloMessage.encode(0, PomeloMessage.TYPE_PUSH, route, -1, body.toString().getBytes(StandardCharsets.UTF_8));
        session.socket.send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_DATA, message));
    }

    public void kick(Session session, String reason) {
        session.socket.send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_KICK, reason.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        sessions.put(conn, new Session(conn));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        conn.close();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        Session session = sessions.get(conn);
        for (byte[][] pkg : PomeloMessage.decodePackages(data)) {
            switch (pkg[0][0]) {
                case PomeloMessage.PACKAGE_HANDSHAKE:
                    String answer = "{\"code\":200,\"sys\":{\"heartbeat\":" + HEARTBEAT_SECONDS + "},\"user\":{}}";
                    conn.send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_HANDSHAKE, answer.getBytes(StandardCharsets.UTF_8)));
                    break;
                case PomeloMessage.PACKAGE_HEARTBEAT:
                    conn.send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_HEARTBEAT, null));
                    break;
                case PomeloMessage.PACKAGE_DATA:
                    PomeloMessage request = PomeloMessage.decode(pkg[1]);
                    if (request.getType() == PomeloMessage.TYPE_REQUEST) {
                        JSONObject reply = answer(session, request);
                        // a route answering null sends a reply with no body
                        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
                        byte[] response = PomeloMessage.encode(request.getId(), PomeloMessage.TYPE_RESPONSE, null, -1, body);
                        conn.send(PomeloMessage.encodePackage(PomeloMessage.PACKAGE_DATA, response));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private JSONObject answer(Session session, PomeloMessage request) {
        try {
            Route route = routes.get(request.getRoute());
            if (route == null) {
                return new JSONObject().put("code", 499);
            }
            String text = request.getBodyString().trim();
            return route.handle(session, text.isEmpty() ? new JSONObject() : new JSONObject(text));
        } catch (JSONException e) {
            return new JSONObject(java.util.Collections.singletonMap("code", 499));
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
