/*
 * Builds the packs the SDK sends, each with a fresh random msgId. Heartbeats carry no payload. A
 * business ack carries a BussinessAckPack serialized to a JSON string inside the pack's message
 * field.
 */
package eleme.openapi.ws.sdk.utils;

import eleme.openapi.ws.sdk.config.Constants;
import eleme.openapi.ws.sdk.entity.BussinessAckPack;
import eleme.openapi.ws.sdk.entity.UpstreamPack;
import eleme.openapi.ws.sdk.exception.JsonParseException;

import java.util.UUID;

public class UpStreamPackBuild {

    public static UpstreamPack buildHeartBeatPack() {
        // The message is null, so the heartbeat is serialized with a null message field.
        return new UpstreamPack(newMsgId(), Constants.HEART_BEAT_TOPIC, null);
    }

    /**
     * Ack of the business message with msgId srcMsgId.
     */
    public static UpstreamPack buildBussinessAckPack(String srcMsgId) throws JsonParseException {
        // The message field holds JSON within JSON; the receiver has to parse it a second time to
        // read srcMsgId.
        return new UpstreamPack(newMsgId(), Constants.ACK_DATA, JacksonUtils.obj2json(new BussinessAckPack(srcMsgId)));
    }

    private static String newMsgId() {
        // Strips the dashes from a random UUID, giving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
