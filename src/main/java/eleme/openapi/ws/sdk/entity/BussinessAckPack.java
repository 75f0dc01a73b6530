/*
 * Carries the id of a received business message being acknowledged; the id must be supplied at
 * construction and can later be replaced by the setter.
 */
package eleme.openapi.ws.sdk.entity;

/**
 * message : { "srcMsgId":"fb39f272c2384faf9c0527dd6a6957eb"}
 */
public class BussinessAckPack {

    private String srcMsgId;

    public String getSrcMsgId() {
        return srcMsgId;
    }

    public void setSrcMsgId(String srcMsgId) {
        this.srcMsgId = srcMsgId;
    }

    public BussinessAckPack(String srcMsgId){
        this.srcMsgId = srcMsgId;
    }
}
