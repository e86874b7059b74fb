/*
 * Runs MyPomeloClient against a PomeloServer on port 1060 and checks requests, pushes, disconnects
 * and protobuf encoding. Answers arrive on client threads, so tests pass them through blocking
 * queues polled with a timeout. Retry and message events from EventBus collect in the events list
 * through the two subscribers. setUp starts the server with one echoing route and registers the
 * subscribers, and tearDown undoes both. connect() returns a client only after its handshake
 * callback has fired.
 */
package com.minetra.net_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.minetra.net_module.event.MessageEvent;
import com.minetra.net_module.exception.PomeloException;
import com.minetra.net_module.event.RetryPomeloClientEvent;
import com.minetra.net_module.protobuf.ProtoBuf;
import com.minetra.net_module.protocol.PomeloMessage;
import com.minetra.net_module.websocket.PomeloClient;
import com.minetra.server.PomeloServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PomeloClientTest {
    private PomeloServer server;
    /**
     * Written from EventBus callbacks and read by the test thread, hence a copy-on-write list;
     * retry events are stored as "retry" plus their tag.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onRetry(RetryPomeloClientEvent event) {
        events.add("retry" + event.getTag());
    }

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Before
    public void setUp() throws Exception {
        server = new PomeloServer(1060)
                .route("lobby.playerHandler.info", (session, body) -> new JSONObject().put("code", 0).put("echo", body.optString("uid")));
        server.startAndWait();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // Stops the server, waiting up to 1000 ms, before the next setUp binds port 1060 again.
        server.stop(1000);
    }

    private MyPomeloClient connect() throws InterruptedException {
        MyPomeloClient client = new MyPomeloClient("127.0.0.1", 1060);
        BlockingQueue<String> handshakes = new LinkedBlockingQueue<>();
        client.enterConnect(null, null, message -> handshakes.add("ok"), RuntimeEnvironment.getApplication());
        // If no handshake arrives within 10 seconds, poll returns null and the assertion fails.
        assertEquals("ok", handshakes.poll(10, TimeUnit.SECONDS));
        return client;
    }

    @Test
    public void requestIsAnsweredToItsOwnHandlerAndUnknownRouteGetsErrorCode() throws Exception {
        MyPomeloClient client = connect();
        assertTrue(client.getClient().isConnected());
        BlockingQueue<JSONObject> first = new LinkedBlockingQueue<>();
        BlockingQueue<JSONObject> second = new LinkedBlockingQueue<>();
        // Two requests are in flight at once; each answer must reach its own callback, and the
        // unknown route is answered with code 499.
        client.send("{\"uid\":\"a\"}", "lobby.playerHandler.info", m -> first.add(m.getBodyJson()));
        client.send("", "lobby.nothing.here", m -> second.add(m.getBodyJson()));
        JSONObject answer = first.poll(10, TimeUnit.SECONDS);
        assertEquals(0, answer.getInt("code"));
        assertEquals("a", answer.getString("echo"));
        assertEquals(499, second.poll(10, TimeUnit.SECONDS).getInt("code"));
        client.close();
    }

    @Test
    public void pushReachesItsListener() throws Exception {
        MyPomeloClient client = connect();
        BlockingQueue<PomeloMessage> pushes = new LinkedBlockingQueue<>();
        client.on("message.notify", pushes::add);
        // The server has only the session of the client just connected, so the push goes to it.
        server.push(server.sessions().iterator().next(), "message.notify", new JSONObject().put("id", 7));
        PomeloMessage push = pushes.poll(10, TimeUnit.SECONDS);
        assertEquals("message.notify", push.getRoute());
        assertEquals(7, push.getBodyJson().getInt("id"));
        client.close();
    }

    @Test
    public void sendWhileDisconnectedPostsRetryOneAndDropsTheRequest() {
        MyPomeloClient client = new MyPomeloClient("127.0.0.1", 1060);
        List<PomeloMessage> answers = new CopyOnWriteArrayList<>();
        // The client never connected: send posts a retry event with tag 1, and the callback never
        // runs.
        client.send("", "lobby.playerHandler.info", answers::add);
        assertEquals(List.of("retry1"), events);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void abnormalCloseAndKickReachTheCloseHandler() throws Exception {
        MyPomeloClient client = connect();
        // A kick closes the socket without posting any retry event.
        server.kick(server.sessions().iterator().next(), "elsewhere");
        waitFor(() -> !client.getClient().isOpen());
        assertTrue(events.isEmpty());

        MyPomeloClient dropped = connect();
        // Closing with 1006 is an abnormal close, and this one does post a retry event, with tag
        // 0.
        server.sessions().iterator().next().socket.closeConnection(1006, "dropped");
        waitFor(() -> events.contains("retry0"));
        assertFalse(dropped.getClient().isConnected());
    }

    @Test
    public void failedLearnRequestPostsReSend() {
        MyPomeloClient client = new MyPomeloClient("127.0.0.1", 1060);
        // The overridden isConnected lets send go ahead on a socket that was never opened.
        client.setClient(new PomeloClient(URI.create("ws://127.0.0.1:1060")) {
            @Override
            public boolean isConnected() {
                return true;
            }
        });
        // the socket was never opened: sending fails as it does when the connection drops mid-request
        client.send("{}", "lobby.courseHandler.learn", m -> events.add("answered"));
        // A failed learn request posts reSend after retry1, while the same failure on another
        // route posts only retry1.
        assertEquals(List.of("retry1", "reSend"), events);
        events.clear();
        client.send("{}", "lobby.playerHandler.info", m -> events.add("answered"));
        assertEquals(List.of("retry1"), events);
    }

    @Test
    public void protobufBodiesRoundTrip() throws Exception {
        // One message r with required, signed, repeated, string and nested fields; the same object
        // is passed as both arguments of initProtos.
        JSONObject protos = new JSONObject("{\"r\":{\"required uInt32 code\":1,\"optional sInt32 delta\":2,"
                + "\"repeated uInt32 ids\":3,\"optional string name\":4,\"repeated Item items\":5,"
                + "\"message Item\":{\"required string word\":1,\"optional double score\":2}}}");
        ProtoBuf protoBuf = new ProtoBuf();
        protoBuf.initProtos(protos, protos);
        String body = "{\"code\":300,\"delta\":-5,\"ids\":[1,200],\"name\":\"词\",\"items\":[{\"word\":\"a\",\"score\":0.5},{\"word\":\"b\"}]}";
        // Encoding then decoding must give back the same JSON, including a negative sInt32, a
        // repeated list and a nested item whose optional score is left out.
        JSONObject decoded = new JSONObject(protoBuf.decode("r", protoBuf.encode("r", body)));
        assertEquals(new JSONObject(body).toString(), decoded.toString());
        // The Base64 variants round-trip to the same JSON.
        assertEquals(decoded.toString(), new JSONObject(protoBuf.decodeBase64("r", protoBuf.encodeBase64("r", body))).toString());
        // Leaving out the required code makes encode throw PomeloException.
        assertThrows(PomeloException.class, () -> protoBuf.encode("r", "{\"delta\":1}"));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms, at most 200 times, so about 10 seconds pass before the final assert
        // fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
