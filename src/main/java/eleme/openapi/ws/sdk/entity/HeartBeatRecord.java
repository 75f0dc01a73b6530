/*
 * Pairs a sent heartbeat's msgId, which an ack names as srcMsgId, with the timestamp it was
 * recorded with.
 */
package eleme.openapi.ws.sdk.entity;

/**
 * A heartbeat sent and not yet acknowledged.
 */
public class HeartBeatRecord {
    private String msgId;
    private long timeStamp;

    public HeartBeatRecord(String msgId, long timeStamp) {
        this.msgId = msgId;
        this.timeStamp = timeStamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
