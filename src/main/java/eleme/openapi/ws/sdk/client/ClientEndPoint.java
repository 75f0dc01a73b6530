/*
 * Handles one appKey's websocket session. Heartbeat acks trim that appKey's queue of pending
 * heartbeats kept in HeartBeat. Business messages go to Context.businessHandle and are
 * acknowledged on the same session when the handler returns true. The session is only set in
 * onOpen, so sendMessage and close need the connection to have been made first. Exceptions while
 * handling a frame are logged, not thrown to the websocket container.
 */
package eleme.openapi.ws.sdk.client;

import eleme.openapi.ws.sdk.config.Constants;
import eleme.openapi.ws.sdk.config.Context;
import eleme.openapi.ws.sdk.entity.HeartBeatAckPack;
import eleme.openapi.ws.sdk.entity.HeartBeatRecord;
import eleme.openapi.ws.sdk.entity.UpstreamPack;
import eleme.openapi.ws.sdk.task.HeartBeat;
import eleme.openapi.ws.sdk.utils.JacksonUtils;
import eleme.openapi.ws.sdk.utils.UpStreamPackBuild;

import javax.websocket.ClientEndpoint;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * One account's long connection.
 */
@ClientEndpoint
public class ClientEndPoint {

    /**
     * Selects which heartbeat queue an ack trims.
     */
    private String appKey;
    private Session session;

    public ClientEndPoint(String appKey) {
        this.appKey = appKey;
    }

    @OnOpen
    public void onOpen(Session session) {
        this.session = session;
    }

    /**
     * Synchronized so that two threads sending on this endpoint, such as a heartbeat and a
     * business ack, never write a frame at the same time.
     */
    public synchronized void sendMessage(String message) throws IOException {
        session.getBasicRemote().sendText(message);
    }

    public void close() throws IOException {
        session.close();
    }

    @OnMessage
    public void onMessage(String message) {
        try {
            UpstreamPack pack = JacksonUtils.json2pojo(message, UpstreamPack.class);
            // The constant is on the left, so a pack without a topic matches neither branch and is
            // dropped without error.
            if (Constants.ACK_HEART_BEAT.equals(pack.getTopic())) {
                String srcMsgId = JacksonUtils.json2pojo(pack.getMessage(), HeartBeatAckPack.class).getSrcMsgId();
                ArrayBlockingQueue<HeartBeatRecord> records = HeartBeat.heartBeatRecordQueueMap.get(appKey);
                // From the head up to the acked one; all when it is not queued yet.
                HeartBeatRecord record;
                // Example: with h1, h2 and h3 queued, an ack for h2 polls h1 and then h2 and
                // stops, leaving h3. When no queue exists for the appKey, nothing is polled. The
                // body is empty because the polling happens in the condition.
                while (records != null && (record = records.poll()) != null && !record.getMsgId().equals(srcMsgId)) {
                }
            } else if (Constants.BUSSINESS_MESSAGE.equals(pack.getTopic())) {
                // A false return sends no ack. The ack carries this pack's msgId as its srcMsgId.
                if (Context.businessHandle.onMessage(pack.getMessage())) {
                    sendMessage(JacksonUtils.obj2json(UpStreamPackBuild.buildBussinessAckPack(pack.getMsgId())));
                }
            }
        } catch (Exception ex) {
            Context.elemeSdkLogger.error("receive message error :" + ex.getMessage());
        }
    }
}
