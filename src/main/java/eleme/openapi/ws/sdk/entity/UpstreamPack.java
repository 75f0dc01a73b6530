/*
 * Frame shape read and written as JSON on the connection. The empty constructor lets
 * JacksonUtils.json2pojo build one from an incoming frame, and the three-argument one builds
 * outgoing packs.
 */
package eleme.openapi.ws.sdk.entity;

/**
 * Pack on the long connection, both ways; message holds the JSON of the pack it carries.
 */
public class UpstreamPack {
    private String msgId;
    private String topic;
    private String message;

    public UpstreamPack() {

    }

    public UpstreamPack(String msgId, String topic, String message) {
        this.msgId = msgId;
        this.topic = topic;
        this.message = message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }
}
