/*
 * Runs the real SDK against PushServer on a local port, started once for the whole class. The
 * tests share its static state: the received messages, the logged errors, the server's acks and
 * the SDK's maps. They run in no fixed order, so each one retries or waits instead of assuming a
 * connection is open. Tests that stop the server or close a session rebuild the connection and
 * confirm that delivery works again.
 */
import eleme.openapi.ws.sdk.Bootstrap;
import eleme.openapi.ws.sdk.client.ConnectionManagement;
import eleme.openapi.ws.sdk.config.BusinessHandle;
import eleme.openapi.ws.sdk.config.Config;
import eleme.openapi.ws.sdk.config.ElemeSdkLogger;
import eleme.openapi.ws.sdk.entity.Account;
import eleme.openapi.ws.sdk.entity.HeartBeatRecord;
import eleme.openapi.ws.sdk.task.HeartBeat;
import org.glassfish.tyrus.server.Server;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SDK, started once with accounts a and b, against the stand-in push server.
 */
public class BootstrapTest {

    /**
     * Thread-safe lists, because the handler and logger are called from websocket threads while
     * the test thread reads them.
     */
    static final List<String> messages = new CopyOnWriteArrayList<String>();
    static final List<String> errors = new CopyOnWriteArrayList<String>();
    static Server server;

    @BeforeClass
    public static void start() throws Exception {
        // -1 asks for a free port.
        server = PushServer.start(-1);
        // Must be set before Bootstrap.start, because connect reads it. The http prefix is turned
        // into ws.
        System.setProperty("long.connection.url", "http://localhost:" + server.getPort() + "/api/line/access");
        Bootstrap.start(new Config(Arrays.asList(new Account("a"), new Account("b")), new BusinessHandle() {
            @Override
            public boolean onMessage(String message) {
                messages.add(message);
                // A message starting with "noack" makes the handler return false, so the SDK sends
                // no ack for it.
                return !message.startsWith("noack");
            }
        }, new ElemeSdkLogger() {
            @Override
            public void info(String message) {
            }

            @Override
            public void error(String message) {
                errors.add(message);
            }
        }));
    }

    // Pushes until the handler has the text; returns the msgId of the push that got through.
    static String deliver(String appKey, String text) throws Exception {
        // Up to 300 pushes. Each push waits up to 20 × 50 ms = 1 s for the handler, then 100 ms
        // more before retrying. This covers connections that are not yet open or are being
        // rebuilt.
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            String msgId = PushServer.push(appKey, text);
            // A null msgId means no open session for the appKey yet, so the wait is skipped and
            // the push is retried.
            for (int j = 0; msgId != null && j < 20; j++, Thread.sleep(50)) {
                if (messages.contains(text)) {
                    return msgId;
                }
            }
        }
        throw new AssertionError("not delivered: " + text);
    }

    static void awaitAck(String msgId) throws Exception {
        // Waits up to 100 × 50 ms = 5 s for PushServer to record the ack.
        for (int i = 0; i < 100 && !PushServer.acks.contains(msgId); i++) {
            Thread.sleep(50);
        }
        assertTrue(PushServer.acks.contains(msgId));
    }

    // Waits until the queue is there and empty: a heartbeat was sent and acked.
    static Queue<HeartBeatRecord> emptiedQueue(String appKey) throws Exception {
        Queue<HeartBeatRecord> records = null;
        // Keeps looking the queue up, because HeartBeat may not have created it yet. Stops once it
        // exists and is empty, after up to 10 s.
        for (int i = 0; i < 200 && (records == null || !records.isEmpty()); i++, Thread.sleep(50)) {
            records = HeartBeat.heartBeatRecordQueueMap.get(appKey);
        }
        assertTrue(appKey, records != null && records.isEmpty());
        return records;
    }

    @Test
    public void messagesReachTheHandlerAndAreAcked() throws Exception {
        awaitAck(deliver("a", "{\"order\":\"a1\"}"));
        awaitAck(deliver("b", "{\"order\":\"b1\"}"));
        // Messages for one appKey are handled in order. Waiting for a3's ack first gives any ack
        // for the refused message time to arrive before the check that it is absent.
        String refused = deliver("a", "noack a2");
        awaitAck(deliver("a", "a3"));
        assertFalse(PushServer.acks.contains(refused));
    }

    @Test
    public void heartbeatAcksEmptyTheQueues() throws Exception {
        emptiedQueue("a");
        emptiedQueue("b");
    }

    @Test
    public void unansweredHeartbeatRebuildsTheConnection() throws Exception {
        // Starts from an empty queue, so the only record left is the injected one.
        Queue<HeartBeatRecord> records = emptiedQueue("a");
        int port = server.getPort();
        server.stop();
        // Backdated by 16000 ms while the server is down. The test expects the heartbeat check to
        // clear this queue within 15 s.
        records.add(new HeartBeatRecord("unanswered", System.currentTimeMillis() - 16000));
        for (int i = 0; i < 300 && !records.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(records.isEmpty());
        // Restarts on the same port, so rebuilt connections still reach the URL held in the system
        // property.
        server = PushServer.start(port);
        deliver("a", "after restart");
    }

    @Test
    public void frameThatIsNotJsonIsLogged() throws Exception {
        deliver("b", "before garbage");
        // Writes a raw non-JSON frame straight to the SDK's session, bypassing push.
        PushServer.sessions.get("b").getBasicRemote().sendText("garbage");
        deliver("b", "after garbage");
        // The expected text is the log prefix followed by ClientEndPoint's message and Jackson's
        // parse error.
        assertTrue(errors.toString().contains("#eleme sdk error#:receive message error :Unrecognized token 'garbage'"));
    }

    @Test
    public void failedHeartbeatSendIsLoggedWithItsReasonAndRebuilds() throws Exception {
        // Closes the SDK's own session for b, so its next heartbeat send fails. The test expects
        // that failure to be logged and the connection rebuilt.
        ConnectionManagement.clientEndPointMap.get("b").close();
        String logged = "#eleme sdk error#:heartBeat task error :The connection has been closed.";
        for (int i = 0; i < 200 && !errors.contains(logged); i++) {
            Thread.sleep(50);
        }
        assertTrue(errors.contains(logged));
        deliver("b", "after close");
    }
}
