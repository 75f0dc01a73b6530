/*
 * Runs a WebSocket endpoint that maps each connection to its appKey query parameter, answers
 * heartbeat packets with an ack naming their msgId, and records the srcMsgIds of ack.data packets;
 * main pushes each standard-input line "appKey text" as a business message to that key's session.
 */
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.glassfish.tyrus.server.Server;

import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push server: one session per appKey, heartbeat acks, business messages pushed
 * from standard input lines "appKey text" or push(), their acks printed and kept.
 */
@ServerEndpoint("/api/line/access")
public class PushServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    public static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public static final List<String> acks = new CopyOnWriteArrayList<>();

    @OnOpen
    public void onOpen(Session session) {
        sessions.put(session.getRequestParameterMap().get("appKey").get(0), session);
    }

    @OnMessage
    public void onMessage(String text, Session session) throws IOException {
        JsonNode pack = MAPPER.readTree(text);
        String topic = pack.path("topic").asText();
        if (topic.equals("control.heartbeat")) {
            send(session, "ack.heartbeat", MAPPER.createObjectNode().put("srcMsgId", pack.path("msgId").asText()).toString());
        } else if (topic.equals("ack.data")) {
            String srcMsgId = MAPPER.readTree(pack.path("message").asText()).path("srcMsgId").asText();
            System.out.println("ack.data " + srcMsgId);
            acks.add(srcMsgId);
        }
    }

    // Returns the msgId, or null when the appKey has no open session.
    public static String push(String appKey, String message) throws IOException {
        Session session = sessions.get(appKey);
        return session == null || !session.isOpen() ? null : send(session, "openapi.bussiness.message", message);
    }

    private static synchronized String send(Session session, String topic, String message) throws IOException {
        String msgId = UUID.randomUUID().toString().replace("-", "");
        session.getBasicRemote().sendText(MAPPER.createObjectNode().put("msgId", msgId).put("topic", topic).put("message", message).toString());
        return msgId;
    }

    // -1 for a free port.
    public static Server start(int port) throws Exception {
        Server server = new Server("localhost", port, "/", null, PushServer.class);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("push server on port " + start(Integer.parseInt(args[0])).getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.split(" ", 2);
            System.out.println("pushed " + push(parts[0], parts[1]));
        }
    }
}
