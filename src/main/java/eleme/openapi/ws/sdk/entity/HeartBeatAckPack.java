/*
 * Carries the id of the heartbeat message being acknowledged.
 */
package eleme.openapi.ws.sdk.entity;

/**
 * 心跳ack消息包
 * message : { "srcMsgId":"fb39f272c2384faf9c0527dd6a6957eb"}
 */
public class HeartBeatAckPack {

    private String srcMsgId;

    public String getSrcMsgId() {
        return srcMsgId;
    }

    public void setSrcMsgId(String srcMsgId) {
        this.srcMsgId = srcMsgId;
    }

    public HeartBeatAckPack(String srcMsgId){
        this.srcMsgId = srcMsgId;
    }

    /**
     * No-argument form leaves srcMsgId null until setSrcMsgId is called.
     */
    public HeartBeatAckPack(){

    }
}
